/*
 * Top-level Gson model for the unlock-request reply, whose "ownObj" key becomes an OwnObj holding
 * the request entries.
 */
package com.rendania.globalintranet.response.ipms.getUnlockApproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSRespGetUnlockReq extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
