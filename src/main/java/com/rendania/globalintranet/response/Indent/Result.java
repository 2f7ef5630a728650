/*
 * One row of the results list that D holds: Gson fills each String field from the JSON key named
 * in its @SerializedName, and the getters hand the text back unchanged. No field is parsed or
 * checked, so every value stays exactly as the service sent it, and any key the reply omits leaves
 * its field null. Field declaration order has no effect on the mapping, which is why COSTDESC can
 * sit below its getter.
 */
package com.rendania.globalintranet.response.Indent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
            /**
             * Key matching is case-sensitive: a reply sending "userId" instead of "UserId" would
             * leave this null without any error.
             */
            @SerializedName("UserId")
            @Expose
            private String userId;
            @SerializedName("WiId")
            @Expose
            private String wiId;
            @SerializedName("Indentno")
            @Expose
            private String indentno;
            @SerializedName("ProctypeDesc")
            @Expose
            private String proctypeDesc;
            @SerializedName("EkorgDesc")
            @Expose
            private String ekorgDesc;

    /**
     * Returns the value of the "COSTDESC" key; the uppercase Java name plays no part in the
     * mapping, which comes only from the annotation.
     */
    public String getCOSTDESC() {
        return COSTDESC;
    }

    @SerializedName("Abtei")
    @Expose
    private String abtei;

    @SerializedName("COSTDESC")
    @Expose
    private String COSTDESC;
    @SerializedName("MatypeDesc")
    @Expose
    private String matypeDesc;
    @SerializedName("Costobj")
    @Expose
    private String costobj;

    @SerializedName("CostobjDesc")
    @Expose
    private String costobjDesc;
    @SerializedName("Gsber")
    @Expose
    private String gsber;
    @SerializedName("Inddt")
    @Expose
    private String inddt;
    /**
     * Total stays a string, so a sent "1250.00" reaches callers as that text and must be parsed
     * before any arithmetic; Curr is likewise unparsed.
     */
    @SerializedName("Total")
    @Expose
    private String total;
    @SerializedName("Curr")
    @Expose
    private String curr;
    @SerializedName("Stkcknt")
    @Expose
    private String stkcknt;
    /**
     * Aprnt, Aprnt2 and Aprnt3 map three separate keys, and an absent one is null rather than
     * empty.
     */
    @SerializedName("Aprnt")
    @Expose
    private String aprnt;
    @SerializedName("Aprnt2")
    @Expose
    private String aprnt2;
    @SerializedName("Aprnt3")
    @Expose
    private String aprnt3;
    @SerializedName("Reqnt")
    @Expose
    private String reqnt;
    @SerializedName("Finote")
    @Expose
    private String finote;
    @SerializedName("Pdptnt")
    @Expose
    private String pdptnt;

    public String getReqempname() {
        return reqempname;
    }

    @SerializedName("Reqempname")
    @Expose
    private String reqempname;
    @SerializedName("StatusDesc")
    @Expose
    private String statusDesc;


    public String getUserId() {
        return userId;
    }

    public String getWiId() {
        return wiId;
    }

    public String getIndentno() {
        return indentno;
    }

    public String getProctypeDesc() {
        return proctypeDesc;
    }

    public String getEkorgDesc() {
        return ekorgDesc;
    }

    public String getAbtei() {
        return abtei;
    }

    public String getMatypeDesc() {
        return matypeDesc;
    }

    public String getCostobj() {
        return costobj;
    }

    public String getCostobjDesc() {
        return costobjDesc;
    }

    public String getGsber() {
        return gsber;
    }

    public String getInddt() {
        return inddt;
    }

    public String getTotal() {
        return total;
    }

    public String getCurr() {
        return curr;
    }

    public String getStkcknt() {
        return stkcknt;
    }

    public String getAprnt() {
        return aprnt;
    }

    public String getAprnt2() {
        return aprnt2;
    }

    public String getAprnt3() {
        return aprnt3;
    }

    public String getReqnt() {
        return reqnt;
    }

    public String getFinote() {
        return finote;
    }

    public String getPdptnt() {
        return pdptnt;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
