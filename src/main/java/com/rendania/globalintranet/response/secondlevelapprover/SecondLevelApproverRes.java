/*
 * Outer approver reply: the status is reached through getOwnObj().getOwnArray().getStatus(), and
 * each level is null if its key is missing.
 */
package com.rendania.globalintranet.response.secondlevelapprover;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class SecondLevelApproverRes extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
