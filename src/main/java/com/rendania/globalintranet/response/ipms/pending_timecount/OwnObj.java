/*
 * Keeps ownArray as untyped objects, so Gson's default handling yields maps, lists, strings,
 * doubles or booleans that callers must cast themselves.
 */
package com.rendania.globalintranet.response.ipms.pending_timecount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj extends BaseResponse {
    @SerializedName("ownArray")
    @Expose
    private List<Object> ownArray;


    public List<Object> getOwnArray() {
        return ownArray;
    }
}
