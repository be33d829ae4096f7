/*
 * Static holder for a shared ListView and an int id starting at zero.
 */
package evlavo.pro.smartcoder.amvalapp.Utils;

import java.util.List;

public class GetBazbiniEvlavo {
    public String  Id ;
    public String  Title ;
    public String  Date ;
    public String  User ;
    public String  Desc ;
    public String  IMEI ;
    public List<String> Codes;

    public GetBazbiniEvlavo(String id, String title, String date, String user, String desc, String IMEI, List<String> codes) {
        Id = id;
        Title = title;
        Date = date;
        User = user;
        Desc = desc;
        this.IMEI = IMEI;
        // Keeps the caller's list itself, so later changes to it show here.
        Codes = codes;
    }
}
