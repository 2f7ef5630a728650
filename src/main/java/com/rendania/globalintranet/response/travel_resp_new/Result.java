package com.rendania.globalintranet.response.travel_resp_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One travel request from "results". Amounts, dates and times are kept as the raw text received;
 * DepTime and ArrTime come as durations such as "PT14H30M00S".
 */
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
    @SerializedName("Customer")
    @Expose
    private String customer;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("Destination")
    @Expose
    private String destination;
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
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("Costcenter")
    @Expose
    private String costcenter;
    @SerializedName("CostcenterTxt")
    @Expose
    private String costcenterTxt;
    @SerializedName("dep_date_char")
    @Expose
    private String dep_date_char;
    @SerializedName("ARR_DATE_CHAR")
    @Expose
    private String ARR_DATE_CHAR;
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

    public String getCustomer() {
        return customer;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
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

    public String getDep_date_char() {
        return dep_date_char;
    }

    public String getARR_DATE_CHAR() {
        return ARR_DATE_CHAR;
    }

    public String getAttach() {
        return Attach;
    }

    public String getTRIPTYP() {
        return TRIPTYP;
    }

    public String getLVL_1() {
        return LVL_1;
    }

    public String getJUSTIFICATION() {
        return JUSTIFICATION;
    }
}
