/*
 * Top-level Gson model for the employee time-booking summary reply, whose ownObj field leads to
 * the nested object holding the rows.
 */
package com.rendania.globalintranet.response.ipms.EmpTimeBookingSummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IpmsEmpTimeBookingSummary extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
