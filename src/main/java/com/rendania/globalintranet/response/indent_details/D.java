/*
 * Gson holder for the object under the "d" key of the indent-details reply, with DecisionKey and
 * MsgType strings.
 */
package com.rendania.globalintranet.response.indent_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the expense-details D, this class does not extend BaseResponse.
 */
public class D {

    @SerializedName("DecisionKey")
    @Expose
    private String decisionKey;
    @SerializedName("MsgType")
    @Expose
    private String msgType;

    public String getDecisionKey() {
        return decisionKey;
    }

    public String getMsgType() {
        return msgType;
    }
}
