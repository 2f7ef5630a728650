package com.rendania.globalintranet.response.ipms.IPMSRespRuleConfigByLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One shift of "shiftComboJsonData": the id sent with a booking and the name shown in the spinner.
 */
public class ShiftComboJsonDatum {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("value")
    @Expose
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
