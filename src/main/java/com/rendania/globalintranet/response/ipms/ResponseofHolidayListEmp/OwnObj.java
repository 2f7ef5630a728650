/*
 * Holds the ownArray list of this package's OwnArray entries; the field starts null and Gson sets
 * it only if the JSON contains ownArray.
 */
package com.rendania.globalintranet.response.ipms.ResponseofHolidayListEmp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj extends BaseResponse {

    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray = null;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }

}
