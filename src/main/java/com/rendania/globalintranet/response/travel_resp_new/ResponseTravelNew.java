package com.rendania.globalintranet.response.travel_resp_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * Pending travel requests (133), read from the OData object under "d".
 */
public class ResponseTravelNew extends BaseResponse {

    @SerializedName("d")
    @Expose
    private D d;

    public D getD() {
        return d;
    }
}
