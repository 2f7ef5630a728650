/*
 * Extra attributes of one leave rule, read by Gson from the rule's "otherRuleAttributes" object:
 * the Min_App value, country, nature, and the attachment and leave-in-hours flags, all as text.
 */
package com.rendania.globalintranet.response.ipms.ipms_Leave_types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OtherRuleAttributes extends BaseResponse {

    @SerializedName("Min_App")
    @Expose
    private String minApp;


    public String getMinApp() {
        return minApp;
    }
    public String getCountry() {
        return country;
    }

    public String getNature() {
        return nature;
    }

    @SerializedName("Country")
    @Expose
    private String country;

    /**
     * These JSON keys include the capitals, underscores and trailing question mark shown, and must
     * match the server exactly.
     */
    @SerializedName("Is_Attachment_Requried?")
    @Expose
    private String isAttachmentRequried;

    public String getIsLeaveInHours() {
        return isLeaveInHours;
    }

    @SerializedName("Is_Leave_in_Hours?")
    @Expose
    private String isLeaveInHours;


    public String getIsAttachmentRequried() {
        return isAttachmentRequried;
    }

    /**
     * The only setter in this class, letting callers overwrite the attachment flag after parsing.
     */
    public void setIsAttachmentRequried(String isAttachmentRequried) {
        this.isAttachmentRequried = isAttachmentRequried;
    }

    @SerializedName("Nature")
    @Expose
    private String nature;


}
