/*
 * Object under ReportiesInfo's "ownObj" key; its "ownArray" array becomes a list of OwnArray, left
 * null rather than empty when the key is missing.
 */
package com.rendania.globalintranet.response.ReportiesInfo;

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
