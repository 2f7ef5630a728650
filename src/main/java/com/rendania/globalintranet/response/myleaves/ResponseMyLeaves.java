/*
 * Reads the "employeeLeaveDeatils" key into a list of untyped Objects, so each entry stays in
 * Gson's generic map, list or primitive form.
 */
package com.rendania.globalintranet.response.myleaves;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

import java.util.List;

public class ResponseMyLeaves extends BaseResponse {

    @SerializedName("employeeLeaveDeatils")
    @Expose
    private List<Object> employeeLeaveDeatils = null;

}
