/*
 * Gson model for one entry in ResponseHoliday's list: date, description and weekday, all kept as
 * raw strings.
 */
package com.rendania.globalintranet.response.holiday;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class HolidayList extends BaseResponse {

    /**
     * The date is not parsed, so sorting or comparing entries needs the caller to know the sent
     * format.
     */
    @SerializedName("holidayDate")
    @Expose
    private String holidayDate;
    @SerializedName("holidayDesc")
    @Expose
    private String holidayDesc;
    /**
     * weekDay comes from the JSON as sent and is not derived from holidayDate here, so the two are
     * not checked against each other.
     */
    @SerializedName("weekDay")
    @Expose
    private String weekDay;

    public String getHolidayDate() {
        return holidayDate;
    }

    public String getHolidayDesc() {
        return holidayDesc;
    }

    public String getWeekDay() {
        return weekDay;
    }
}
