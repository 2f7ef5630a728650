/*
 * Wrapper Gson fills from the unlock-request reply's "ownObj"; getOwnArray gives the list of
 * requests, or null if that key is absent.
 */
package com.rendania.globalintranet.response.ipms.getUnlockApproval;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj   extends BaseResponse {

    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }

}
