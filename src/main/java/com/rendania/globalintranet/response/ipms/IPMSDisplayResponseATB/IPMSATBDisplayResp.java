/*
 * Outer Gson target for a display reply; its "ownObj" object leads, through OwnObj.getOwnArray, to
 * this package's OwnArray request rows.
 */
package com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSATBDisplayResp extends BaseResponse
{
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
