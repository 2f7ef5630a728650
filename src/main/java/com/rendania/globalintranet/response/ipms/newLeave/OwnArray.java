/*
 * One project row with its id, name and number, all kept as strings exactly as the JSON sends
 * them; Gson sets the fields by reflection, and absent keys stay null.
 */
package com.rendania.globalintranet.response.ipms.newLeave;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {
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
