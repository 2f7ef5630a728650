/*
 * Describes one menu entry in the menuDetailsAry list of the MPIN creation reply; Gson fills the
 * three String fields from the keys recStatus, menuName and menuUrl.
 */
package com.rendania.globalintranet.response.mpin_creation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/************************************************************************************************************
 *
 *MenuDetailsAry-Model class
 *
 *MenuDetailsAry is used to parse the field
 *
 *1.recStatus-@Expose
 *
 *2.menuName-@Expose
 *
 *3.menuUrl-@Expose
 *
 *
 */

public class MenuDetailsAry {

    /**
     * Kept as raw text; no method here reads it, so any filtering of entries by status is up to
     * callers.
     */
    @SerializedName("recStatus")
    @Expose
    private String recStatus;
    @SerializedName("menuName")
    @Expose
    private String menuName;
    @SerializedName("menuUrl")
    @Expose
    private String menuUrl;

    public String getRecStatus() {
        return recStatus;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

}
