/*
 * Read-only Gson holder for the object under the "d" key of the expense-details reply; a key
 * missing from the JSON leaves its string null.
 */
package com.rendania.globalintranet.response.emp_expense_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class D extends BaseResponse {

    /**
     * The JSON keys DecisionKey and MsgType start with a capital, unlike the fields, so the
     * annotations must stay exact.
     */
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
