/*
 * Middle layer of the approve-reject reply; Gson fills ownArray with status rows, and the getter
 * returns that list itself, null when the key is absent.
 */
package com.rendania.globalintranet.response.ipms.tbPendingDetails_timesheetApproverService;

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
