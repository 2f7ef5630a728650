/*
 * Wraps the JSON array under ownArray as a list of single-value entries; getOwnArray() returns
 * null when the key is absent.
 */
package com.rendania.globalintranet.response.ipms.IPMSATBMinCategoryIndiaEmp;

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
