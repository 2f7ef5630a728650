/*
 * Wraps the "ownArray" list of display request rows; the getter returns the stored list itself,
 * and null when the reply has no such key.
 */
package com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj  extends BaseResponse
{
    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray = null;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }

}
