/*
 * Wraps the ownArray JSON array as the list of financial line items; null when the reply omits the
 * key.
 */
package com.rendania.globalintranet.response.ipms.IPMSApplyATBFinID;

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
