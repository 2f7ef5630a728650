/*
 * Wraps the ownArray list of pending task rows; getOwnArray returns the list Gson built, or null
 * when the JSON had no ownArray key.
 */
package com.rendania.globalintranet.response.ipms.TBPendingTaskWiseApproval;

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
