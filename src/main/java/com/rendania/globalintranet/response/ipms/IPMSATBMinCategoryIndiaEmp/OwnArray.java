/*
 * One entry of that list, carrying a single string read from the JSON key value; null if the key
 * is missing.
 */
package com.rendania.globalintranet.response.ipms.IPMSATBMinCategoryIndiaEmp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse {

    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
