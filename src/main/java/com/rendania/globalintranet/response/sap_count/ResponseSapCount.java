/*
 * Top-level count reply: the "d" key maps to D, whose results list pairs an "Api" string with a
 * "Count" number.
 */
package com.rendania.globalintranet.response.sap_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseSapCount extends BaseResponse {

    @SerializedName("d")
    @Expose
    private D d;

    public D getD() {
        return d;
    }

}
