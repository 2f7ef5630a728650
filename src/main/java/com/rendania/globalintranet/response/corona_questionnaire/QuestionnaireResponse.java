/*
 * Maps a reply with one "empsubmitStatus" key; Gson stores it as text, and getEmpsubmitStatus
 * returns it unchanged, or null when the key is absent.
 */
package com.rendania.globalintranet.response.corona_questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class QuestionnaireResponse extends BaseResponse {

    @SerializedName("empsubmitStatus")
    @Expose
    private String empsubmitStatus;

    public String getEmpsubmitStatus() {
        return empsubmitStatus;
    }

}
