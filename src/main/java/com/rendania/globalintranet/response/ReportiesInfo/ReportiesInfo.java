/*
 * Top-level reply: callers walk getOwnObj().getOwnArray() to reach each OwnArray, and either step
 * can return null if its key is absent.
 */
package com.rendania.globalintranet.response.ReportiesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ReportiesInfo extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
