/*
 * Top-level Gson model for a project list reply; each project row sits in
 * getOwnObj().getOwnArray(), and either step can be null.
 */
package com.rendania.globalintranet.response.ipms.newLeave;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class GetLeaveProjectData extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return this.ownObj;
    }
}
