/*
 * Top-level Gson model for the financial line item reply; its "ownObj" key becomes an OwnObj
 * wrapping the list of line items.
 */
package com.rendania.globalintranet.response.ipms.financial_line_item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class GetFinancialLineItem extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
