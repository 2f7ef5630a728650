/*
 * Top-level Gson model for a leave-approval reply: the base response fields plus the nested
 * ownObj, whose ownArray lists leave entries.
 */
package com.rendania.globalintranet.response.ipms.ipms_leave_approval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IpmsLeaveApproval extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return this.ownObj;
    }

}
