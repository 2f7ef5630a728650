/*
 * Top-level Gson model for the summary reply; getOwnObj leads to this package's OwnObj and its
 * per-assignee OwnArray rows.
 */
package com.rendania.globalintranet.response.ipms.tb_summary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IpmsTBSummary extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
