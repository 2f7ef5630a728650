/*
 * One element of OwnObj's ownArray list: Gson copies the JSON keys "empName" and "empId" into
 * strings that the two getters return as sent, or null if absent.
 */
package com.rendania.globalintranet.response.ReportiesInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    @SerializedName("empName")
    @Expose
    private String empName;
    @SerializedName("empId")
    @Expose
    private String empId;

    public String getEmpId() {
        return empId;
    }

    public String getEmpName() {
        return empName;
    }
}
