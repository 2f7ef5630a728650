/*
 * Describes one request row inside "ownArray" of the display reply: the person it is for, the
 * project and financial line item, a date range, type, status, comments and extra booking minutes.
 * Gson fills every field by reflection from the JSON keys named in @SerializedName, and the
 * getters only hand the stored values back.
 */
package com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse
{
    @SerializedName("additonalBookingMinutes")
    @Expose
    private Integer additonalBookingMinutes;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("financialLineItemName")
    @Expose
    private String financialLineItemName;
    @SerializedName("financialLineItemNo")
    @Expose
    private String financialLineItemNo;
    /**
     * Both display dates stay as strings; nothing here parses them or checks their order, so
     * whatever format the server sends passes through unchanged.
     */
    @SerializedName("fromDisplayDate")
    @Expose
    private String fromDisplayDate;
    /**
     * Held as a string although its name suggests a count, so numeric use needs an explicit parse
     * that fails on null or non-digit text.
     */
    @SerializedName("nextSigoffSatageCount")
    @Expose
    private String nextSigoffSatageCount;
    @SerializedName("projectName")
    @Expose
    private String projectName;
    @SerializedName("projectNo")
    @Expose
    private String projectNo;
    @SerializedName("requestForPersonName")
    @Expose
    private String requestForPersonName;
    @SerializedName("requestForPersonNo")
    @Expose
    private String requestForPersonNo;
    /**
     * requestId is a string, so ids are compared with equals rather than ==.
     */
    @SerializedName("requestId")
    @Expose
    private String requestId;
    @SerializedName("requestType")
    @Expose
    private String requestType;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("toDisplayDate")
    @Expose
    private String toDisplayDate;

    /**
     *
     * @return
     * The nextSigoffSatageCount
     */
    public String getNextSigoffSatageCount() {
        return nextSigoffSatageCount;
    }

    /**
     *
     * @return
     * The financialLineItemNo
     */
    public String getFinancialLineItemNo() {
        return financialLineItemNo;
    }

    /**
     *
     * @return
     * The additonalBookingMinutes
     */
    public Integer getAdditonalBookingMinutes() {
        // Boxed Integer: null when the key is missing or JSON null, so unboxing it into an int
        // throws NullPointerException.
        return additonalBookingMinutes;
    }

    /**
     *
     * @return
     * The comments
     */
    public String getComments() {
        return comments;
    }

    /**
     *
     * @return
     * The financialLineItemName
     */
    public String getFinancialLineItemName() {
        return financialLineItemName;
    }

    /**
     *
     * @return
     * The fromDisplayDate
     */
    public String getFromDisplayDate() {
        return fromDisplayDate;
    }

    /**
     *
     * @return
     * The projectName
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     *
     * @return
     * The projectNo
     */
    public String getProjectNo() {
        return projectNo;
    }

    /**
     *
     * @return
     * The requestForPersonName
     */
    public String getRequestForPersonName() {
        return requestForPersonName;
    }

    /**
     *
     * @return
     * The requestForPersonNo
     */
    public String getRequestForPersonNo() {
        return requestForPersonNo;
    }

    /**
     *
     * @return
     * The requestId
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     *
     * @return
     * The requestType
     */
    public String getRequestType() {
        return requestType;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @return
     * The toDisplayDate
     */
    public String getToDisplayDate() {
        return toDisplayDate;
    }

}
