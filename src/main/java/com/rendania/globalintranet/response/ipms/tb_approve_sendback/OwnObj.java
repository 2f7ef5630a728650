/*
 * Wraps the send-back reply's "ownArray" list; getOwnArray returns the stored list itself, or null
 * when the JSON omits the key.
 */
package com.rendania.globalintranet.response.ipms.tb_approve_sendback;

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
