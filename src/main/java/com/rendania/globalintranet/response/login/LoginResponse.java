/*
 * Holds the login reply as parsed by Gson: each of the fourteen fields is a String keyed by its
 * @SerializedName, and the getters return them unchanged. A key absent from the JSON leaves its
 * field null, so any getter may return null.
 */
package com.rendania.globalintranet.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/************************************************************************************************************
 *
 *LoginResponse -Model class
 *
 *LoginResponse -is used to parse the fields
 *
 *
 *1.isOTGenerated-@Expose
 *
 *2.showMyTime-@Expose
 *
 *3.sessionId-@Expose
 *
 *4.empRole-@Expose
 *
 *5.compCode-@Expose
 *
 *6.countryId-@Expose
 *
 *7.emailId-@Expose
 *
 *8.empId-@Expose
 *
 *9.empName-@Expose
 *
 *10.errorMsg-@Expose
 *
 *11.gender-@Expose
 *
 *12.jobtitle-@Expose
 *
 *13.loginName-@Expose
 *
 *14.emplob-@Expose
 *
 *
 */

public class LoginResponse extends BaseResponse {
    @Expose
    @SerializedName("isOTGenerated")
    private String isOTGenerated;
    @Expose
    @SerializedName("showMyTime")
    private String showMyTime;
    @Expose
    @SerializedName("sessionId")
    private String sessionId;
    @Expose
    @SerializedName("empRole")
    private String empRole;
    @Expose
    @SerializedName("compCode")
    private String compCode;
    @Expose
    @SerializedName("countryId")
    private String countryId;
    @Expose
    @SerializedName("emailId")
    private String emailId;
    /**
     * A JSON number such as 42 is read as the text "42", so numeric use needs Integer.parseInt,
     * which throws NumberFormatException on null or non-digit text.
     */
    @Expose
    @SerializedName("empId")
    private String empId;
    @Expose
    @SerializedName("empName")
    private String empName;
    @Expose
    @SerializedName("errorMsg")
    private String errorMsg;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("jobtitle")
    private String jobtitle;
    @Expose
    @SerializedName("loginName")
    private String loginName;
    @Expose
    @SerializedName("emplob")
    private String emplob;

    public String getIsOTGenerated() {
        return isOTGenerated;
    }

    public String getShowMyTime() {
        return showMyTime;
    }

    public String getSessionId() {
        return sessionId;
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

    public String getErrorMsg() {
        return errorMsg;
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

    public String getEmplob() {
        return emplob;
    }
}
