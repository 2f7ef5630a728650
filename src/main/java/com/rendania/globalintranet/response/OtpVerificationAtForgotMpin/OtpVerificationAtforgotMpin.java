/*
 * Maps a reply holding two code-and-message pairs, errCode/errMsg and sessionCode/sessionMsg; Gson
 * reads each from its annotated key, and each getter returns it untouched.
 */
package com.rendania.globalintranet.response.OtpVerificationAtForgotMpin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OtpVerificationAtforgotMpin extends BaseResponse {
    @SerializedName("errCode")
    @Expose
    private String errCode;
    @SerializedName("errMsg")
    @Expose
    private String errMsg;
    /**
     * The session pair is filled independently of the error pair, and either may be null if its
     * keys are missing.
     */
    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;
    @SerializedName("sessionMsg")
    @Expose
    private String sessionMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSessionMsg() {
        return sessionMsg;
    }
}
