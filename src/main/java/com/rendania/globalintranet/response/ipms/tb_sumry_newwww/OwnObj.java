/*
 * Holds the newer summary's "ownArray" list; getOwnArray returns the deserialized list as is, or
 * null when the key is missing.
 */
package com.rendania.globalintranet.response.ipms.tb_sumry_newwww;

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
