/*
 * Gson wrapper for the holiday reply: a list of HolidayList entries plus a sessionCode string
 * beside it.
 */
package com.rendania.globalintranet.response.holiday;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class ResponseHoliday extends BaseResponse {

    @SerializedName("holidayList")
    @Expose
    private List<HolidayList> holidayList = null;
    /**
     * sessionCode sits at the top level next to the list, not inside each entry.
     */
    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;

    /**
     * Null rather than empty when holidayList is missing.
     */
    public List<HolidayList> getHolidayList() {
        return holidayList;
    }

    public String getSessionCode() {
        return sessionCode;
    }
}
