/*
 * Sits between ReponseIndent and its Result rows: Gson maps the "results" array under "d" into
 * this list.
 */
package com.rendania.globalintranet.response.Indent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class D{

        /**
         * This is null when the key is absent, so check it before iterating.
         */
        @SerializedName("results")
        @Expose
        private List<Result> results = null;

        public List<Result> getResults() {
            return results;
        }
    }
