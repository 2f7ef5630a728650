/*
 * Reads the "mgrDashBoard" key into a list of untyped Objects, so Gson leaves each element as a
 * generic map, list or primitive value.
 */
package com.rendania.globalintranet.response.peersLeaveOnRollBasis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class PeersLeaveResponseOnRollBasis extends BaseResponse {
    @SerializedName("mgrDashBoard")
    @Expose
    private List<Object> mgrDashBoard = null;
}
