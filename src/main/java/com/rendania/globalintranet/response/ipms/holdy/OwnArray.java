/*
 * One holiday entry from the ownArray list, holding its date, a description and the day-of-week
 * text, all as Strings.
 */
package com.rendania.globalintranet.response.ipms.holdy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    @SerializedName("dateString")
    @Expose
    private String dateString;


    @SerializedName("description")
    @Expose
    private String description;


    /**
     * The JSON key is spelled "dayOffWeek", and the annotation must keep that spelling to match.
     */
    @SerializedName("dayOffWeek")
    @Expose
    private String dayOffWeek;


    public String getDateString() {
        return dateString;
    }


    public String getDescription() {
        return description;
    }
    public String getDayOffWeek() {
        return dayOffWeek;
    }

}
