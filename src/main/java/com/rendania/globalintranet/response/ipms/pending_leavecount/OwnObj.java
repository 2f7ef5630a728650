/*
 * Middle layer of the pending-leave-count reply; ownArray holds OwnArray rows, and the getter
 * returns the parsed list itself, null when absent.
 */
package com.rendania.globalintranet.response.ipms.pending_leavecount;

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
