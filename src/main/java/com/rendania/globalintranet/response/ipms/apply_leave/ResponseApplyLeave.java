/*
 * Holds the status and message that Gson fills from a leave action reply. Several other reply
 * types extend it without changes so they can reuse both fields.
 */
package com.rendania.globalintranet.response.ipms.apply_leave;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * Reply to applyLeave (703). Only status "Success" counts as applied.
 */
public class ResponseApplyLeave extends BaseResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the reply has no status key.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
