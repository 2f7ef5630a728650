/*
 * Top-level model for the pending task-wise approval response; the task rows sit under getOwnObj
 * and then getOwnArray.
 */
package com.rendania.globalintranet.response.ipms.TBPendingTaskWiseApproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class TBPendingTaskWise extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
