/*
 * Rule settings returned for a logged-in user, read by Gson from JSON keys that mostly use
 * capitalised underscore names, such as "Allowed_hours_basis", mapped onto camelCase fields. Most
 * values are strings, one is an Integer and one is a list of ShiftComboJsonDatum entries. All of
 * them are read through getters and never set by this class.
 */
package com.rendania.globalintranet.response.ipms.IPMSRespRuleConfigByLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class IPMSRuleConfigByUserLogin  extends BaseResponse
{

    @SerializedName("Allowed_hours_basis")
    @Expose
    private String allowedHoursBasis;
    /**
     * Allowed_minutes arrives as a string, so arithmetic with it needs a parse that fails on null
     * or non-numeric text.
     */
    @SerializedName("Allowed_minutes")
    @Expose
    private String allowedMinutes;
    @SerializedName("Country")
    @Expose
    private String country;
    /**
     * Field names such as dTApplicability keep the key's prefix casing, which is why the getters
     * are named getDTApplicability and getOTUIName.
     */
    @SerializedName("DT_applicability")
    @Expose
    private String dTApplicability;
    @SerializedName("DT_UI_name")
    @Expose
    private String dTUIName;
    /**
     * Is_Shift_Required is also a string rather than a boolean, so callers compare its text; no
     * accepted values are defined here.
     */
    @SerializedName("Is_Shift_Required")
    @Expose
    private String isShiftRequired;
    /**
     * The only Integer field; a missing key yields null, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("Max_allowed_booking_time")
    @Expose
    private Integer maxAllowedBookingTime;
    @SerializedName("OT_applicability")
    @Expose
    private String oTApplicability;
    @SerializedName("OT_UI_name")
    @Expose
    private String oTUIName;
    @SerializedName("ST_applicability")
    @Expose
    private String sTApplicability;
    @SerializedName("TT_applicability")
    @Expose
    private String tTApplicability;
    /**
     * Stays null when the reply has no "shiftComboJsonData" key; getShiftComboJsonData hands back
     * this same list, not a copy.
     */
    @SerializedName("shiftComboJsonData")
    @Expose
    private List<ShiftComboJsonDatum> shiftComboJsonData = null;

    /**
     *
     * @return
     * The allowedMinutes
     */
    public String getAllowedMinutes() {
        return allowedMinutes;
    }

    /**
     *
     * @return
     * The isShiftRequired
     */
    public String getIsShiftRequired() {
        return isShiftRequired;
    }

    /**
     *
     * @return
     * The dTUIName
     */
    public String getDTUIName() {
        return dTUIName;
    }

    /**
     *
     * @return
     * The maxAllowedBookingTime
     */
    public Integer getMaxAllowedBookingTime() {
        return maxAllowedBookingTime;
    }


    /**
     *
     * @return
     * The dTApplicability
     */
    public String getDTApplicability() {
        return dTApplicability;
    }

    /**
     *
     * @return
     * The shiftComboJsonData
     */
    public List<ShiftComboJsonDatum> getShiftComboJsonData() {
        return shiftComboJsonData;
    }

    /**
     *
     * @return
     * The oTUIName
     */
    public String getOTUIName() {
        return oTUIName;
    }

    /**
     *
     * @return
     * The oTApplicability
     */
    public String getOTApplicability() {
        return oTApplicability;
    }

    /**
     *
     * @return
     * The allowedHoursBasis
     */
    public String getAllowedHoursBasis() {
        return allowedHoursBasis;
    }

    /**
     *
     * @return
     * The tTApplicability
     */
    public String getTTApplicability() {
        return tTApplicability;
    }

    /**
     *
     * @return
     * The sTApplicability
     */
    public String getSTApplicability() {
        return sTApplicability;
    }

    /**
     *
     * @return
     * The country
     */
    public String getCountry() {
        return country;
    }

}
