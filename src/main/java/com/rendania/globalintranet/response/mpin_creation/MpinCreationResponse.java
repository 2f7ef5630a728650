/*
 * Holds the MPIN creation reply: Gson reads the error and session strings directly and builds a
 * nested UserDetails from the userDetails object, which in turn carries the menu list. Callers
 * reach menu entries through getUserDetails().getMenuDetailsAry(), and either step can return
 * null.
 */
package com.rendania.globalintranet.response.mpin_creation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/************************************************************************************************************
 *
 *MpinCreationResponse-Model class
 *
 *MpinCreationResponse is used for to parse the field
 *
 *1.errCode-@Expose
 *
 *2.errMsg-@Expose
 *
 *3.sessionCode-@Expose
 *
 *4.sessionMsg-@Expose
 *
 *5.userDetails-@Expose
 *
 *
 */

public class MpinCreationResponse extends BaseResponse {

    @SerializedName("errCode")
    @Expose
    private String errCode;
    @SerializedName("errMsg")
    @Expose
    private String errMsg;
    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;
    @SerializedName("sessionMsg")
    @Expose
    private String sessionMsg;
    /**
     * Typed as the UserDetails of this same package, so it holds menu entries of this package's
     * MenuDetailsAry; a JSON null or a missing key leaves it null.
     */
    @SerializedName("userDetails")
    @Expose
    private UserDetails userDetails;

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

    public UserDetails getUserDetails() {
        return userDetails;
    }

}
