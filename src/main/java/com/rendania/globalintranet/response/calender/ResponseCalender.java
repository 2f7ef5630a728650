/*
 * Maps a reply carrying a "calendarList" array with no element class, so Gson stores each element
 * as a generic map, list, string, Double or boolean.
 */
package com.rendania.globalintranet.response.calender;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class ResponseCalender extends BaseResponse {

    @SerializedName("calendarList")
    @Expose
    private List<Object> calendarList = null;
}
