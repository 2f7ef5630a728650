/*
 * Holds the logout reply: Gson sets errCode and errMsg from the matching JSON keys and the getters
 * return them as Strings, null when a key is absent. errCode is text, so a numeric code 0 reads
 * back as "0".
 */
package com.rendania.globalintranet.response.logout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/************************************************************************************************************
 *
 * ResponseLogout-Model class
 *
 * ResponseLogout is used to parse the fields
 *
 * 1.errCode-@Expose
 *
 * 2.errMsg-@Expose
 *
 *
 */

public class ResponseLogout extends BaseResponse {

    @SerializedName("errCode")
    @Expose
    private String errCode;
    @SerializedName("errMsg")
    @Expose
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

}
