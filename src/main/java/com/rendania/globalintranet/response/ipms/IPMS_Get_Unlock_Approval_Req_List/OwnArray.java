/*
 * Holds one unlock approval request row: approver name, comments, status and the from and to
 * dates, all read by Gson as strings and exposed through getters only.
 */
package com.rendania.globalintranet.response.ipms.IPMS_Get_Unlock_Approval_Req_List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    @SerializedName("approverName")
    @Expose
    private String approverName;
    @SerializedName("comments")
    @Expose
    private String comments;
    /**
     * Both dates are kept as the raw JSON strings; nothing here parses or orders them, so any date
     * comparison must parse them first.
     */
    @SerializedName("fromDateString")
    @Expose
    private String fromDateString;
    /**
     * status is free text from the server, with no mapping to fixed values in this class.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("toDateString")
    @Expose
    private String toDateString;

    public String getApproverName() {
        return approverName;
    }

    public String getComments() {
        return comments;
    }

    public String getFromDateString() {
        return fromDateString;
    }

    public String getStatus() {
        return status;
    }

    public String getToDateString() {
        return toDateString;
    }
}
