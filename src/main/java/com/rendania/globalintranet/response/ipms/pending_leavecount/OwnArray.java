/*
 * Carries a list of leave ids as strings and a total as a boxed Integer; both stay null when their
 * keys are missing.
 */
package com.rendania.globalintranet.response.ipms.pending_leavecount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnArray extends BaseResponse {
    @SerializedName("leaveIds")
    @Expose
    private List<String> leaveIds = null;

    @SerializedName("totalLeavePendingForApproval")
    @Expose
    private Integer totalLeavePendingForApproval;

    public List<String> getLeaveIds() {
        return leaveIds;
    }

    public Integer getTotalLeavePendingForApproval() {
        return totalLeavePendingForApproval;
    }
}
