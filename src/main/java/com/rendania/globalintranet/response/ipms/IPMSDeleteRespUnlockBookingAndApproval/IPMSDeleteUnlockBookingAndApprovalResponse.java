/*
 * Maps a reply carrying a single "status" string; the value is set only by Gson reflection, since
 * the class offers no setter.
 */
package com.rendania.globalintranet.response.ipms.IPMSDeleteRespUnlockBookingAndApproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSDeleteUnlockBookingAndApprovalResponse extends BaseResponse
{
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

}
