/*
 * One pending-approval time booking: a date string, timesheet detail id, assignee comments, shift
 * name, pending minutes and the dt, ot, st and tt integers, plus a client-side selection flag.
 * Only the flag has a setter, and Gson fills every other field from the reply.
 */
package com.rendania.globalintranet.response.ipms.tsPendingApprovalDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    @SerializedName("dateString")
    @Expose
    private String dateString;
    @SerializedName("activityTimesheetDetailsId")
    @Expose
    private String activityTimesheetDetailsId;
    @SerializedName("assigneeComments")
    @Expose
    private String assigneeComments;
    /**
     * dt, ot, st and tt are boxed Integers that stay null when absent, so check them before any
     * arithmetic.
     */
    @SerializedName("dt")
    @Expose
    private Integer dt;
    @SerializedName("ot")
    @Expose
    private Integer ot;
    @SerializedName("st")
    @Expose
    private Integer st;
    @SerializedName("shiftName")
    @Expose
    private String shiftName;
    @SerializedName("totalMinutesPendingForApproval")
    @Expose
    private Integer totalMinutesPendingForApproval;
    @SerializedName("tt")
    @Expose
    private Integer tt;
    /**
     * Carries no JSON annotation and starts false; setSelected or a direct write changes it.
     */
    public boolean selected;

    public String getShiftName() {
        return shiftName;
    }

    public String getDateString() {
        return dateString;
    }

    public String getActivityTimesheetDetailsId() {
        return activityTimesheetDetailsId;
    }

    public String getAssigneeComments() {
        return assigneeComments;
    }

    public Integer getDt() {
        return dt;
    }

    public Integer getOt() {
        return ot;
    }

    public Integer getSt() {
        return st;
    }

    public Integer getTotalMinutesPendingForApproval() {
        return totalMinutesPendingForApproval;
    }

    public Integer getTt() {
        return tt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
