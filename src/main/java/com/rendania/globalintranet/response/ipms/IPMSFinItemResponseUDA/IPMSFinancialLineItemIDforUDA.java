/*
 * Top-level Gson target whose "ownObj" holds the list of financial line item rows defined by
 * OwnArray in this package.
 */
package com.rendania.globalintranet.response.ipms.IPMSFinItemResponseUDA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSFinancialLineItemIDforUDA extends BaseResponse
{
    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
