package com.rendania.globalintranet.response.ipms.CancelFutureLeaveResp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * Reply to cancelLeave (805). Only status "Success" counts as cancelled.
 */
public class CancelFutureLeaveResp extends BaseResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
