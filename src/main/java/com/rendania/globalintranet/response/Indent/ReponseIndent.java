/*
 * Top-level reply whose "d" object becomes D; callers reach each Result via getD().getResults()
 * and must check both for null.
 */
package com.rendania.globalintranet.response.Indent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ReponseIndent extends BaseResponse{

    @SerializedName("d")
    @Expose
    private D d;

    public D getD() {
        return d;
    }
}
