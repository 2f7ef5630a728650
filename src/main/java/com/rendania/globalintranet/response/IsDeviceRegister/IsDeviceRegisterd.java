/*
 * Maps a JSON reply carrying an employee's name, email, id and login name plus errCode and errMsg
 * strings. Gson fills each field from its annotated key, and every getter returns the raw text, or
 * null when that key was absent.
 */
package com.rendania.globalintranet.response.IsDeviceRegister;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IsDeviceRegisterd extends BaseResponse {

    @SerializedName("empName")
    @Expose
    private String empName;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("empId")
    @Expose
    private String empId;
    @SerializedName("loginName")
    @Expose
    private String loginName;
    /**
     * This is a string, so callers compare text: "0" and "00" would not match.
     */
    @SerializedName("errCode")
    @Expose
    private String errCode;
    @SerializedName("errMsg")
    @Expose
    private String errMsg;


    public String getEmpName() {
        return empName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
