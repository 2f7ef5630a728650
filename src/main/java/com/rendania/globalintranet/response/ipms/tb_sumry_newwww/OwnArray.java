/*
 * One row of the newer summary, holding leave, approved and filled minute totals plus a date
 * string. Only the filled minutes and the date string have setters.
 */
package com.rendania.globalintranet.response.ipms.tb_sumry_newwww;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    /**
     * The key string must match the server's spelling exactly for Gson to fill this field, and the
     * field and getter names follow that spelling.
     */
    @SerializedName("totalLeaveNoOfNinutes")
    @Expose
    private Integer totalLeaveNoOfNinutes;
    @SerializedName("totalMinutesApproved")
    @Expose
    private Integer totalMinutesApproved;
    /**
     * These Integer totals are null when the reply omits them, so callers that sum minutes must
     * check before unboxing.
     */
    @SerializedName("totalMinutesFilled")
    @Expose
    private Integer totalMinutesFilled;
    @SerializedName("tsDatString")
    @Expose
    private String tsDatString;

    public Integer getTotalLeaveNoOfNinutes() {
        return totalLeaveNoOfNinutes;
    }

    public Integer getTotalMinutesApproved() {
        return totalMinutesApproved;
    }

    public Integer getTotalMinutesFilled() {
        return totalMinutesFilled;
    }

    public void setTotalMinutesFilled(Integer totalMinutesFilled) {
        this.totalMinutesFilled = totalMinutesFilled;
    }

    public String getTsDatString() {
        return tsDatString;
    }

    public void setTsDatString(String tsDatString) {
        this.tsDatString = tsDatString;
    }
}
