/*
 * Read as a single JSON object carrying one "status" string; getStatus() returns null when that
 * key is absent.
 */
package com.rendania.globalintranet.response.secondlevelapprover;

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
