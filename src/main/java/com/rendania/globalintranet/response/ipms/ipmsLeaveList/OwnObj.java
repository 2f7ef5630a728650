/*
 * Holds the leave list's "ownArray" as OwnArray entries; like them, it does not extend
 * BaseResponse.
 */
package com.rendania.globalintranet.response.ipms.ipmsLeaveList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OwnObj {

    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }

}
