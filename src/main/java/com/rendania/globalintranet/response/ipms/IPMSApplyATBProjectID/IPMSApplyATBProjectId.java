/*
 * Gson target for a response wrapping one "ownObj" object; callers reach the OwnArray rows through
 * getOwnObj, then OwnObj.getOwnArray.
 */
package com.rendania.globalintranet.response.ipms.IPMSApplyATBProjectID;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSApplyATBProjectId  extends BaseResponse
{
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
