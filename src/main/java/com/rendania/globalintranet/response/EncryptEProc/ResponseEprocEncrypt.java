/*
 * Top-level reply type: Gson reads its "d" object into D, and D's results list holds Result
 * entries with EncrId strings.
 */
package com.rendania.globalintranet.response.EncryptEProc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseEprocEncrypt extends BaseResponse {

    @SerializedName("d")
    @Expose
    private D d;

    /**
     * Returns null when the reply has no "d" key.
     */
    public D getD() {
        return d;
    }
}
