package com.rendania.globalintranet.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendania.globalintranet.R;

/**
 * Employee assistance programme page. MainDashboard opens it after a tap on a push whose data
 * (stored as CommonNotif) is not empty.
 */
public class EmpAssistanceProg extends Fragment {

    public String eapLoadURL = "https://api.intranet.example/EAP/appHome";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);

        WebView mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(eapLoadURL);
        return view;
    }
}
