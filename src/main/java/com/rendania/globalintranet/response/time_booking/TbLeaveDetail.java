/*
 * One row of the time booking reply's "tbLeaveDetails" list. Gson fills each field from the key
 * named in its annotation, and every getter returns the parsed value as is. Every field is a
 * string except compOff, a boxed Integer, so any arithmetic on the other fields requires the
 * caller to parse them first.
 */
package com.rendania.globalintranet.response.time_booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Does not extend BaseResponse, unlike the reply class that contains it.
 */
public class TbLeaveDetail {

    /**
     * Field order has no effect on parsing, because Gson matches each JSON key to the field that
     * carries that name in its annotation.
     */
    @SerializedName("employeeId")
    @Expose
    private String employeeId;
    @SerializedName("employeeName")
    @Expose
    private String employeeName;
    @SerializedName("bdt")
    @Expose
    private String bdt;
    @SerializedName("abdt")
    @Expose
    private String abdt;
    @SerializedName("bst")
    @Expose
    private String bst;
    @SerializedName("bot")
    @Expose
    private String bot;
    @SerializedName("abst")
    @Expose
    private String abst;
    @SerializedName("abot")
    @Expose
    private String abot;
    @SerializedName("nbst")
    @Expose
    private String nbst;
    @SerializedName("nbot")
    @Expose
    private String nbot;
    @SerializedName("anbst")
    @Expose
    private String anbst;
    @SerializedName("anbot")
    @Expose
    private String anbot;
    @SerializedName("btt")
    @Expose
    private String btt;
    @SerializedName("abtt")
    @Expose
    private String abtt;
    @SerializedName("projectId")
    @Expose
    private String projectId;
    @SerializedName("wbsElement")
    @Expose
    private String wbsElement;
    @SerializedName("wbsId")
    @Expose
    private String wbsId;
    /**
     * This is the only non-string field. A missing key leaves it null, and a non-integer value
     * makes Gson throw a JsonSyntaxException for the whole reply.
     */
    @SerializedName("compOff")
    @Expose
    private Integer compOff;
    @SerializedName("billableIn")
    @Expose
    private String billableIn;

    /**
     * Getters are sorted alphabetically rather than in field order. Each of the 19 fields has
     * exactly one getter, which returns the stored value without conversion.
     */
    public String getAbdt() {
        return abdt;
    }

    public String getAbot() {
        return abot;
    }

    public String getAbst() {
        return abst;
    }

    public String getAbtt() {
        return abtt;
    }

    public String getAnbot() {
        return anbot;
    }

    public String getAnbst() {
        return anbst;
    }

    public String getBdt() {
        return bdt;
    }

    public String getBillableIn() {
        return billableIn;
    }

    public String getBot() {
        return bot;
    }

    public String getBst() {
        return bst;
    }

    public String getBtt() {
        return btt;
    }

    public Integer getCompOff() {
        return compOff;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getNbot() {
        return nbot;
    }

    public String getNbst() {
        return nbst;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getWbsElement() {
        return wbsElement;
    }

    public String getWbsId() {
        return wbsId;
    }

}
