/*
 * Wrapper Gson fills from the dashboard reply's "ownObj"; getOwnArray returns the leave rules, or
 * null when the key is absent.
 */
package com.rendania.globalintranet.response.ipms.ipms_Leave_types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj   extends BaseResponse {

    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }

}
