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
 * Privacy policy page, opened from About and from More. It is a web page shown in a WebView.
 */
public class PrivacyPolicyFragment extends Fragment {

    public String privacyPolicyURL = "https://api.intranet.example/privacyPolicy";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);

        WebView mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(privacyPolicyURL);
        return view;
    }
}
