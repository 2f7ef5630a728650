/*
 * Top-level Gson model for this response: the JSON key ownObj maps to one OwnObj, which stays null
 * when the key is missing.
 */
package com.rendania.globalintranet.response.ipms.IPMSResponseActivityforUDA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSActivityforUDA extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
