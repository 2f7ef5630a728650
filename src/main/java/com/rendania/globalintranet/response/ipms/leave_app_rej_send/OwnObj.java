/*
 * Holds ownArray, parsed by Gson into elements of this package's OwnArray type; the getter returns
 * the list itself, null when the key is absent.
 */
package com.rendania.globalintranet.response.ipms.leave_app_rej_send;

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
