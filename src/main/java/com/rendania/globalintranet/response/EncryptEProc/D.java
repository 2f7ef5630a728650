/*
 * Holds the object under the reply's "d" key, whose "results" array Gson turns into a list of
 * Result entries.
 */
package com.rendania.globalintranet.response.EncryptEProc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class D extends BaseResponse {

        /**
         * This stays null, not an empty list, when "results" is missing, so check it before
         * looping.
         */
        @SerializedName("results")
        @Expose
        private List<Result> results = null;

        public List<Result> getResults() {
            return results;
        }
    }
