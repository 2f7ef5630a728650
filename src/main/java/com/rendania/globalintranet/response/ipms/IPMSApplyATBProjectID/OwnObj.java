/*
 * Holds the "ownArray" JSON list of project rows; the list stays null when the key is absent, so
 * iterating it unchecked can throw NullPointerException.
 */
package com.rendania.globalintranet.response.ipms.IPMSApplyATBProjectID;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj extends BaseResponse
{

    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray = null;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }


}
