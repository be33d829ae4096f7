package evlavo.pro.smartcoder.amvalapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply of the web service: Error tells whether it was refused, ErrorMessage why, and DataText
 * carries the data as JSON text.
 */
public class SignInModel {
    @SerializedName("Error")
    @Expose
    private boolean error;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("DataText")
    @Expose
    private String dataText;

    public boolean getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDataText() {
        return dataText;
    }
}
