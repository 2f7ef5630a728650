/*
 * Top-level Gson model whose ownObj wraps this package's OwnArray list; callers chain
 * getOwnObj().getOwnArray() and must check each step for null.
 */
package com.rendania.globalintranet.response.ipms.leave_app_rej_send;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class LeaveApprovalStatus extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return this.ownObj;
    }
}
