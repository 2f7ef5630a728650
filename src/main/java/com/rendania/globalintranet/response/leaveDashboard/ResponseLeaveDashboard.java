/*
 * Gson model for the leave dashboard reply with three lists typed as Object, so Gson fills them
 * with generic values such as maps, lists, strings, doubles and booleans.
 */
package com.rendania.globalintranet.response.leaveDashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class ResponseLeaveDashboard extends BaseResponse {

    @SerializedName("distinctLeaveId")
    @Expose
    private List<Object> distinctLeaveId = null;
    @SerializedName("employeeLeaveDeatils")
    @Expose
    private List<Object> employeeLeaveDeatils = null;
    @SerializedName("leaveDashboard")
    @Expose
    private List<Object> leaveDashboard = null;

}
