/*
 * One entry pairing the "Api" string with "Count"; because Count is a boxed Integer, getCount()
 * returns null when the key is absent.
 */
package com.rendania.globalintranet.response.sap_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("Api")
    @Expose
    private String api;
    /**
     * A fractional value such as 1.5 makes Gson throw a JsonSyntaxException for the whole reply.
     */
    @SerializedName("Count")
    @Expose
    private Integer count;

    public String getApi() {
        return api;
    }

    public Integer getCount() {
        return count;
    }

}
