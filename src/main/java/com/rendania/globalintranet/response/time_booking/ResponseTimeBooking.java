/*
 * Time booking reply made of session status strings, an error message, a from/to date range and
 * the list of TbLeaveDetail rows. Gson fills each field from the key in its annotation and does
 * not parse the dates, so callers receive them in whatever text format the server sends.
 */
package com.rendania.globalintranet.response.time_booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class ResponseTimeBooking extends BaseResponse {

    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;
    @SerializedName("sessionMsg")
    @Expose
    private String sessionMsg;
    @SerializedName("errMsg")
    @Expose
    private String errMsg;
    @SerializedName("fromDate")
    @Expose
    private String fromDate;
    @SerializedName("toDate")
    @Expose
    private String toDate;
    /**
     * The null initializer stays when the key is absent, so getTbLeaveDetails() can return null
     * rather than an empty list.
     */
    @SerializedName("tbLeaveDetails")
    @Expose
    private List<TbLeaveDetail> tbLeaveDetails = null;

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public List<TbLeaveDetail> getTbLeaveDetails() {
        return tbLeaveDetails;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSessionMsg() {
        return sessionMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
