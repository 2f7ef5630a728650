/*
 * Holds the ownArray JSON list of this package's OwnArray rows; Gson replaces the null default
 * only when the key is present, so getOwnArray may return null.
 */
package com.rendania.globalintranet.response.ipms.IPMSResponseActivityforUDA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj extends BaseResponse {

    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray = null;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }

}
