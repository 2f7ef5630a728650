/*
 * Holds one unlock request row with approver name, comments, status and from and to dates, all
 * strings filled by Gson from the JSON keys of the same names.
 */
package com.rendania.globalintranet.response.ipms.Response_Get_TB_Unlock_Req_List;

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
     * The dates are stored as the strings received; parsing, formatting and range checks must
     * happen wherever they are used.
     */
    @SerializedName("fromDateString")
    @Expose
    private String fromDateString;
    /**
     * status is kept as plain text with no conversion to a fixed set of values.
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
