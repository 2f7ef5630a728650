/*
 * One row of the time-booking summary list, filled by Gson from a JSON object whose keys match
 * each @SerializedName string exactly. Gson sets the private fields by reflection, so the setters
 * matter only when code builds or edits a row by hand. A key missing from the JSON leaves its
 * field null, including the boxed Integer and Boolean ones. Callers reach a row through
 * OwnObj.getOwnArray(), which they get from IpmsEmpTimeBookingSummary.getOwnObj().
 */
package com.rendania.globalintranet.response.ipms.EmpTimeBookingSummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    /**
     * Identifiers are kept as strings, so no numeric parsing or range check happens when the JSON
     * is read.
     */
    @SerializedName("approverId")
    @Expose
    private String approverId;

    @SerializedName("approverName")
    @Expose
    private String approverName;

    @SerializedName("approverNo")
    @Expose
    private String approverNo;

    @SerializedName("assigneeId")
    @Expose
    private String assigneeId;

    /**
     * Boxed Boolean, so an absent key stays null; a caller that tests it in a plain if must check
     * for null first, or unboxing throws NullPointerException.
     */
    @SerializedName("billable")
    @Expose
    private Boolean billable;

    @SerializedName("financialLineItemName")
    @Expose
    private String financialLineItemName;



    /**
     * Kept beside financialLineItemNoSAP as an independent value; nothing here links or compares
     * the two.
     */
    @SerializedName("financialLineItemNoIPMS")
    @Expose
    private String financialLineItemNoIPMS;

    @SerializedName("financialLineItemNoSAP")
    @Expose
    private String financialLineItemNoSAP;

    @SerializedName("immediateParentType")
    @Expose
    private String immediateParentType;

    @SerializedName("nonBillableCategoryName")
    @Expose
    private String nonBillableCategoryName;

    @SerializedName("projectName")
    @Expose
    private String projectName;

    @SerializedName("projectNo")
    @Expose
    private String projectNo;

    @SerializedName("taskName")
    @Expose
    private String taskName;

    @SerializedName("taskParentName")
    @Expose
    private String taskParentName;

    @SerializedName("timesheetMasterId")
    @Expose
    private String timesheetMasterId;

    /**
     * The four minute totals are boxed Integers taken as sent; a missing key yields null, so for
     * example adding getTotalMinutesApproved() to an int throws NullPointerException when the
     * reply left that key out.
     */
    @SerializedName("totalMinutesApproved")
    @Expose
    private Integer totalMinutesApproved;

    @SerializedName("totalMinutesFilled")
    @Expose
    private Integer totalMinutesFilled;

    @SerializedName("totalMinutesPlaned")
    @Expose
    private Integer totalMinutesPlaned;

    @SerializedName("totalMinutesSaved")
    @Expose
    private Integer totalMinutesSaved;

    /**
     * Setters store the value as given, with no null or format check.
     */
    public void setApproverNo(String approverNo) {
        this.approverNo = approverNo;
    }

    public String getApproverId() {
        return approverId;
    }

    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getFinancialLineItemNoIPMS() {
        return financialLineItemNoIPMS;
    }

    public void setFinancialLineItemNoIPMS(String financialLineItemNoIPMS) {
        this.financialLineItemNoIPMS = financialLineItemNoIPMS;
    }

    public void setFinancialLineItemNoSAP(String financialLineItemNoSAP) {
        this.financialLineItemNoSAP = financialLineItemNoSAP;
    }

    public void setNonBillableCategoryName(String nonBillableCategoryName) {
        this.nonBillableCategoryName = nonBillableCategoryName;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    /**
     * Returns null when the reply omitted billable, which is distinct from false.
     */
    public Boolean getBillable() {
        return billable;
    }

    public void setBillable(Boolean billable) {
        this.billable = billable;
    }

    public void setImmediateParentType(String immediateParentType) {
        this.immediateParentType = immediateParentType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskParentName(String taskParentName) {
        this.taskParentName = taskParentName;
    }

    public String getTimesheetMasterId() {
        return timesheetMasterId;
    }

    public void setTimesheetMasterId(String timesheetMasterId) {
        this.timesheetMasterId = timesheetMasterId;
    }

    public Integer getTotalMinutesApproved() {
        return totalMinutesApproved;
    }

    public void setTotalMinutesApproved(Integer totalMinutesApproved) {
        this.totalMinutesApproved = totalMinutesApproved;
    }

    public Integer getTotalMinutesFilled() {
        return totalMinutesFilled;
    }

    public void setTotalMinutesFilled(Integer totalMinutesFilled) {
        this.totalMinutesFilled = totalMinutesFilled;
    }

    public void setTotalMinutesPlaned(Integer totalMinutesPlaned) {
        this.totalMinutesPlaned = totalMinutesPlaned;
    }

    public void setTotalMinutesSaved(Integer totalMinutesSaved) {
        this.totalMinutesSaved = totalMinutesSaved;
    }

    public String getFinancialLineItemName() {
        return financialLineItemName;
    }

    public void setFinancialLineItemName(String financialLineItemName) {
        this.financialLineItemName = financialLineItemName;
    }
}
