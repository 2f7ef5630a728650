/*
 * Holds the ownArray JSON array as the list of request rows; null if the key is absent, empty for
 * an empty array.
 */
package com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj extends BaseResponse {

    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }
}
