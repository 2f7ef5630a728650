/*
 * Top-level model for the employee holiday list response; the JSON key ownObj maps to an OwnObj,
 * left null when the key is missing.
 */
package com.rendania.globalintranet.response.ipms.ResponseofHolidayListEmp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class DisplayHolidayListofEmployeeResponse extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
