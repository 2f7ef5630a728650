/*
 * Top-level Gson model for the newer summary reply; its rows are reached through getOwnObj and
 * then OwnObj.getOwnArray.
 */
package com.rendania.globalintranet.response.ipms.tb_sumry_newwww;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSTBSummaryNewwwww extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
