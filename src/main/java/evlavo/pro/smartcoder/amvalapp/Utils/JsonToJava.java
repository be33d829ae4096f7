package evlavo.pro.smartcoder.amvalapp.Utils;

import evlavo.pro.smartcoder.amvalapp.Model.SignInModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a sent visit: a service reply with an ErrorCode; code 1 means DataText lists the
 * codes that are not known assets.
 */
public class JsonToJava extends SignInModel {
    @SerializedName("ErrorCode")
    @Expose
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
