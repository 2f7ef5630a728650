/*
 * One unlock request as Gson reads it from the ownArray list: who the request is for, the project
 * and financial line item it concerns, a from/to date range, comments and a status. Every value is
 * kept as a String and only getters are exposed, so callers cannot change an entry after parsing.
 */
package com.rendania.globalintranet.response.ipms.getUnlockApproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray  extends BaseResponse {

    @SerializedName("financialLineItemNo")
    @Expose
    private String financialLineItemNo;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("financialLineItemName")
    @Expose
    private String financialLineItemName;

    /**
     * The dates are held as Strings, so no date parsing happens here; fromDisplayDate and
     * toDisplayDate are compared or shown as plain text.
     */
    @SerializedName("fromDisplayDate")
    @Expose
    private String fromDisplayDate;

    @SerializedName("projectName")
    @Expose
    private String projectName;



    @SerializedName("projectNo")
    @Expose
    private String projectNo;
    @SerializedName("requestFor")
    @Expose
    private String requestFor;

    @SerializedName("requestForPersonName")
    @Expose
    private String requestForPersonName;
    @SerializedName("requestForPersonNo")
    @Expose
    private String requestForPersonNo;

    @SerializedName("requestId")
    @Expose
    private String requestId;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * This getter sits above its field; Gson matches by field and annotation, so the order has no
     * effect on parsing.
     */
    public String getToDisplayDate() {
        return toDisplayDate;
    }

    @SerializedName("toDisplayDate")
    @Expose
    private String toDisplayDate;

    public String getFinancialLineItemNo() {
        return financialLineItemNo;
    }

    public String getComments() {
        return comments;
    }

    public String getFinancialLineItemName() {
        return financialLineItemName;
    }

    public String getFromDisplayDate() {
        return fromDisplayDate;
    }

    public String getProjectName() {
        return projectName;
    }
    public String getProjectNo() {
        return projectNo;
    }

    public String getRequestFor() {
        return requestFor;
    }

    public String getRequestForPersonName() {
        return requestForPersonName;
    }

    public String getRequestForPersonNo() {
        return requestForPersonNo;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }



}
