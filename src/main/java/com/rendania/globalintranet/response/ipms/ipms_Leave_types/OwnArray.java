/*
 * One leave rule on the leave dashboard: its id, name and active flag, the consumed, in-process,
 * pending and total leave counts, a validity date range, its extra attributes and a list of
 * preceding leave entries. Gson builds the nested OtherRuleAttributes and PrecedingLeaveModelList
 * objects from the same JSON entry.
 */
package com.rendania.globalintranet.response.ipms.ipms_Leave_types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnArray  extends BaseResponse {

    /**
     * A Boolean wrapper, so it is null when the key is missing, and unboxing it in a condition
     * would then throw.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("leaveRuleId")
    @Expose
    private String leaveRuleId;
    @SerializedName("leaveRuleName")
    @Expose
    private String leaveRuleName;
    /**
     * The counts are Strings; Gson keeps a JSON number's text, so 1.5 arrives as "1.5" and callers
     * parse it themselves.
     */
    @SerializedName("leavesConsumed")
    @Expose
    private String leavesConsumed;
    @SerializedName("leavesInProcess")
    @Expose
    private String leavesInProcess;
    @SerializedName("leavesPending")
    @Expose
    private String leavesPending;
    @SerializedName("otherRuleAttributes")
    @Expose
    private OtherRuleAttributes otherRuleAttributes;
    /**
     * Starts null and stays null unless the JSON has this key.
     */
    @SerializedName("precedingLeaveModelList")
    @Expose
    private List<PrecedingLeaveModelList> precedingLeaveModelList = null;
    @SerializedName("totalLeave")
    @Expose
    private String totalLeave;
    @SerializedName("validityFromDateString")
    @Expose
    private String validityFromDateString;
    @SerializedName("validityToDateString")
    @Expose
    private String validityToDateString;

    public Boolean getActive() {
        return active;
    }

    public String getLeaveRuleId() {
        return leaveRuleId;
    }

    /**
     * Setters exist only for id, name and attributes, so these can be replaced after parsing while
     * the counts stay as received.
     */
    public void setLeaveRuleId(String leaveRuleId) {
        this.leaveRuleId = leaveRuleId;
    }

    public String getLeaveRuleName() {
        return leaveRuleName;
    }

    public void setLeaveRuleName(String leaveRuleName) {
        this.leaveRuleName = leaveRuleName;
    }

    public String getLeavesConsumed() {
        return leavesConsumed;
    }

    public String getLeavesInProcess() {
        return leavesInProcess;
    }

    public String getLeavesPending() {
        return leavesPending;
    }

    public OtherRuleAttributes getOtherRuleAttributes() {
        return otherRuleAttributes;
    }

    public void setOtherRuleAttributes(OtherRuleAttributes otherRuleAttributes) {
        this.otherRuleAttributes = otherRuleAttributes;
    }

    public List<PrecedingLeaveModelList> getPrecedingLeaveModelList() {
        return precedingLeaveModelList;
    }

    public String getTotalLeave() {
        return totalLeave;
    }

    public String getValidityFromDateString() {
        return validityFromDateString;
    }

    public String getValidityToDateString() {
        return validityToDateString;
    }

}
