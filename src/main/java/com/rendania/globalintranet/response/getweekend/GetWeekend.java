/*
 * Gson wrapper mapping the weeklyOfList key to a list of WeeklyOfList day entries.
 */
package com.rendania.globalintranet.response.getweekend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class GetWeekend extends BaseResponse {

    @SerializedName("weeklyOfList")
    @Expose
    private List<WeeklyOfList> weeklyOfList = null;

    /**
     * Null when the key is absent; the key spelling weeklyOfList must match the JSON exactly.
     */
    public List<WeeklyOfList> getWeeklyOfList() {
        return weeklyOfList;
    }
}
