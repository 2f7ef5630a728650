/*
 * Top-level Gson model for the additional-booking request list; getOwnObj() returns the nested
 * object holding the request rows, or null if absent.
 */
package com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSGetAdditionalBookingList extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }
}
