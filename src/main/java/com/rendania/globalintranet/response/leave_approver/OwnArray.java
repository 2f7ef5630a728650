/*
 * One approver entry holding approverNo and approverName as read-only strings; each stays null
 * when the JSON lacks its key.
 */
package com.rendania.globalintranet.response.leave_approver;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    @SerializedName("approverNo")
    @Expose
    private String approverNo;
    @SerializedName("approverName")
    @Expose
    private String approverName;

    public String getApproverNo() {
        return approverNo;
    }

    public String getApproverName() {
        return approverName;
    }
}
