/*
 * Carries one record's text fields Id, Onvan, TarikhDastor, MarbootBe, MarbootBeTitle and Desc,
 * plus the int values isSeen and Tedad. The fields are public and also have getters and setters
 * that read and write those same fields, so a change made either way is seen by both.
 */
package evlavo.pro.smartcoder.amvalapp.Model;

public class Bazbni_Evlavo_Model {
    public int isSeen = 0;
    public int Tedad = 0;
    public String Id;
    public String Onvan;
    public String TarikhDastor;
    public String MarbootBe;
    public String MarbootBeTitle;
    public String Desc;

    /**
     * Arguments follow the field order except that isSeen and tedad come last; the 0 initialisers
     * on those two fields are always replaced here.
     */
    public Bazbni_Evlavo_Model(String id, String onvan, String tarikhDastor, String marbootBe, String marbootBeTitle, String desc, int isSeen, int tedad) {
        Id = id;
        Onvan = onvan;
        TarikhDastor = tarikhDastor;
        MarbootBe = marbootBe;
        MarbootBeTitle = marbootBeTitle;
        Desc = desc;
        this.isSeen = isSeen;
        Tedad = tedad;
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

    public int getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    /**
     * Tedad is returned as stored; nothing in this class keeps it in step with any other count.
     */
    public int getTedad() {
        return Tedad;
    }

    public void setTedad(int tedad) {
        Tedad = tedad;
    }


}
