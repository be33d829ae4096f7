package evlavo.pro.smartcoder.amvalapp.Utils;

/**
 * Converts a Gregorian date to the Persian (Jalali) calendar. The year starts at the March
 * equinox; its first six months have 31 days, the next five 30, and Esfand 29, or 30 in a leap
 * year, leap years following the 33-year arithmetic cycle.
 */
public class tarikh {
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private int year;
    private int month;
    private int day;

    /**
     * month is 1 to 12.
     */
    public void GregorianToPersian(int gYear, int gMonth, int gDay) {
        // leap days up to this date: March and later count this year's February 29
        int leapYear = gMonth > 2 ? gYear + 1 : gYear;
        long days = 355666 + 365L * gYear + (leapYear + 3) / 4 - (leapYear + 99) / 100 + (leapYear + 399) / 400
                + gDay + DAYS_BEFORE_MONTH[gMonth - 1];
        year = -1595 + 33 * (int) (days / 12053);
        days %= 12053;
        year += 4 * (int) (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        if (days < 186) {
            month = 1 + (int) (days / 31);
            day = 1 + (int) (days % 31);
        } else {
            month = 7 + (int) ((days - 186) / 30);
            day = 1 + (int) ((days - 186) % 30);
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return year + "/" + month + "/" + day;
    }
}
