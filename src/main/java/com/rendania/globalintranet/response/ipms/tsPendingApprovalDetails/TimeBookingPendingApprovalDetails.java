/*
 * Top-level Gson model for the pending-approval details reply; its rows are reached through
 * getOwnObj, then getOwnArray on the returned OwnObj.
 */
package com.rendania.globalintranet.response.ipms.tsPendingApprovalDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class TimeBookingPendingApprovalDetails extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
