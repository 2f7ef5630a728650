/*
 * Holds the ownArray list of project rows; the field starts as null and Gson sets it only if the
 * JSON contains ownArray, so check for null before iterating.
 */
package com.rendania.globalintranet.response.ipms.IPMSUDAresponseProjectID;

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
