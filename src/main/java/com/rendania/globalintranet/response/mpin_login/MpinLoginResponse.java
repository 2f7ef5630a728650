/*
 * Holds the MPIN login reply: Gson reads errCode, errMsg and sessionId as Strings and builds the
 * nested userDetails object as this package's UserDetails, whose profile and menu list are read
 * through getUserDetails(). Any missing key leaves its field null.
 */
package com.rendania.globalintranet.response.mpin_login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class MpinLoginResponse extends BaseResponse {

    @SerializedName("errCode")
    @Expose
    private String errCode;
    @SerializedName("errMsg")
    @Expose
    private String errMsg;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("userDetails")
    @Expose
    private UserDetails userDetails;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

}
