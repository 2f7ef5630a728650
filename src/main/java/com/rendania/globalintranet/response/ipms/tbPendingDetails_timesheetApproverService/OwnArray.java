/*
 * A single row holding only a status string taken from the "status" key; Gson ignores any other
 * keys in the row by default.
 */
package com.rendania.globalintranet.response.ipms.tbPendingDetails_timesheetApproverService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return this.status;
    }
}
