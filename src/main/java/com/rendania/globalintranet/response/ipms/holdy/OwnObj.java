/*
 * Wrapper Gson fills from the holiday reply's "ownObj"; getOwnArray returns the holidays in JSON
 * order, or null when the key is missing.
 */
package com.rendania.globalintranet.response.ipms.holdy;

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
