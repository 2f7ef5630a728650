package com.rendania.globalintranet.response.ipms.IPMSApplyLeaveCompOff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * Reply to applyLeave with a comp-off credit (909). Only status "Success" counts as applied.
 */
public class IPMSLeaveCompOffApplyResp extends BaseResponse {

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
