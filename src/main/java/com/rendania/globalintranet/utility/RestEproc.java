package com.rendania.globalintranet.utility;

import android.content.Context;

import com.rendania.globalintranet.connections.RestPostValidation;

import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * The eProc call (149): an HTTPS POST of a JSON object, trusted only through the given CA
 * certificate. The caller reads the response and its set-cookie header.
 */
public class RestEproc {

    private int mApiNo = 0;

    public RestEproc(int mApiNo) {
        this.mApiNo = mApiNo;
    }

    public HttpsURLConnection restValidateCert(String url, InputStream stream, JSONObject jsonmain, Context context) {
        return new RestPostValidation(mApiNo).postValidateCert(url, stream, jsonmain);
    }
}
