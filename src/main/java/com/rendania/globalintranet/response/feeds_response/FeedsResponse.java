/*
 * Gson model that maps the empFeedsDetails array into a list of untyped elements.
 */
package com.rendania.globalintranet.response.feeds_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class FeedsResponse extends BaseResponse {

    /**
     * Being List<Object>, each element takes Gson's generic form: a map for a JSON object, Double
     * for a number, or String or Boolean.
     */
    @SerializedName("empFeedsDetails")
    @Expose
    private List<Object> empFeedsDetails = null;

}
