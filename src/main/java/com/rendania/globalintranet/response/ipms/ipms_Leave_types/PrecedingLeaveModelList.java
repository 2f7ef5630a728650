/*
 * One preceding leave entry inside a leave rule; Gson reads only its "leavesPending" key as text
 * and ignores any other keys.
 */
package com.rendania.globalintranet.response.ipms.ipms_Leave_types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class PrecedingLeaveModelList extends BaseResponse {

    @SerializedName("leavesPending")
    @Expose
    private String leavesPending;


    public String getLeavesPending() {
        return leavesPending;
    }

}
