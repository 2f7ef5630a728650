/*
 * Top-level model for the unlock approval list response; the rows sit two levels down, through
 * getOwnObj and then getOwnArray.
 */
package com.rendania.globalintranet.response.ipms.IPMS_Get_Unlock_Approval_Req_List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseUnlockTBApprovalList extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
