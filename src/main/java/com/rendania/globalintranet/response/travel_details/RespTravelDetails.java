package com.rendania.globalintranet.response.travel_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * Reply to a travel decision (115), read from the OData object under "d".
 */
public class RespTravelDetails extends BaseResponse {

    @SerializedName("d")
    @Expose
    private D d;

    public D getD() {
        return d;
    }
}
