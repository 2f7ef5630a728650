/*
 * Carries the same three string keys as ResponseSearchEmp (sessionCode, result and sessionMsg).
 * Each is exposed unchanged through a getter and is null when absent from the JSON.
 */
package com.rendania.globalintranet.response.time_bkngApproveSendback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseTBApproveSendback extends BaseResponse {

    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("sessionMsg")
    @Expose
    private String sessionMsg;

    public String getResult() {
        return result;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSessionMsg() {
        return sessionMsg;
    }
}
