/*
 * Top-level Gson model for the leave dashboard reply; the "ownObj" key becomes an OwnObj holding
 * one OwnArray per leave rule.
 */
package com.rendania.globalintranet.response.ipms.ipms_Leave_types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseLeaveDashBoard  extends BaseResponse {


    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
