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
 * Health questionnaire page. Screens that find the questionnaire not yet submitted (150 status "0")
 * replace themselves with this one; the page is filled in for the signed-in employee id.
 */
public class COVIDQuestionnarieWebView extends Fragment {

    AppPreference appPreference;
    public String questionnaireLoadURL = "https://api.intranet.example/EnterpriseAPI/checkMedicalStatus/questionnaire?empId=";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);

        appPreference = new AppPreference(getActivity());

        WebView mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        try {
            mWebView.loadUrl(questionnaireLoadURL + URLEncoder.encode(appPreference.getEmpId(), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
