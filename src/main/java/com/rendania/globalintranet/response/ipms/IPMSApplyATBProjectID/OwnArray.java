/*
 * One row of the "ownArray" list, holding a project's data id, name and number as strings; with no
 * setters, the values arrive only through Gson deserialization.
 */
package com.rendania.globalintranet.response.ipms.IPMSApplyATBProjectID;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray  extends BaseResponse
{
    @SerializedName("projectDataId")
    @Expose
    private String projectDataId;
    @SerializedName("projectName")
    @Expose
    private String projectName;
    @SerializedName("projectNo")
    @Expose
    private String projectNo;

    /**
     * Returns null when the JSON row has no "projectDataId" key.
     */
    public String getProjectDataId() {
        return projectDataId;
    }

    /**
     *
     * @return
     * The projectName
     */
    public String getProjectName() {
        return projectName;
    }


    /**
     *
     * @return
     * The projectNo
     */
    public String getProjectNo() {
        return projectNo;
    }

}
