/*
 * Top-level Gson model for the approve/send-back reply; each status is reached through getOwnObj,
 * then getOwnArray, then getStatus.
 */
package com.rendania.globalintranet.response.ipms.tb_approve_sendback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class TBApproveSendBack extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
