/*
 * Middle Gson layer of the time-booking reply: its ownArray key becomes the list of OwnArray rows.
 */
package com.rendania.globalintranet.response.ipms.EmpTimeBookingDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj extends BaseResponse {
    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray;

    /**
     * Null, not empty, when ownArray is absent from the JSON.
     */
    public List<OwnArray> getOwnArray() {
        return ownArray;
    }
}
