/*
 * Top-level Gson model for the financial line item lookup reply; getOwnObj() leads to the list of
 * line items.
 */
package com.rendania.globalintranet.response.ipms.IPMSApplyATBFinID;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSApplyATBFinLineItemId1 extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
