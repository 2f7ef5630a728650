/*
 * One additional-booking request row, read-only after Gson fills it: there are only getters, so
 * values come solely from the parsed JSON. Dates arrive as strings and are not parsed here, so any
 * format rules fall to the caller.
 */
package com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    /**
     * Boxed Integer: a missing key gives null, and unboxing it to int throws NullPointerException.
     * The JSON key must match this exact spelling.
     */
    @SerializedName("additonalBookingMinutes")
    @Expose
    private Integer additonalBookingMinutes;

    @SerializedName("approverName")
    @Expose
    private String approverName;

    @SerializedName("comments")
    @Expose
    private String comments;

    @SerializedName("fromDateString")
    @Expose
    private String fromDateString;

    @SerializedName("requestType")
    @Expose
    private String requestType;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("toDateString")
    @Expose
    private String toDateString;

    public Integer getAdditonalBookingMinutes() {
        return additonalBookingMinutes;
    }

    public String getApproverName() {
        return approverName;
    }

    public String getComments() {
        return comments;
    }

    public String getFromDateString() {
        return fromDateString;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getStatus() {
        return status;
    }

    public String getToDateString() {
        return toDateString;
    }
}
