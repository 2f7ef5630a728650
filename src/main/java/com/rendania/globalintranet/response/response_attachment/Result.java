/*
 * One attachment entry with four string fields taken from the keys Tripno, AttachId, Filename and
 * Objtp. Each getter returns the parsed text, or null if its key was missing.
 */
package com.rendania.globalintranet.response.response_attachment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class Result extends BaseResponse {

    @SerializedName("Tripno")
    @Expose
    private String tripno;
    @SerializedName("AttachId")
    @Expose
    private String attachId;
    @SerializedName("Filename")
    @Expose
    private String filename;
    @SerializedName("Objtp")
    @Expose
    private String objtp;

    public String getTripno() {
        return tripno;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getObjtp() {
        return objtp;
    }

    public String getFilename() {
        return filename;
    }
}
