/*
 * Middle layer of the summary reply: holds the JSON array under ownArray as a list of rows, or
 * null if the key is absent.
 */
package com.rendania.globalintranet.response.ipms.EmpTimeBookingSummary;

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
