/*
 * One dated entry, with its date as text and four fill permissions; Gson fills them from JSON, and
 * absent keys stay null.
 */
package com.rendania.globalintranet.response.ipms.response_udalist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {
    @SerializedName("activityDateString")
    @Expose
    private String activityDateString;
    /**
     * Every flag here is a String rather than a Boolean, so callers compare text values and must
     * allow for null.
     */
    @SerializedName("isDateValidToFill")
    @Expose
    private String isDateValidToFill;
    @SerializedName("isOTAllowedToFill")
    @Expose
    private String isOTAllowedToFill;
    @SerializedName("isDTAllowedToFIll")
    @Expose
    private String isDTAllowedToFIll;
    @SerializedName("isTTAllowedToFIll")
    @Expose
    private String isTTAllowedToFIll;

    public String getActivityDateString() {
        return activityDateString;
    }

    public String getIsDTAllowedToFIll() {
        return isDTAllowedToFIll;
    }

    public String getIsDateValidToFill() {
        return isDateValidToFill;
    }

    public String getIsOTAllowedToFill() {
        return isOTAllowedToFill;
    }

    public String getIsTTAllowedToFIll() {
        return isTTAllowedToFIll;
    }
}
