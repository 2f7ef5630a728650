/*
 * One financial line item as Gson reads it from the ownArray list: an id, a number, a name and an
 * external number, all kept as text and read through getters only.
 */
package com.rendania.globalintranet.response.ipms.financial_line_item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray  extends BaseResponse {

    @SerializedName("externalNo")
    @Expose
    private String externalNo;

    @SerializedName("financialLineItemId")
    @Expose
    private String financialLineItemId;

    @SerializedName("financialLineItemName")
    @Expose
    private String financialLineItemName;

    @SerializedName("financialLineItemNo")
    @Expose
    private String financialLineItemNo;

    public String getExternalNo() {
        return externalNo;
    }

    public String getFinancialLineItemId() {
        return financialLineItemId;
    }

    public String getFinancialLineItemName() {
        return financialLineItemName;
    }

    public String getFinancialLineItemNo() {
        return financialLineItemNo;
    }
}
