/*
 * Wraps the ownArray list of unlock request rows; because Gson leaves the null default when the
 * key is absent, getOwnArray can return null.
 */
package com.rendania.globalintranet.response.ipms.Response_Get_TB_Unlock_Req_List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class OwnObj extends BaseResponse {

    @SerializedName("ownArray")
    @Expose
    private List<OwnArray> ownArray = null;

    public List<OwnArray> getOwnArray() {
        return ownArray;
    }

}
