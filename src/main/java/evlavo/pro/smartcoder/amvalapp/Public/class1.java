package evlavo.pro.smartcoder.amvalapp.Public;

import android.widget.ListView;

public class class1 {
    /**
     * Static fields shared by every caller; id starts at 0 until reassigned.
     */
    public static ListView lv;
    public static int id = 0;

}
