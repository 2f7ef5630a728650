/*
 * Top-level Gson model; a caller reads each row's status through getOwnObj().getOwnArray(),
 * checking for null, since absent keys leave fields unset.
 */
package com.rendania.globalintranet.response.ipms.tbPendingDetails_timesheetApproverService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class TBPendingApprovalDetailsApproveReject extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return this.ownObj;
    }
}
