/*
 * One row of the results list under D: Gson fills each String field from the JSON key in its
 * @SerializedName, and each getter returns that text unchanged, or null when the key was absent.
 * Amount, time and date-text fields are not parsed or checked here, so callers convert them as
 * needed. The Java names follow mixed styles, but only the annotation strings control which key
 * feeds which field.
 */
package com.rendania.globalintranet.response.emp_expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("WiId")
    @Expose
    private String wiId;
    @SerializedName("Pernr")
    @Expose
    private String pernr;
    @SerializedName("Ename")
    @Expose
    private String ename;
    @SerializedName("TripNo")
    @Expose
    private String tripNo;
    @SerializedName("DepTime")
    @Expose
    private String depTime;
    @SerializedName("ArrTime")
    @Expose
    private String arrTime;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("AccText")
    @Expose
    private String accText;
    /**
     * The four Sum fields and TripTotal are separate strings, and no link between them is checked;
     * a sent "300.50" arrives as that text.
     */
    @SerializedName("SumReimbu")
    @Expose
    private String sumReimbu;
    @SerializedName("SumAdvanc")
    @Expose
    private String sumAdvanc;
    @SerializedName("SumPayout")
    @Expose
    private String sumPayout;
    @SerializedName("SumPaidco")
    @Expose
    private String sumPaidco;
    @SerializedName("TripTotal")
    @Expose
    private String tripTotal;
    /**
     * Currency is kept beside the amounts but is never applied to them here.
     */
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("Costcenter")
    @Expose
    private String costcenter;
    @SerializedName("CostcenterTxt")
    @Expose
    private String costcenterTxt;
    /**
     * Keys must match case exactly: "dep_date_char" is lowercase while "ARR_DATE_CHAR" is
     * uppercase, and swapping either spelling would silently leave the field null.
     */
    @SerializedName("dep_date_char")
    @Expose
    private String dep_date_char;
    @SerializedName("ARR_DATE_CHAR")
    @Expose
    private String ARR_DATE_CHAR;
    /**
     * Only the annotation ties this field to "Attach"; renaming the field or its getter changes
     * nothing in the mapping.
     */
    @SerializedName("Attach")
    @Expose
    private String Attach;
    @SerializedName("TRIPTYP")
    @Expose
    private String TRIPTYP;
    @SerializedName("LVL_1")
    @Expose
    private String LVL_1;
    @SerializedName("JUSTIFICATION")
    @Expose
    private String JUSTIFICATION;

    public String getJUSTIFICATION() {
        return JUSTIFICATION;
    }

    public String getLVL_1() {
        return LVL_1;
    }

    public String getTRIPTYP() {
        return TRIPTYP;
    }

    public String getAttach() {
        return Attach;
    }

    public String getARR_DATE_CHAR() {
        return ARR_DATE_CHAR;
    }

    public String getDep_date_char() {
        return dep_date_char;
    }

    public String getUserId() {
        return userId;
    }

    public String getWiId() {
        return wiId;
    }

    public String getPernr() {
        return pernr;
    }

    public String getEname() {
        return ename;
    }

    public String getTripNo() {
        return tripNo;
    }

    public String getDepTime() {
        return depTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    public String getLocation() {
        return location;
    }

    public String getCountry() {
        return country;
    }

    public String getAccText() {
        return accText;
    }

    public String getSumReimbu() {
        return sumReimbu;
    }

    public String getSumAdvanc() {
        return sumAdvanc;
    }

    public String getSumPayout() {
        return sumPayout;
    }

    public String getSumPaidco() {
        return sumPaidco;
    }

    public String getTripTotal() {
        return tripTotal;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCostcenter() {
        return costcenter;
    }

    public String getCostcenterTxt() {
        return costcenterTxt;
    }
}
