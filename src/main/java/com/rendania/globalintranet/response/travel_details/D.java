package com.rendania.globalintranet.response.travel_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * DecisionKey echoes the decision (0001 approve, 0002 send back, 0003 reject); MsgType "S" means
 * it was recorded.
 */
public class D extends BaseResponse {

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
