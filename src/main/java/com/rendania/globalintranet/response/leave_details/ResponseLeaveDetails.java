/*
 * Holds the parsed leave-details reply: Gson fills the private fields by reflection from the JSON
 * keys named in each @SerializedName, and callers read them back through the getters, since the
 * class declares no setters.
 */
package com.rendania.globalintranet.response.leave_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

/************************************************************************************************************
 *
 *ResponseLeaveDetails-Model class
 *
 *ResponseLeaveDetails is used to parse the field
 *
 *1.tbLeaveDetails-@Expose
 *
 *2.sessionCode-@Expose
 *
 *3.sessionMsg-@Expose
 *
 *
 */

public class ResponseLeaveDetails extends BaseResponse {

    /**
     * Starts as null and stays null when the key is missing or the JSON value is null, so callers
     * must check before iterating; each element is parsed as a TbLeaveDetail.
     */
    @SerializedName("tbLeaveDetails")
    @Expose
    private List<TbLeaveDetail> tbLeaveDetails = null;
    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;
    @SerializedName("sessionMsg")
    @Expose
    private String sessionMsg;

    public List<TbLeaveDetail> getTbLeaveDetails() {
        return tbLeaveDetails;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSessionMsg() {
        return sessionMsg;
    }

}
