/*
 * Maps a reply with a single "status" key, which Gson stores as text; getStatus returns it
 * unparsed, or null when the key is missing.
 */
package com.rendania.globalintranet.response.ResonseUnlockTBApply;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseUnlockTBApply extends BaseResponse {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
