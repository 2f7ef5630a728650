/*
 * Top-level attachment reply: its "d" key maps to D, so attachments are reached through
 * getD().getResults().
 */
package com.rendania.globalintranet.response.response_attachment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseAttachment extends BaseResponse {

    @SerializedName("d")
    @Expose
    private D d;

    public D getD() {
        return d;
    }
}
