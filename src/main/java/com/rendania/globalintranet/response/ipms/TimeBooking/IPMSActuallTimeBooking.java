/*
 * Top-level Gson model for the time-booking reply: the JSON object under "ownObj" becomes an
 * OwnObj, which holds the ownArray entries.
 */
package com.rendania.globalintranet.response.ipms.TimeBooking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSActuallTimeBooking extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
