/*
 * Holds the "results" array from the asset reply's "d" wrapper, which Gson turns into one Result
 * per JSON element.
 */
package com.rendania.globalintranet.response.my_assets;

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
