package evlavo.pro.smartcoder.amvalapp.Model;

/**
 * One code of a saved visit; isSend is 1 once the code has been sent.
 */
public class Barcode_item_click_Model {
    private String title;
    private int isSend;

    public Barcode_item_click_Model(String title, int isSend) {
        this.title = title;
        this.isSend = isSend;
    }

    public String getTitle() {
        return title;
    }

    public int getIsSend() {
        return isSend;
    }
}
