/*
 * Carries the employee profile and menu list nested inside the MPIN creation reply, filled by Gson
 * from the userDetails JSON object. All profile fields are Strings returned as received, and the
 * class also extends BaseResponse, so it inherits whatever that type declares.
 */
package com.rendania.globalintranet.response.mpin_creation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

/************************************************************************************************************
 *
 *UserDetails-Model class
 *
 *UserDetails  is used to parse the Field
 *
 *1.empName-@Expose
 *
 *2.empId-@Expose
 *
 *3.emplob-@Expose
 *
 *4.emailId-@Expose
 *
 *5.empRole-@Expose
 *
 *6.gender-@Expose
 *
 *7.loginName-@Expose
 *
 *8.compCode-@Expose
 *
 *9.countryId-@Expose
 *
 *10.jobtitle-@Expose
 *
 *11.menuDetailsAry-@Expose
 *
 *
 */

public class UserDetails extends BaseResponse {

    @SerializedName("empName")
    @Expose
    private String empName;
    /**
     * Text, not a number: a JSON 42 is stored as "42", unlike the Integer empId in TbLeaveDetail.
     */
    @SerializedName("empId")
    @Expose
    private String empId;
    @SerializedName("emplob")
    @Expose
    private String emplob;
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
     * Null when the key is absent and an empty list when the JSON array is [], so callers must
     * handle both before looping; the declared generic type makes Gson build each element as this
     * package's MenuDetailsAry.
     */
    @SerializedName("menuDetailsAry")
    @Expose
    private List<MenuDetailsAry> menuDetailsAry;

    public String getEmpRole() {
        return empRole;
    }

    /**
     * Returns the list object Gson created rather than a copy, so changes made through it are seen
     * by every holder of this UserDetails.
     */
    public List<MenuDetailsAry> getMenuDetailsAry() {
        return menuDetailsAry;
    }

    public String getEmplob() {
        return emplob;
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
