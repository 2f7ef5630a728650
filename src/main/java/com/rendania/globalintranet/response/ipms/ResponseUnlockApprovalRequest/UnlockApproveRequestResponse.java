/*
 * Gson model holding the status string from the JSON key status; getStatus returns it unchanged,
 * or null if the key was missing.
 */
package com.rendania.globalintranet.response.ipms.ResponseUnlockApprovalRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class UnlockApproveRequestResponse extends BaseResponse {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
