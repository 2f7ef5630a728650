/*
 * Holds one element of the ownArray list, mapping the JSON keys isBillable, udaId and udaName to
 * private strings returned unchanged by getters, with no setters.
 */
package com.rendania.globalintranet.response.ipms.IPMSResponseActivityforUDA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    /**
     * isBillable arrives as text, not a boolean, so callers must compare the string themselves.
     */
    @SerializedName("isBillable")
    @Expose
    private String isBillable;
    @SerializedName("udaId")
    @Expose
    private String udaId;
    @SerializedName("udaName")
    @Expose
    private String udaName;

    public String getIsBillable() {
        return isBillable;
    }

    public String getUdaId() {
        return udaId;
    }

    public String getUdaName() {
        return udaName;
    }
}
