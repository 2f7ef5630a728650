/*
 * Top-level Gson model; the total is reached through getOwnObj().getOwnArray(), then
 * getTotalLeavePendingForApproval() on a row, with null checks at each step.
 */
package com.rendania.globalintranet.response.ipms.pending_leavecount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class PendingLeaveCount extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return this.ownObj;
    }
}
