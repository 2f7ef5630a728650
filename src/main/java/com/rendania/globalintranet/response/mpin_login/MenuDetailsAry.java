/*
 * Describes one menu entry of the MPIN login reply, with the same three String keys as the
 * mpin_creation menu class; the two are distinct types, so a list of one cannot be assigned to the
 * other.
 */
package com.rendania.globalintranet.response.mpin_login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuDetailsAry {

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
