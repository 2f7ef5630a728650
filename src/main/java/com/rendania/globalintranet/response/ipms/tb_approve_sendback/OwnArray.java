/*
 * Gson model for one entry of the "ownArray" list in the approve/send-back reply; it holds only a
 * status string.
 */
package com.rendania.globalintranet.response.ipms.tb_approve_sendback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
