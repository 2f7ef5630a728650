/*
 * Opens the eProc page in a WebView with JavaScript enabled and passes the stored id as the
 * userName query value. Links stay inside the view.
 */
package com.rendania.globalintranet.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.utility.AppPreference;

import java.net.URLEncoder;

/**
 * eProc approvals page, opened from the eProc row of My Actions. The encrypted eProc user id was
 * fetched by MyActionsFragment (149) and stored as EncryptedEProcId.
 */
public class EProc extends Fragment {

    AppPreference appPreference;
    /**
     * Ends with "userName=", so the encoded id is appended directly after it.
     */
    public String eProcLoadURL = "https://api.intranet.example/eProc/appHome?userName=";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);

        appPreference = new AppPreference(getActivity());

        WebView mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        try {
            // The id is URL-encoded as UTF-8 so characters such as +, / or = keep their meaning in
            // the query. If encoding throws, the trace is printed and the blank WebView is still
            // returned.
            mWebView.loadUrl(eProcLoadURL + URLEncoder.encode(appPreference.getEncryptedEProcId(), "utf-8").trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
