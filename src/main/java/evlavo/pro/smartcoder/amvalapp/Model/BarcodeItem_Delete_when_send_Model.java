package evlavo.pro.smartcoder.amvalapp.Model;

/**
 * One code of a visit, as listed with a delete button.
 */
public class BarcodeItem_Delete_when_send_Model {
    private String title;

    public BarcodeItem_Delete_when_send_Model(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
