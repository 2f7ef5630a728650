/*
 * Middle layer of the approver reply: Gson reads its "ownArray" key as one OwnArray object, not a
 * list.
 */
package com.rendania.globalintranet.response.secondlevelapprover;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnObj extends BaseResponse {

    @SerializedName("ownArray")
    @Expose
    private OwnArray ownArray;

    public OwnArray getOwnArray() {
        return ownArray;
    }

}
