/*
 * Top-level asset reply: Gson maps the "d" key to D, so callers reach the asset rows through
 * getD().getResults().
 */
package com.rendania.globalintranet.response.my_assets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ReponseMyAssets extends BaseResponse {

    @SerializedName("d")
    @Expose
    private D d;

    public D getD() {
        return d;
    }
}
