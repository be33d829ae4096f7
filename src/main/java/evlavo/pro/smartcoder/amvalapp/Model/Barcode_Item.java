/*
 * Holds one entry built from an id, onvan, info, tarikh, a tedad_barcode count kept as text, and
 * an int isSend; every field but id can be changed afterwards through its setter.
 */
package evlavo.pro.smartcoder.amvalapp.Model;

public class Barcode_Item {
    private int id;
    private String onvan="";
    private String info="";
    private String tarikh="";
    private String tedad_barcode="";
    private int isSend = 0;

    /**
     * The "" defaults on the fields are overwritten here, so a null argument leaves that field
     * null.
     */
    public Barcode_Item(int id,String onvan, String info, String tarikh, String tedad_barcode, int isSend) {
        this.id = id;
        this.onvan = onvan;
        this.info = info;
        this.tarikh = tarikh;
        this.tedad_barcode = tedad_barcode;
        this.isSend = isSend;
    }

    /**
     * id has no setter and stays as given to the constructor.
     */
    public int getid() {
        return id;
    }

    public String getOnvan() {
        return onvan;
    }

    public void setOnvan(String onvan) {
        this.onvan = onvan;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTarikh() {
        return tarikh;
    }

    public void setTarikh(String tarikh) {
        this.tarikh = tarikh;
    }

    public String getTedad_barcode() {
        return tedad_barcode;
    }

    public void setTedad_barcode(String tedad_barcode) {
        this.tedad_barcode = tedad_barcode;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }
}
