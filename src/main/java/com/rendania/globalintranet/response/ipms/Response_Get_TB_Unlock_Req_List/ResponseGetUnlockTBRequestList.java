/*
 * Top-level model for the unlock request list response; reach the rows through getOwnObj and then
 * getOwnArray, checking each for null.
 */
package com.rendania.globalintranet.response.ipms.Response_Get_TB_Unlock_Req_List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class ResponseGetUnlockTBRequestList extends BaseResponse {

    @SerializedName("ownObj")
    @Expose
    private OwnObj ownObj;

    public OwnObj getOwnObj() {
        return ownObj;
    }

}
