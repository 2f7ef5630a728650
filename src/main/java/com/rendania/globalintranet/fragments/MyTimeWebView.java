/*
 * Shows an intranet web page inside a fragment, but only after two server checks. When the view is
 * created, the employee id is posted to a medical-status endpoint under api id 150. In onSuccess,
 * a status of "0" swaps in the questionnaire fragment, and any other status runs the
 * session-timeout check. That check either calls the session-expire endpoint (api id 131), whose
 * success sends the user to the sign-in activity, or refreshes the stored last-access time and
 * loads the page with the encrypted login name appended. SSL errors while loading are handed to a
 * background task that retests the failing URL against a bundled keystore before the web view may
 * proceed.
 */
package com.rendania.globalintranet.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.corona_questionnaire.QuestionnaireResponse;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class MyTimeWebView extends Fragment implements AsyncTaskApi.ResponseHandler{


    WebView mWebView;
    ProgressDialog progressDialog;
    /**
     * Built in loadMyTimeWebViewURL as myTimeLoadURL followed by the encrypted, URL-encoded login
     * name.
     */
    String finalURL;
    AppPreference appPreference;
    /**
     * Set in timeout() and read by callLogOutAPI(), so the logout request depends on timeout()
     * having run first.
     */
    String strDevice_Id=null;
    /**
     * Last-access and current time strings, both in the "yyyy-MM-dd HH:mm:ss" form that timeout()
     * parses.
     */
    String LAT=null;
    String CT=null;
    String GLAT = null;
    public  String myTimeLoadURL = "https://api.intranet.example/myTime/appHome?userName=";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_time, container, false);

        appPreference = new AppPreference(getActivity());

        mWebView = view.findViewById(R.id.webview);

        // Starts the chain of network calls; the page is not loaded until the status response
        // reaches onSuccess.
        isCoronaQuestionnaireSubmitted();

        return view;
    }

    /**
     * Posts {"empId": ...} with the certificate stream to the medical-status endpoint, and the
     * reply comes back through onSuccess under api id 150. Without a network only a toast is
     * shown, so the page never loads.
     */
    private void isCoronaQuestionnaireSubmitted(){

        if (Utility.isNetworkAvailable(getActivity())) {

            try {
                new Encrypt();

                JSONObject jsonReqParams = new JSONObject();

                jsonReqParams.put("empId", appPreference.getEmpId());

                InputStream certInputStream = Utility.getCertificate(getActivity());

                new AsyncTaskApi(getActivity(), 150, this).execute("https://api.intranet.example/EnterpriseAPI/checkMedicalStatus/getEmpMedicalStatus", certInputStream, jsonReqParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleQuestionnaireWebViewFragmentIntent(String submitStatus){
        // Only "0" (any case) opens the questionnaire; every other status moves on to the timeout
        // check.
        if (submitStatus.equalsIgnoreCase("0")){
            replaceFragment(new COVIDQuestionnarieWebView());
        }else {
            timeout();
        }
    }

    private void loadMyTimeWebViewURL(){

        try {
            // The login name is encrypted first and the result is URL-encoded as UTF-8, so it can
            // sit as the userName query value.
            String encLaonInfo = URLEncoder.encode(Encrypt.encryptData(appPreference.getloginName()), "utf-8").trim();
            finalURL = myTimeLoadURL + encLaonInfo;
            webViewSetting();
            // Only the last client set is active, so this client's handlers run and the one
            // installed by webViewSetting is replaced; from that method only the JavaScript
            // setting remains in effect.
            mWebView.setWebViewClient(new SSLTolerentWebViewClient());
            // The dialog must exist before loadUrl, because SSLTolerentWebViewClient dismisses and
            // reshows this field from its page callbacks.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading..");
            progressDialog.show();
            mWebView.loadUrl(finalURL.trim());

            // Returning true consumes the long press, so the web view's own long-press handling
            // does not run.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            mWebView.setLongClickable(false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored timeout is treated as seconds, because it is divided by 60 and compared with
     * elapsed minutes. For example, timeout "900" gives 15; with LAT 10:00:00 and CT 10:16:30 on
     * the same date, the difference is 990000 ms, which is 16 minutes, and 16 ≥ 15 triggers
     * logout.
     */
    private void timeout() {
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // A non-numeric stored timeout throws NumberFormatException here, outside the
        // ParseException catch.
        Long timeOut = Long.parseLong(appPreference.getTimeOut());
        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        try {

            // If either time fails to parse, the catch only prints the trace, and neither logout
            // nor page load happens.
            Date date1 = sdf.parse(LAT);
            Date date2 = sdf.parse(CT);

            long difference = date2.getTime() - date1.getTime();
            // A negative gap gets one day added. For example, LAT 10:05:00 and CT 10:00:00 on the
            // same date give -300000 + 86400000 = 86100000 ms, which is 1435 minutes.
            if (difference < 0) {
                difference += 24L * 60 * 60 * 1000;
            }
            long minutes = difference / 60000;

            // Integer division drops the remainder, so a timeout of 90 seconds becomes 1 minute.
            if (minutes >= (timeOut / 60)) {
                callLogOutAPI();

            } else {
                // Saving CT here restarts the idle window from this visit.
                appPreference.setLastAccessedTime(CT);
                loadMyTimeWebViewURL();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value is URL-encoded first and then encrypted, the opposite order to the page URL, and
     * the request is posted under api id 131.
     */
    private void callLogOutAPI() {

        if (Utility.isNetworkAvailable(MyTimeWebView.this.getActivity())) {
            try {

                new Encrypt();

                JSONObject jsonReqParams = new JSONObject();


                String enc_sessioid =  Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                String enc_loginName =  Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                String enc_empId =  Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim()).trim();
                String enc_deviceId =  Encrypt.encryptData(URLEncoder.encode(strDevice_Id, "utf-8").trim()).trim();
                String appName =  Encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();


                jsonReqParams.put("sessionId", enc_sessioid);
                jsonReqParams.put("loginId", enc_loginName);
                jsonReqParams.put("empId", enc_empId);
                jsonReqParams.put("deviceID", enc_deviceId);
                jsonReqParams.put("appName", appName);

                InputStream certInputStream = Utility.getCertificate(MyTimeWebView.this.getActivity());

                new AsyncTaskApi(MyTimeWebView.this.getActivity(), 131, this).execute("https://api.intranet.example/EnterpriseAPI/Logout/sessionExpire", certInputStream, jsonReqParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Toast.makeText(MyTimeWebView.this.getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Uses the same pattern and locale as the parser in timeout(), in the device's default time
     * zone, so stored and current strings compare consistently.
     */
    public static String setCurrTime() {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setLenient(false);
        java.util.Date time = new java.util.Date();

        String LAT = dateFormat.format(time);

        return LAT;
    }

    /**
     * Enables JavaScript and installs a client whose error callbacks do nothing; the API 23+
     * overload forwards to the older signature.
     */
    private void webViewSetting() {

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

        });
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Responses are routed by api id: 150 is the medical status and 131 is logout, and other
        // ids are ignored. Each cast relies on AsyncTaskApi returning the matching response
        // subclass for that id.
        if (response.getApiName() == 150){
            QuestionnaireResponse questionnaireResponse = (QuestionnaireResponse) response;

            handleQuestionnaireWebViewFragmentIntent(questionnaireResponse.getEmpsubmitStatus());
        }

        else if (response.getApiName()==131){

            ResponseLogout logoutResponse = (ResponseLogout) response;

            // "SUC" (any case) marks a successful logout; otherwise the server's message is shown
            // and the user stays here.
            if (logoutResponse.getErrCode().equalsIgnoreCase("SUC")) {
                signInIntentNew();
            }

            else
            {
                Toast.makeText(MyTimeWebView.this.getActivity(), logoutResponse.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void signInIntentNew()
    {
        // Clears the stored "LAT" key and marks the user logged out before leaving.
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(MyTimeWebView.this.getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent i = new Intent(MyTimeWebView.this.getActivity(), MPINSignInActivity.class);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // Finishing the host activity keeps back navigation from returning to this page.
        getActivity().finish();
    }

    @Override
    public void onSuccessString(String response) {

    }

    //Replaces the current fragment and adds the transaction to the back stack.
    public void replaceFragment(Fragment someFragment) {
        if (someFragment != null) {
            // The back-stack entry is named by the new fragment's class string, and the fragment
            // replaces whatever is in R.id.frame.
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(someFragment.getClass().toString());
            transaction.replace(R.id.frame, someFragment);
            transaction.commit();
        }
    }

    /**
     * Expects params in order: SslErrorHandler, failing URL string, SslCertificate. The handler
     * proceeds only if every check in doInBackground passes; any exception sets the result to
     * "error", and onPostExecute then offers a dialog that cancels the handler.
     */
    public class MyTimeAsyncTask extends AsyncTask<Object,Void,String>{

        SslErrorHandler sslErrorHandler;
        String strResultData = null;
        Context mContext;

        public MyTimeAsyncTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected String doInBackground(Object... params) {

            try {

                sslErrorHandler =(SslErrorHandler) params[0];
                String failingUrl = (String) params[1];

                InputStream in = MyTimeWebView.this.getResources().openRawResource(R.raw.mykeystore);
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                try {
                    // A null password loads the keystore without an integrity check on its
                    // contents.
                    keyStore.load(in, null);
                } finally {
                    in.close();
                }
                // Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                // The trust manager accepts only chains that lead to certificates in the bundled
                // keystore.
                tmf.init(keyStore);

                // Create an SSLContext that uses our TrustManager
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, tmf.getTrustManagers(), null);

                URL url = new URL(failingUrl);

                HttpsURLConnection urlConnection = (HttpsURLConnection)url.openConnection();
                urlConnection.setSSLSocketFactory(context.getSocketFactory());

                try {
                    // connect() performs the TLS handshake, so a server chain the keystore does
                    // not trust throws here and goes to the catch.
                    urlConnection.connect();
                } finally {
                    urlConnection.disconnect();
                }

                // From Android 10 the certificate that the web view rejected can be read. It must
                // itself chain to the keystore, or checkServerTrusted throws and the error dialog
                // shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ((X509TrustManager) tmf.getTrustManagers()[0]).checkServerTrusted(new X509Certificate[]{((SslCertificate) params[2]).getX509Certificate()}, "RSA");
                }

                // This line runs only after all checks pass; strResultData then stays null, so
                // onPostExecute shows nothing.
                sslErrorHandler.proceed();

            } catch (Exception e) {
                strResultData = "error";
                e.printStackTrace();
            }
            return strResultData;
        }

        @Override
        protected void onPostExecute(String toatData) {
            super.onPostExecute(toatData);

            if(toatData!=null && toatData.equals("error"))
            {
                //open alert dialog here
                AlertDialog.Builder dialog = new AlertDialog.Builder(MyTimeWebView.this.getActivity());
                dialog.setMessage("Invalid Certificate");
                dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling tells the web view to abort the load that raised the SSL
                        // error.
                        sslErrorHandler.cancel();
                    }
                });
                dialog.create().show();
            }


        }
    }

    public class SSLTolerentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Shows the loading dialog again for each navigation the web view checks;
            // onPageFinished hides it.
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            // The superclass returns false, so the web view loads the request itself.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            try{
                // Passes the handler, URL and certificate in the order MyTimeAsyncTask reads them,
                // which leaves the proceed-or-cancel decision to that task.
                new MyTimeAsyncTask(getActivity()).execute(handler, error.getUrl(), error.getCertificate());
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

}
