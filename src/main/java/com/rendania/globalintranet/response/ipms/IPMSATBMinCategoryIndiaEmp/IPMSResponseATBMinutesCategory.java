/*
 * Top-level Gson model whose ownObj field leads to a list of single-value entries; null when the
 * reply lacks ownObj.
 */
package com.rendania.globalintranet.response.ipms.IPMSATBMinCategoryIndiaEmp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSResponseATBMinutesCategory extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
