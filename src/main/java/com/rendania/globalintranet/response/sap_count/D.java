/*
 * Unlike the other D wrappers, this one does not extend BaseResponse and only carries the
 * "results" list of Result entries.
 */
package com.rendania.globalintranet.response.sap_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class D {

    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

}
