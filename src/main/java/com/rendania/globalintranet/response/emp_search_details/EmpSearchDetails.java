/*
 * Flat Gson model for one employee-search record: nineteen strings, each filled from the JSON key
 * of the same name and read back through a plain getter, with no setters or logic in between. A
 * JSON number under any of these keys is read as its text, so ids and phone numbers keep their
 * digits as sent.
 */
package com.rendania.globalintranet.response.emp_search_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class EmpSearchDetails extends BaseResponse {

    @SerializedName("empRole")
    @Expose
    private String empRole;
    @SerializedName("workNumber")
    @Expose
    private String workNumber;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("costCenter")
    @Expose
    private String costCenter;
    @SerializedName("countryId")
    @Expose
    private String countryId;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("empId")
    @Expose
    private String empId;
    @SerializedName("empName")
    @Expose
    private String empName;
    /**
     * Employee, regional and global levels each arrive as a name and unit-id pair; the three pairs
     * are separate keys, and nothing here checks that they agree.
     */
    @SerializedName("empOrgName")
    @Expose
    private String empOrgName;
    @SerializedName("empOrgUnitId")
    @Expose
    private String empOrgUnitId;
    @SerializedName("globalOrgName")
    @Expose
    private String globalOrgName;
    @SerializedName("globalOrgUnitId")
    @Expose
    private String globalOrgUnitId;
    /**
     * The key is lowercase jobtitle and getJobtitle keeps that casing; renaming the field must
     * leave the annotation value unchanged.
     */
    @SerializedName("jobtitle")
    @Expose
    private String jobtitle;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("regionalOrgName")
    @Expose
    private String regionalOrgName;
    @SerializedName("regionalOrgUnitId")
    @Expose
    private String regionalOrgUnitId;
    /**
     * rmId and rmName form their own id and name pair, independent of empId and empName.
     */
    @SerializedName("rmId")
    @Expose
    private String rmId;
    @SerializedName("rmName")
    @Expose
    private String rmName;
    @SerializedName("wog")
    @Expose
    private String wog;

    /**
     * Each getter returns its field unchanged, null when the key was absent or null in the JSON.
     */
    public String getEmpRole() {
        return empRole;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpOrgName() {
        return empOrgName;
    }

    public String getEmpOrgUnitId() {
        return empOrgUnitId;
    }

    public String getGlobalOrgName() {
        return globalOrgName;
    }

    public String getGlobalOrgUnitId() {
        return globalOrgUnitId;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getLocation() {
        return location;
    }

    public String getRegionalOrgName() {
        return regionalOrgName;
    }

    public String getRegionalOrgUnitId() {
        return regionalOrgUnitId;
    }

    public String getRmId() {
        return rmId;
    }

    public String getRmName() {
        return rmName;
    }

    public String getWog() {
        return wog;
    }
}
