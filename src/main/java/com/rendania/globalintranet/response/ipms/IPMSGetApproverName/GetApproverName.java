/*
 * Reads a reply whose only own field is the "approverName" string, returned unchanged by the
 * getter and null when the key is missing.
 */
package com.rendania.globalintranet.response.ipms.IPMSGetApproverName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class GetApproverName extends BaseResponse
{
    @SerializedName("approverName")
    @Expose
    private String approverName;

    public String getApproverName() {
        return approverName;
    }

}
