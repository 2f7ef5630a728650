package com.rendania.globalintranet.response.mpin_forgot_mpinresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * Reply to the forgot-MPIN OTP request (139). errCode "SUC" means an OTP was sent; sessionId is kept for the OTP screen.
 */
public class ForgotMpinResponse extends BaseResponse {

    @SerializedName("errCode")
    @Expose
    private String errCode;
    @SerializedName("errMsg")
    @Expose
    private String errMsg;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getSessionId() {
        return sessionId;
    }
}
