/*
 * One summary row per JSON object, holding an assignee id and name, the pending minutes and a list
 * of timesheet detail ids, plus a client-side selection flag.
 */
package com.rendania.globalintranet.response.ipms.tb_summary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnArray extends BaseResponse {

    @SerializedName("assigneeId")
    @Expose
    private String assigneeId;
    @SerializedName("assigneeName")
    @Expose
    private String assigneeName;
    /**
     * This is an Integer rather than an int, so a missing or null JSON value stays null, and
     * unboxing it unchecked throws NullPointerException.
     */
    @SerializedName("totalMinutesPendingForApproval")
    @Expose
    private Integer totalMinutesPendingForApproval;
    @SerializedName("activityTimesheetDetailsIds")
    @Expose
    private List<String> activityTimesheetDetailsIds = null;
    /**
     * Has no JSON annotation and starts false; it changes only through setSelected or a direct
     * write, since it is public.
     */
    public boolean selected;

    public List<String> getActivityTimesheetDetailsIds() {
        return activityTimesheetDetailsIds;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public Integer getTotalMinutesPendingForApproval() {
        return totalMinutesPendingForApproval;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
