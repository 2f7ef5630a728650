/*
 * One time-booking ownArray entry with a status text and a loosely typed message.
 */
package com.rendania.globalintranet.response.ipms.TimeBooking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray  extends BaseResponse {


    /**
     * Gson can store any JSON value here, such as a String or a Map, so callers check the type.
     */
    @SerializedName("message")
    @Expose
    private Object message;
    @SerializedName("status")
    @Expose
    private String status;

    public Object getMessage() {
        return message;
    }


    public String getStatus() {
        return status;
    }

}
