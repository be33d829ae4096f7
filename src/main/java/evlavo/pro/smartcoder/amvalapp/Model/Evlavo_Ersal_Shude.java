/*
 * Carries one record's Id, Onvan, TarikhDastor, TarikhErsal, MarbootBe, MarbootBeTitle and Desc,
 * all as text. The fields are public and mirrored by getters and setters that touch the same
 * fields; no field has a default, so a null constructor argument stays null.
 */
package evlavo.pro.smartcoder.amvalapp.Model;

public class Evlavo_Ersal_Shude {
    public String Id;
    public String Onvan;
    public String TarikhDastor;
    public String TarikhErsal;
    public String MarbootBe;
    public String MarbootBeTitle;
    public String Desc;

    /**
     * tarikhErsal sits between tarikhDastor and marbootBe in the argument list; since every
     * argument is a String, swapping two of them still compiles.
     */
    public Evlavo_Ersal_Shude(String id, String onvan, String tarikhDastor, String tarikhErsal, String marbootBe, String marbootBeTitle, String desc) {
        Id = id;
        Onvan = onvan;
        TarikhDastor = tarikhDastor;
        TarikhErsal = tarikhErsal;
        MarbootBe = marbootBe;
        MarbootBeTitle = marbootBeTitle;
        Desc = desc;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOnvan() {
        return Onvan;
    }

    public void setOnvan(String onvan) {
        Onvan = onvan;
    }

    public String getTarikhDastor() {
        return TarikhDastor;
    }

    public void setTarikhDastor(String tarikhDastor) {
        TarikhDastor = tarikhDastor;
    }

    /**
     * Returned as stored; no date format is checked or applied to the text.
     */
    public String getTarikhErsal() {
        return TarikhErsal;
    }

    public void setTarikhErsal(String tarikhErsal) {
        TarikhErsal = tarikhErsal;
    }

    public String getMarbootBe() {
        return MarbootBe;
    }

    public void setMarbootBe(String marbootBe) {
        MarbootBe = marbootBe;
    }

    public String getMarbootBeTitle() {
        return MarbootBeTitle;
    }

    public void setMarbootBeTitle(String marbootBeTitle) {
        MarbootBeTitle = marbootBeTitle;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }
}
