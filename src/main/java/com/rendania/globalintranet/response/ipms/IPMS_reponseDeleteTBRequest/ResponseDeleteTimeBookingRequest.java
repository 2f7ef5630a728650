/*
 * Gson model whose only field is the status string from the JSON key status, returned unchanged
 * and null when the key is absent.
 */
package com.rendania.globalintranet.response.ipms.IPMS_reponseDeleteTBRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseDeleteTimeBookingRequest extends BaseResponse {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

}
