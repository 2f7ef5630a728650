/*
 * Top-level Gson model for this response: the JSON key ownObj maps to an OwnObj, left null when
 * the key is absent.
 */
package com.rendania.globalintranet.response.ipms.IPMSUDAresponseProjectID;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSProjectIDforUDA extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
