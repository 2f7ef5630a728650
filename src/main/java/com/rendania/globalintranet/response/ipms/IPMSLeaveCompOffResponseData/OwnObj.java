/*
 * Carries the "ownArray" list of comp-off credit rows; the getter returns the same list object, or
 * null if the key was absent.
 */
package com.rendania.globalintranet.response.ipms.IPMSLeaveCompOffResponseData;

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
