package com.rendania.globalintranet.response.travel_resp_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

/**
 * Wraps the "results" array of pending travel requests under "d".
 */
public class D extends BaseResponse {

    /**
     * Null, not empty, when the reply has no "results" key.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public List<Result> getResults() {
        return results;
    }
}
