/*
 * Gson model for one entry of FeedbackResponse's list, holding four strings read only through
 * getters.
 */
package com.rendania.globalintranet.response.feedback_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class FeedbackList extends BaseResponse {

    /**
     * The date stays the raw string sent; no format is parsed or checked here.
     */
    @SerializedName("feedbackDate")
    @Expose
    private String feedbackDate;
    /**
     * The rating is text, so a caller needing a number must parse it and handle null or
     * non-numeric values.
     */
    @SerializedName("overAllRating")
    @Expose
    private String overAllRating;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("response")
    @Expose
    private String response;

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public String getOverAllRating() {
        return overAllRating;
    }

    public String getRemark() {
        return remark;
    }

    public String getResponse() {
        return response;
    }
}
