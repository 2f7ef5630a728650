/*
 * Top-level Gson model exposing the indent-details D object under the lowercase "d" key.
 */
package com.rendania.globalintranet.response.indent_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ReposeIndentDetails extends BaseResponse {
    @SerializedName("d")
    @Expose
    private D d;

    /**
     * Null when the reply has no "d" key.
     */
    public D getD() {
        return d;
    }
}
