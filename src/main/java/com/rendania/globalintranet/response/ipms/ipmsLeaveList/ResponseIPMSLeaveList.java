/*
 * Top-level Gson model for the leave list reply: the "ownObj" key becomes an OwnObj holding the
 * leave requests.
 */
package com.rendania.globalintranet.response.ipms.ipmsLeaveList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseIPMSLeaveList  extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
