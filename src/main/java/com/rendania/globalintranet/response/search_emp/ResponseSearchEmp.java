/*
 * Employee search reply made of three strings: sessionCode, sessionMsg and "result". The "result"
 * key is read as a plain string, so Gson parses no further structure from it, and each getter
 * returns null when its key is missing.
 */
package com.rendania.globalintranet.response.search_emp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseSearchEmp extends BaseResponse {

    @SerializedName("sessionCode")
    @Expose
    private String sessionCode;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("sessionMsg")
    @Expose
    private String sessionMsg;

    public String getResult() {
        return result;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSessionMsg() {
        return sessionMsg;
    }
}
