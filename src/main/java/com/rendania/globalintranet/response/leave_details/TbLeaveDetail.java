/*
 * Describes one entry of the tbLeaveDetails list, filled by Gson from a JSON object and read
 * through getters. Every field is a boxed or String type, so any key the server omits leaves that
 * field null rather than 0 or false.
 */
package com.rendania.globalintranet.response.leave_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/************************************************************************************************************
 *
 *TbLeaveDetail-Model class
 *
 *TbLeaveDetail is used to parse the field
 *
 *1.leaveCount-@Expose
 *
 *2.appRejFromDate-@Expose
 *
 *3.appliedLeaveDates-@Expose
 *
 *4.isInHours-@Expose
 *
 *5.fromDate-@Expose
 *
 *6.leaveType-@Expose
 *
 *7.toDate-@Expose
 *
 *8.empName-@Expose
 *
 *9.leaveCat-@Expose
 *
 *10.leaveCatRef-@Expose
 *
 *11.empId-@Expose
 *
 */

public class TbLeaveDetail {

    /**
     * Double so fractional counts parse: a JSON 0.5 is stored as 0.5, where an Integer field would
     * make Gson fail on it.
     */
    @SerializedName("leaveCount")
    @Expose
    private Double leaveCount;
    @SerializedName("appRejFromDate")
    @Expose
    private String appRejFromDate;
    @SerializedName("appliedLeaveDates")
    @Expose
    private String appliedLeaveDates;
    /**
     * Boolean rather than boolean, so a missing key yields null, and unboxing getIsInHours() in an
     * if statement then throws NullPointerException.
     */
    @SerializedName("isInHours")
    @Expose
    private Boolean isInHours;
    /**
     * Dates stay as raw Strings; Gson does no date parsing here, so callers parse them in whatever
     * format the server sends.
     */
    @SerializedName("fromDate")
    @Expose
    private String fromDate;
    @SerializedName("leaveType")
    @Expose
    private String leaveType;
    @SerializedName("toDate")
    @Expose
    private String toDate;
    @SerializedName("empName")
    @Expose
    private String empName;
    @SerializedName("leaveCat")
    @Expose
    private String leaveCat;
    @SerializedName("leaveCatRef")
    @Expose
    private String leaveCatRef;
    /**
     * Integer here, while the login and MPIN classes hold empId as a String, so matching 42
     * against "42" needs a conversion.
     */
    @SerializedName("empId")
    @Expose
    private Integer empId;

    public Double getLeaveCount() {
        return leaveCount;
    }

    public String getAppRejFromDate() {
        return appRejFromDate;
    }

    public String getAppliedLeaveDates() {
        return appliedLeaveDates;
    }

    public Boolean getIsInHours() {
        return isInHours;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getToDate() {
        return toDate;
    }

    public String getEmpName() {
        return empName;
    }

    public String getLeaveCat() {
        return leaveCat;
    }

    public String getLeaveCatRef() {
        return leaveCatRef;
    }

    public Integer getEmpId() {
        return empId;
    }

}
