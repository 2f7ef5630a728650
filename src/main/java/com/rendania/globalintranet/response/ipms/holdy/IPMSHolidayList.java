/*
 * Top-level Gson model for the holiday list reply; its "ownObj" key becomes an OwnObj that carries
 * the holiday entries.
 */
package com.rendania.globalintranet.response.ipms.holdy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSHolidayList extends BaseResponse {
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;


    public OwnObj getOwnObj() {
        return ownObj;
    }

}
