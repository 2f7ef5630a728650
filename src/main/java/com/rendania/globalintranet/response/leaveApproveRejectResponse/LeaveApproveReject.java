/*
 * Flat Gson model for the leave approve/reject reply that exposes the result, sessionCode and
 * sessionMsg strings read-only; any key missing from the JSON leaves its getter returning null.
 */
package com.rendania.globalintranet.response.leaveApproveRejectResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class LeaveApproveReject extends BaseResponse {

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;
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
