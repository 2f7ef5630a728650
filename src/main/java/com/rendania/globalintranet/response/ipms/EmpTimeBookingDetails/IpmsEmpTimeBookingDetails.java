/*
 * Outermost Gson model of the time-booking details reply; its ownObj key holds an OwnObj, whose
 * ownArray holds the OwnArray rows.
 */
package com.rendania.globalintranet.response.ipms.EmpTimeBookingDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IpmsEmpTimeBookingDetails extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    /**
     * Null when ownObj is absent, so check it before reaching the rows.
     */
    public OwnObj getOwnObj() {
        return ownObj;
    }
}
