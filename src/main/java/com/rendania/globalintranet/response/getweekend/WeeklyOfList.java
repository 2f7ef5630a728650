/*
 * Gson model for one entry in GetWeekend's list, holding two strings under the keys tDate and
 * weeklyOffHoliday.
 */
package com.rendania.globalintranet.response.getweekend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class WeeklyOfList extends BaseResponse{

    @SerializedName("tDate")
    @Expose
    private String tDate;
    @SerializedName("weeklyOffHoliday")
    @Expose
    private String weeklyOffHoliday;

    /**
     * The getter is getTDate while the field and key are tDate; Gson maps by the annotation, so
     * the getter name has no effect on parsing.
     */
    public String getTDate() {
        return tDate;
    }

    public String getWeeklyOffHoliday() {
        return weeklyOffHoliday;
    }
}
