/*
 * One entry of D's results list: Gson copies the JSON key "EncrId" into encrId, which getEncrId
 * returns as raw text, or null if absent.
 */
package com.rendania.globalintranet.response.EncryptEProc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class Result extends BaseResponse {

        @SerializedName("EncrId")
        @Expose
        private String encrId;

    public String getEncrId() {
        return encrId;
    }
}
