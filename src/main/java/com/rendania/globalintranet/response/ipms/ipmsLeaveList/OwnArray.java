/*
 * One leave request from the leave list reply: leave id and type, a from/to date range, approver
 * name, status and a count for approval. Unlike most models here it does not extend BaseResponse,
 * so it has only these fields.
 */
package com.rendania.globalintranet.response.ipms.ipmsLeaveList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OwnArray  {

    @SerializedName("approverName")
    @Expose
    private String approverName;
    @SerializedName("fromDisplayDate")
    @Expose
    private String fromDisplayDate;
    /**
     * Stored as a String; Gson turns a JSON number here into its text, so 2 becomes "2" and
     * callers parse it before counting.
     */
    @SerializedName("leaveCountForApproval")
    @Expose
    private String leaveCountForApproval;
    @SerializedName("leaveID")
    @Expose
    private String leaveID;
    @SerializedName("leaveType")
    @Expose
    private String leaveType;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("toDisplayDate")
    @Expose
    private String toDisplayDate;

    public String getApproverName() {
        return approverName;
    }

    public String getFromDisplayDate() {
        return fromDisplayDate;
    }

    public String getLeaveCountForApproval() {
        return leaveCountForApproval;
    }

    public String getLeaveID() {
        return leaveID;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getStatus() {
        return status;
    }

    public String getToDisplayDate() {
        return toDisplayDate;
    }

}
