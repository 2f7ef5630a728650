/*
 * Inner "d" object of the attachment reply, holding the "results" array that Gson turns into one
 * Result per element.
 */
package com.rendania.globalintranet.response.response_attachment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class D extends BaseResponse {

    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
