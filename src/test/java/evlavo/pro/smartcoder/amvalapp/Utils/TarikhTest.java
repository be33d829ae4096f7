package evlavo.pro.smartcoder.amvalapp.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TarikhTest {

    private static String persian(int year, int month, int day) {
        tarikh jCal = new tarikh();
        jCal.GregorianToPersian(year, month, day);
        assertEquals(jCal.toString(), jCal.getYear() + "/" + jCal.getMonth() + "/" + jCal.getDay());
        return jCal.toString();
    }

    @Test
    public void convertsAcrossMonthLengthsLeapYearsAndYearBoundaries() {
        // new year at the equinox, and the last day before it
        assertEquals("1405/1/1", persian(2026, 3, 21));
        assertEquals("1404/12/29", persian(2026, 3, 20));
        // 1403 is a leap year: Esfand has 30 days, and its new year comes a day earlier
        assertEquals("1403/12/30", persian(2025, 3, 20));
        assertEquals("1403/1/1", persian(2024, 3, 20));
        // the first six months have 31 days, the next five 30
        assertEquals("1405/6/31", persian(2026, 9, 22));
        assertEquals("1405/7/1", persian(2026, 9, 23));
        assertEquals("1405/9/26", persian(2026, 12, 17));
        // Gregorian leap day and the Gregorian year boundary
        assertEquals("1402/12/10", persian(2024, 2, 29));
        assertEquals("1403/10/12", persian(2025, 1, 1));
    }
}
