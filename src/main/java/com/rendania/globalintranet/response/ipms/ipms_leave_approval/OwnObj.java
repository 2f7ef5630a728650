/*
 * Middle layer of the leave-approval reply; Gson fills ownArray with OwnArray rows, and the getter
 * returns that list itself, null if absent.
 */
package com.rendania.globalintranet.response.ipms.ipms_leave_approval;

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
