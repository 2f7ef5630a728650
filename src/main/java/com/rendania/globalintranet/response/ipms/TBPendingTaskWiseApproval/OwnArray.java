/*
 * Holds one task row awaiting time-booking approval, with Gson filling project, financial line
 * item, task and assignee strings, a minute total and a list of timesheet detail ids. A separate
 * selected flag, not tied to any JSON key by annotation, lets the caller mark rows in memory
 * through isSelected and setSelected. Getters return the deserialized values unchanged.
 */
package com.rendania.globalintranet.response.ipms.TBPendingTaskWiseApproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnArray extends BaseResponse {

    @SerializedName("assigneeName")
    @Expose
    private String assigneeName;
    @SerializedName("financialLineItemName")
    @Expose
    private String financialLineItemName;
    @SerializedName("financialLineItemNoIPMS")
    @Expose
    private String financialLineItemNoIPMS;
    @SerializedName("projectName")
    @Expose
    private String projectName;
    @SerializedName("projectNo")
    @Expose
    private String projectNo;
    @SerializedName("taskName")
    @Expose
    private String taskName;
    /**
     * Boxed Integer, so it is null when the key is absent, and unboxing it into an int then throws
     * a NullPointerException.
     */
    @SerializedName("totalMinutesPendingForApproval")
    @Expose
    private Integer totalMinutesPendingForApproval;
    /**
     * Holds the timesheet detail ids behind this task's pending minutes; it stays null rather than
     * empty when the JSON lacks the key.
     */
    @SerializedName("activityTimesheetDetailsIds")
    @Expose
    private List<String> activityTimesheetDetailsIds = null;

    /**
     * Defaults to false for every row; it is public, so code can also read or write it directly
     * without going through isSelected or setSelected.
     */
    public boolean selected;
    public List<String> getActivityTimesheetDetailsIds() {
        return activityTimesheetDetailsIds;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public String getFinancialLineItemName() {
        return financialLineItemName;
    }

    public String getFinancialLineItemNoIPMS() {
        return financialLineItemNoIPMS;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public String getTaskName() {
        return taskName;
    }

    public Integer getTotalMinutesPendingForApproval() {
        return totalMinutesPendingForApproval;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selectedEmp) {
        this.selected = selectedEmp;
    }

}
