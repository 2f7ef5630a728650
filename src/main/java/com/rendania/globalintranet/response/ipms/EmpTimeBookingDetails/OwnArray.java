/*
 * Gson model for one time-booking row: five Boolean flags plus the approverID, timesheetDetailsId
 * and tsDatString strings, each read by a getter that returns the field unchanged.
 */
package com.rendania.globalintranet.response.ipms.EmpTimeBookingDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {
    /**
     * The flags are boxed Boolean, so a missing key gives null rather than false; using one
     * directly in an if or with ! throws NullPointerException, while Boolean.TRUE.equals(flag)
     * treats null as false.
     */
    @SerializedName("timebookingAllowed")
    @Expose
    private Boolean timebookingAllowed;
    /**
     * dtAllowedTobook, stAllowedTobook, ttAllowedTobook and otAllowedTobook are separate keys read
     * independently; nothing here checks them against timebookingAllowed.
     */
    @SerializedName("dtAllowedTobook")
    @Expose
    private Boolean dtAllowedTobook;
    @SerializedName("approverID")
    @Expose
    private String approverID;
    @SerializedName("stAllowedTobook")
    @Expose
    private Boolean stAllowedTobook;
    /**
     * Kept as the raw string sent; it is not parsed here, so any date handling must follow the
     * server's format.
     */
    @SerializedName("tsDatString")
    @Expose
    private String tsDatString;
    /**
     * The id is held as a string even if the JSON sends a number, so it is passed back as text.
     */
    @SerializedName("timesheetDetailsId")
    @Expose
    private String timesheetDetailsId;
    @SerializedName("ttAllowedTobook")
    @Expose
    private Boolean ttAllowedTobook;
    @SerializedName("otAllowedTobook")
    @Expose
    private Boolean otAllowedTobook;

    public String getApproverID() {
        return approverID;
    }

    public Boolean getDtAllowedTobook() {
        return dtAllowedTobook;
    }

    public Boolean getOtAllowedTobook() {
        return otAllowedTobook;
    }

    public Boolean getStAllowedTobook() {
        return stAllowedTobook;
    }

    public Boolean getTimebookingAllowed() {
        return timebookingAllowed;
    }

    public String getTimesheetDetailsId() {
        return timesheetDetailsId;
    }

    public String getTsDatString() {
        return tsDatString;
    }

    public Boolean getTtAllowedTobook() {
        return ttAllowedTobook;
    }
}
