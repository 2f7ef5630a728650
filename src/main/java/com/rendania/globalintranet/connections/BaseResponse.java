/*
 * Carries the request number that response handlers compare before casting to a concrete response
 * type.
 */
package com.rendania.globalintranet.connections;

public class BaseResponse {
    int apiName;

    public int getApiName() {
        return apiName;
    }

    public void setApiName(int apiName) {
        this.apiName = apiName;
    }
}
