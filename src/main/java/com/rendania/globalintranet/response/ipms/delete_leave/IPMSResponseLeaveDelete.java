package com.rendania.globalintranet.response.ipms.delete_leave;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * Reply to deleteLeave (715). Only status "Success" counts as deleted.
 */
public class IPMSResponseLeaveDelete extends BaseResponse {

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
