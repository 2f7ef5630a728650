/*
 * Carries the profile and menu list nested in the MPIN login reply; Gson fills every field from
 * the userDetails JSON object and the getters return the stored values unchanged. Unlike the
 * mpin_creation profile it also reads showMyTime, a key that LoginResponse keeps at its top level.
 */
package com.rendania.globalintranet.response.mpin_login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class UserDetails extends BaseResponse {

    @SerializedName("empName")
    @Expose
    private String empName;
    @SerializedName("empId")
    @Expose
    private String empId;
    @SerializedName("emplob")
    @Expose
    private String emplob;
    /**
     * Stored as text, so a JSON true or 1 reads back as "true" or "1"; null when the key is
     * absent.
     */
    @SerializedName("showMyTime")
    @Expose
    private String showMyTime;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("empRole")
    @Expose
    private String empRole;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("loginName")
    @Expose
    private String loginName;
    @SerializedName("compCode")
    @Expose
    private String compCode;
    @SerializedName("countryId")
    @Expose
    private String countryId;
    @SerializedName("jobtitle")
    @Expose
    private String jobtitle;
    /**
     * Elements are this package's MenuDetailsAry; the field is null when the key is missing and an
     * empty list for [].
     */
    @SerializedName("menuDetailsAry")
    @Expose
    private List<MenuDetailsAry> menuDetailsAry;

    public String getEmplob() {
        return emplob;
    }

    public String getShowMyTime() {
        return showMyTime;
    }

    public List<MenuDetailsAry> getMenuDetailsAry() {
        return menuDetailsAry;
    }

    public String getEmpRole() {
        return empRole;
    }

    public String getCompCode() {
        return compCode;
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

    public String getGender() {
        return gender;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getLoginName() {
        return loginName;
    }

}
