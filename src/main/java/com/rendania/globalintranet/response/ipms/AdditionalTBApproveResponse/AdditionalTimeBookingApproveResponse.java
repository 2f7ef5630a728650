/*
 * Gson model reading a single status string from the additional time-booking approval reply.
 */
package com.rendania.globalintranet.response.ipms.AdditionalTBApproveResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class AdditionalTimeBookingApproveResponse extends BaseResponse {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Returned as sent with no parsing, and null when the status key is absent.
     */
    public String getStatus() {
        return status;
    }
}
