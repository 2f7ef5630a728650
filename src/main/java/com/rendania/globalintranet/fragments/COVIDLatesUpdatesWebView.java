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

/**
 * Tab four when the menu flag recStatus is "1": shows the menu page whose URL came with the
 * sign-in reply (menuUrl, stored as ShownMenuURL); the tab title is its menuName.
 */
public class COVIDLatesUpdatesWebView extends Fragment {

    AppPreference appPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);

        appPreference = new AppPreference(getActivity());

        WebView mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(appPreference.getShownMenuURL().trim());
        return view;
    }
}
