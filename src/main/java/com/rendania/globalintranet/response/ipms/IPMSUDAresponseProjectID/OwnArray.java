/*
 * Holds one project row from the ownArray list, mapping projectDataId, projectName and projectNo
 * to strings that getters return exactly as deserialized.
 */
package com.rendania.globalintranet.response.ipms.IPMSUDAresponseProjectID;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {
    /**
     * Both identifiers stay strings as sent, with no parsing, trimming or validation in this
     * class.
     */
    @SerializedName("projectDataId")
    @Expose
    private String projectDataId;
    @SerializedName("projectName")
    @Expose
    private String projectName;
    @SerializedName("projectNo")
    @Expose
    private String projectNo;

    public String getProjectDataId() {
        return projectDataId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectNo() {
        return projectNo;
    }
}
