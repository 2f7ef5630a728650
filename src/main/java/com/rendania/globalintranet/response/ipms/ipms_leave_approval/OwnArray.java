/*
 * One leave request row inside ownObj.ownArray, filled by Gson from the JSON keys named in each
 * @SerializedName and read through plain getters. Gson sets the private fields by reflection, so
 * no setters or constructor are needed, and any key absent from the reply leaves its field null.
 */
package com.rendania.globalintranet.response.ipms.ipms_leave_approval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {
    /**
     * A field can be renamed freely because Gson matches the annotation string, not the Java name,
     * against the JSON key; changing the string breaks the mapping.
     */
    @SerializedName("leaveType")
    @Expose
    private String leaveType;
    @SerializedName("leaveID")
    @Expose
    private String leaveID;
    @SerializedName("fromDisplayDate")
    @Expose
    private String fromDisplayDate;
    @SerializedName("toDisplayDate")
    @Expose
    private String toDisplayDate;
    @SerializedName("comments")
    @Expose
    private String comments;
    /**
     * The boxed Boolean stays null when the key is missing, so unboxing it straight into a boolean
     * would throw a NullPointerException.
     */
    @SerializedName("leaveInHours")
    @Expose
    private Boolean leaveInHours;
    /**
     * The count arrives as a string, so any arithmetic needs the caller to parse it and to cope
     * with null or non-numeric text.
     */
    @SerializedName("leaveCountForApproval")
    @Expose
    private String leaveCountForApproval;
    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    @SerializedName("employeeNumber")
    @Expose
    private String employeeNumber;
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

    public String getLeaveType() {
        return this.leaveType;
    }

    public String getFromDisplayDate() {
        return this.fromDisplayDate;
    }

    public String getToDisplayDate() {
        return this.toDisplayDate;
    }

    public String getComments() {
        return this.comments;
    }

    public String getEmployeeName() {
        return this.employeeName;
    }

    public String getEmployeeNumber() {
        return this.employeeNumber;
    }

    public String getFinancialLineItemName() {
        return this.financialLineItemName;
    }

    public String getFinancialLineItemNoIPMS() {
        return this.financialLineItemNoIPMS;
    }

    public String getLeaveCountForApproval() {
        return this.leaveCountForApproval;
    }

    public String getLeaveID() {
        return this.leaveID;
    }

    public Boolean getLeaveInHours() {
        return this.leaveInHours;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public String getProjectNo() {
        return this.projectNo;
    }
}
