/*
 * One financial line item row from "ownArray": an id, a number, a name and an external number,
 * each kept as the raw string Gson reads.
 */
package com.rendania.globalintranet.response.ipms.IPMSFinItemResponseUDA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray  extends BaseResponse
{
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

    /**
     *
     * @return
     * The externalNo
     */
    public String getExternalNo() {
        return externalNo;
    }

    /**
     *
     * @return
     * The financialLineItemId
     */
    public String getFinancialLineItemId() {
        return financialLineItemId;
    }


    /**
     *
     * @return
     * The financialLineItemName
     */
    public String getFinancialLineItemName() {
        return financialLineItemName;
    }

    /**
     *
     * @return
     * The financialLineItemNo
     */
    public String getFinancialLineItemNo() {
        return financialLineItemNo;
    }

}
