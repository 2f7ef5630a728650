/*
 * Gson fills three text fields from the version reply: the version number, the download link and
 * the timeout. They are exposed read-only.
 */
package com.rendania.globalintranet.response.updateVersion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

/**
 * First element of the version-check reply (100). timeOut is stored for the idle-session check.
 */
public class CheckUpdatedVersionResponse extends BaseResponse {

    @SerializedName("verNo")
    @Expose
    private String verNo;
    @SerializedName("downloadlink")
    @Expose
    private String downloadlink;
    /**
     * Kept as text, not a number, and null when the key is missing.
     */
    @SerializedName("timeOut")
    @Expose
    private String timeOut;

    public String getVerNo() {
        return verNo;
    }

    public String getDownloadlink() {
        return downloadlink;
    }

    public String getTimeOut() {
        return timeOut;
    }
}
