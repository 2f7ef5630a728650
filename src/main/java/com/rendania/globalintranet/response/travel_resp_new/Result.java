package com.rendania.globalintranet.response.travel_resp_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One travel request from "results": the fields of an expense claim's row, plus the trip's
 * customer, source and destination.
 */
public class Result extends com.rendania.globalintranet.response.emp_expense.Result {

    @SerializedName("Customer")
    @Expose
    private String customer;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("Destination")
    @Expose
    private String destination;

    public String getCustomer() {
        return customer;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }
}
