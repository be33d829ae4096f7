package evlavo.pro.smartcoder.amvalapp.Public;

import android.widget.ListView;

/**
 * Process-wide static state; BazdidId stays null until some code assigns it.
 */
public class PublicClass {
    public static String BazdidId;
    public static ListView lv;
}
