/*
 * Gson fills the four text fields from the reply by their serialized names. They are exposed only
 * through getters, with no setters.
 */
package com.rendania.globalintranet.response.timebkng_leavecount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * Pending myTime approval counts (106). Counts are kept as text; "0" hides the row.
 */
public class RespTimeBkngLeaveCount extends BaseResponse {

    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;
    @SerializedName("sessionMsg")
    @Expose
    private String sessionMsg;
    /**
     * Kept as text, not a number, so a missing key gives null instead of 0. The same holds for
     * leaveCount.
     */
    @SerializedName("timeCount")
    @Expose
    private String timeCount;
    @SerializedName("leaveCount")
    @Expose
    private String leaveCount;

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSessionMsg() {
        return sessionMsg;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getLeaveCount() {
        return leaveCount;
    }
}
