/*
 * Parses the peers reply into a single roleList field; with Object as the element type, Gson
 * builds each element in its generic form, by default a map for a JSON object and a Double for a
 * number.
 */
package com.rendania.globalintranet.response.myPeersResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

/**********************************************************************************************************************
 *
 *                                        *****  My peersResponse  *****
 *
 * Get response of my  peers  details
 *
 * 1.roleList-@Expose
 *
 */

public class MyPeersLeaveResponse extends BaseResponse {


    @SerializedName("roleList")
    @Expose
    private List<Object> roleList = null;

}
