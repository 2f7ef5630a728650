/*
 * Gson fills the fields from each holiday entry by their serialized names. Every field has a
 * setter, but only dateString and description can be read back, so these are the values callers
 * use.
 */
package com.rendania.globalintranet.response.ipms.ResponseofHolidayListEmp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * One holiday of the employee's holiday list (721). dateString is "yyyy-MM-dd".
 */
public class OwnArray extends BaseResponse {

    /**
     * The raw date as sent. It has no getter, so dateString is the date that gets read.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("dateString")
    @Expose
    private String dateString;
    /**
     * A primitive, so a missing key leaves 0.
     */
    @SerializedName("dayType")
    @Expose
    private int dayType;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A missing key leaves false, and the same holds for isWeekEnd.
     */
    @SerializedName("isHoliday")
    @Expose
    private boolean isHoliday;
    @SerializedName("isWeekEnd")
    @Expose
    private boolean isWeekEnd;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsHoliday(boolean isHoliday) {
        this.isHoliday = isHoliday;
    }

    public void setIsWeekEnd(boolean isWeekEnd) {
        this.isWeekEnd = isWeekEnd;
    }
}
