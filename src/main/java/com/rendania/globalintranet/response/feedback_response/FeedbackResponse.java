/*
 * Gson wrapper whose feedbackList key becomes a list of FeedbackList entries.
 */
package com.rendania.globalintranet.response.feedback_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class FeedbackResponse extends BaseResponse {


    @SerializedName("feedbackList")
    @Expose
    private List<FeedbackList> feedbackList = null;

    /**
     * Returns null, not an empty list, when the key is missing, so callers must check before
     * iterating.
     */
    public List<FeedbackList> getFeedbackList() {
        return feedbackList;
    }

}
