/*
 * One financial line item, filled by Gson and exposed only through getters. All four values are
 * strings, including the id and numbers, so no numeric conversion happens and any absent key reads
 * as null.
 */
package com.rendania.globalintranet.response.ipms.IPMSApplyATBFinID;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    @SerializedName("externalNo")
    @Expose
    private String externalNo;

    /**
     * No check ties this id to the number or name; each comes from its own key.
     */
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
