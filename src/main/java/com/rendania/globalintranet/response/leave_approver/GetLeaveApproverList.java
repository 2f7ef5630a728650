/*
 * Top-level Gson model for the leave approver list reply; approvers come from getOwnObj, then
 * getOwnArray.
 */
package com.rendania.globalintranet.response.leave_approver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class GetLeaveApproverList extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
