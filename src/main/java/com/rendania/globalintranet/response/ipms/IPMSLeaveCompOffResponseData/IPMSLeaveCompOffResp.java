/*
 * Outer Gson target for a comp-off reply; the rows sit in the "ownArray" list of ownObj, as this
 * package's OwnArray.
 */
package com.rendania.globalintranet.response.ipms.IPMSLeaveCompOffResponseData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSLeaveCompOffResp extends BaseResponse
{

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
