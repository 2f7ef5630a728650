/*
 * Gson target for a reply whose only own field is the "status" string; getStatus returns null when
 * the JSON omits that key.
 */
package com.rendania.globalintranet.response.ipms.IPMSApplyUnlockTimeBookingRequestResp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSUnlockTBReqtResponse extends BaseResponse
{
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
