/*
 * Verifies the emailed one-time password and then opens MPIN creation. onCreate wires the views,
 * reads the stored email, session and login details from AppPreference, and shows a masked copy of
 * the address. Verify or the keyboard's Done key sends the code to one of two endpoints, chosen by
 * the stored MPIN origin flag that SignInActivity sets to "Login"; Resend asks for a new code.
 * onSuccess tells the three replies apart by the numeric code each request hands to AsyncTaskApi.
 * It then opens MPINCreationActivity, shows the server message, or returns to sign-in when the
 * session is rejected.
 */
package com.rendania.globalintranet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.OtpVerificationAtForgotMpin.OtpVerificationAtforgotMpin;
import com.rendania.globalintranet.response.verify_otp.ResponseVerifyOTP;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

public class OTPVerificationActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApi.ResponseHandler {

    EditText etOTP;
    Button btnVerify;
    TextView tvResend;
    TextView tvMsg;

    AppPreference appPreference;
    /**
     * Android ID of this device, read once in inIt and sent with each of the three requests as
     * deviceId.
     */
    String strDeviceId = null;
    String loginId = null, appname = null, empId = null, mailId = null, sessionId = null;
    /**
     * Origin flag read from AppPreference. Exactly "Login" selects the login verification
     * endpoint; any other value selects the forgot-MPIN one.
     */
    String strImFrom = null;
    String strEmailId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        // Runs full screen and keeps the soft keyboard hidden when the screen first appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // inIt must run first, because it creates appPreference and assigns etOTP, which the
        // masking code below and onActionDoneButton both use.
        inIt();
        disableScreenCapture();
        onActionDoneButton();

        strEmailId = appPreference.getemailId();
        // The masked hint is set only when an address is stored; otherwise tvMsg keeps the text
        // from the layout.
        if (strEmailId != null && !strEmailId.isEmpty()) {

            // Mask the local part of the address, keeping its first and last character
            String str = appPreference.getemailId();
            String[] parts = str.split("@");
            String string11 = parts[0];
            String string12 = parts[1];
            Character firstChar = string11.charAt(0);
            String lastChar = string11.length() > 1 ? string11.substring(string11.length() - 1) : "";
            // Every character between the first and last becomes '*', and (?s) lets '.' match line
            // breaks too. For "abcd@host" this gives "a**d@host"; a one-character local part such
            // as "a@host" is shown unchanged, because middle and lastChar are both empty.
            String middle = string11.length() > 1 ? string11.substring(1, string11.length() - 1).replaceAll("(?s).", "*") : "";
            String txtEmail = firstChar + middle + lastChar + "@" + string12;

            String strOtpMsg = "An email with the OTP has been sent to your inbox (" + txtEmail + "). Please enter the same to trust this device.";
            tvMsg.setText(strOtpMsg);
        }
    }

    private void inIt() {
        appPreference = new AppPreference(OTPVerificationActivity.this);
        strDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        strImFrom = appPreference.getMPINFrom();

        etOTP = findViewById(R.id.etOTP);
        btnVerify = findViewById(R.id.btnVerify);
        tvResend = findViewById(R.id.tvResend);
        tvMsg = findViewById(R.id.tvMsg);

        btnVerify.setOnClickListener(this);
        tvResend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnVerify:
                // Uses the same origin-based routing as the Done key in onActionDoneButton.
                if (strImFrom.equals("Login")) {
                    callLoginFlowOTP_API();
                } else {
                    callForgotMpinOTP_API();
                }
                break;
            case R.id.tvResend:
                callResendOTPAPI();
                break;

        }
    }

    /**
     * Sends the OTP for the login flow. After trimming, the code must be exactly six characters;
     * empty, shorter or longer input only shows a toast. Login name and session ID are URL-encoded
     * as UTF-8 and then encrypted, while device ID, app name and OTP go into the JSON as read.
     */
    private void callLoginFlowOTP_API() {
        if (Utility.isNetworkAvailable(OTPVerificationActivity.this)) {
            try {
                String strOTP = null;
                strOTP = etOTP.getText().toString().trim();
                if (strOTP != null && !strOTP.isEmpty() && !strOTP.equals("")) {
                    Encrypt Encrypt = new Encrypt();
                    if (strOTP.length() == 6) {
                        String strLoginId = appPreference.getloginName();
                        String ssessionId = appPreference.getSessionId();
                        // Encoding happens before encryption, so the ciphertext is of the
                        // percent-encoded text; a '+' or '/' in the session ID is encrypted as
                        // "%2B" or "%2F".
                        sessionId = URLEncoder.encode(ssessionId, "utf-8").trim();
                        sessionId = com.rendania.globalintranet.utility.Encrypt.encryptData(sessionId);
                        sessionId = sessionId.trim();
                        strLoginId = URLEncoder.encode(strLoginId, "utf-8").trim();
                        strLoginId = com.rendania.globalintranet.utility.Encrypt.encryptData(strLoginId);
                        strLoginId = strLoginId.trim();

                        JSONObject params = new JSONObject();
                        params.put("loginId", strLoginId.trim());
                        params.put("deviceId", strDeviceId.trim());
                        params.put("appname", "GI");
                        params.put("otp", strOTP.trim());
                        params.put("sessionId", sessionId);

                        InputStream certificate = Utility.getCertificate(OTPVerificationActivity.this);
                        // Code 126 tags this request; onSuccess matches it to read the reply as a
                        // ResponseVerifyOTP. The certificate stream from Utility travels with the
                        // URL and parameters.
                        new AsyncTaskApi(OTPVerificationActivity.this, 126, OTPVerificationActivity.this).execute("https://api.intranet.example/EnterpriseAPI/OtpService/verifyDetails", certificate, params);
                    } else {
                        Toast.makeText(OTPVerificationActivity.this, "Please enter valid otp", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OTPVerificationActivity.this, "Please enter valid otp", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(OTPVerificationActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the OTP for the forgot-MPIN flow. Unlike the login path, any non-empty code length is
     * accepted. Each parameter except mailId goes through the same URL-encode-then-encrypt step,
     * including the fixed app name, the action value "V" and the OTP itself.
     */
    private void callForgotMpinOTP_API() {
        if (Utility.isNetworkAvailable(OTPVerificationActivity.this)) {
            String strOTP = etOTP.getText().toString().trim();
            if (strOTP != null && !strOTP.isEmpty() && !strOTP.equals("")) {
                try {
                    Encrypt Encrypt = new Encrypt();
                    String loginName = appPreference.getloginName();
                    loginName = URLEncoder.encode(loginName, "utf-8").trim();
                    loginName = com.rendania.globalintranet.utility.Encrypt.encryptData(loginName);
                    loginName = loginName.trim();

                    String sessionId = appPreference.getSessionId();
                    sessionId = URLEncoder.encode(sessionId, "utf-8").trim();
                    sessionId = com.rendania.globalintranet.utility.Encrypt.encryptData(sessionId);
                    sessionId = sessionId.trim();

                    String deviceId = strDeviceId.trim();
                    deviceId = URLEncoder.encode(deviceId, "utf-8").trim();
                    deviceId = com.rendania.globalintranet.utility.Encrypt.encryptData(deviceId);
                    deviceId = deviceId.trim();

                    String AppName = "GI";
                    AppName = URLEncoder.encode(AppName, "utf-8").trim();
                    AppName = com.rendania.globalintranet.utility.Encrypt.encryptData(AppName);
                    AppName = AppName.trim();

                    String empId = appPreference.getEmpId();
                    empId = URLEncoder.encode(empId, "utf-8").trim();
                    empId = com.rendania.globalintranet.utility.Encrypt.encryptData(empId);
                    empId = empId.trim();

                    // mailId is the one value put into this JSON as stored, without encoding or
                    // encryption.
                    String mailId = appPreference.getemailId();

                    String strMPINResend = "V";
                    strMPINResend = URLEncoder.encode(strMPINResend, "utf-8").trim();
                    strMPINResend = com.rendania.globalintranet.utility.Encrypt.encryptData(strMPINResend);
                    strMPINResend = strMPINResend.trim();

                    String strOtp = strOTP;
                    strOtp = URLEncoder.encode(strOtp, "utf-8").trim();
                    strOtp = com.rendania.globalintranet.utility.Encrypt.encryptData(strOtp);
                    strOtp = strOtp.trim();

                    JSONObject params = new JSONObject();
                    params.put("loginId", loginName.trim());
                    params.put("sessionId", sessionId);
                    params.put("deviceId", deviceId);
                    params.put("appname", AppName);
                    params.put("empId", empId);
                    params.put("mailId", mailId);
                    params.put("action", strMPINResend);
                    params.put("otp", strOtp);

                    InputStream certificate = Utility.getCertificate(OTPVerificationActivity.this);
                    // Code 140 routes the reply to the OtpVerificationAtforgotMpin branch of
                    // onSuccess.
                    new AsyncTaskApi(OTPVerificationActivity.this, 140, OTPVerificationActivity.this).execute("https://api.intranet.example/EnterpriseAPI/OtpService/updateVerifyOTPOnForgotmPIN", certificate, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(OTPVerificationActivity.this, "Please enter valid otp", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(OTPVerificationActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to email a fresh OTP. There is no input check, so it runs whenever the
     * network is up. Login name and session ID are sent encrypted; device ID, app name, email and
     * employee ID are sent as stored, trimmed.
     */
    private void callResendOTPAPI() {
        if (Utility.isNetworkAvailable(OTPVerificationActivity.this)) {
            try {
                Encrypt Encrypt = new Encrypt();
                String mailID = appPreference.getemailId();
                String empid = appPreference.getEmpId();
                String sessionId = appPreference.getSessionId();
                sessionId = URLEncoder.encode(sessionId, "utf-8").trim();
                sessionId = com.rendania.globalintranet.utility.Encrypt.encryptData(sessionId);
                sessionId = sessionId.trim();
                String loginId = appPreference.getloginName();
                loginId = URLEncoder.encode(loginId, "utf-8").trim();
                loginId = com.rendania.globalintranet.utility.Encrypt.encryptData(loginId);
                loginId = loginId.trim();

                JSONObject params = new JSONObject();
                params.put("deviceId", strDeviceId.trim());
                params.put("appname", "GI");
                params.put("mailId", mailID.trim());
                params.put("empId", empid.trim());
                params.put("sessionId", sessionId);
                params.put("loginId", loginId.trim());

                InputStream certificate = Utility.getCertificate(OTPVerificationActivity.this);
                // Code 127 sends the reply to the resend branch of onSuccess, which only shows a
                // message and keeps the user on this screen.
                new AsyncTaskApi(OTPVerificationActivity.this, 127, OTPVerificationActivity.this).execute("https://api.intranet.example/EnterpriseAPI/OtpService/regenerateEmail", certificate, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(OTPVerificationActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessString(String result) {

    }

    /**
     * Dispatches on getApiName(). Each branch checks the session code first and then the error
     * code, both compared with "SUC" ignoring case. A rejected session shows the session message
     * and calls singInIntent. A null response shows the generic error toast, and replies with any
     * other code are ignored.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.getApiName() == 126) {
                ResponseVerifyOTP response = (ResponseVerifyOTP) baseResponse;
                // Trimming first means surrounding whitespace in the session code does not affect
                // the "SUC" comparison.
                String SessionCode = response.getSessionCode().toString().trim();
                if (SessionCode.equalsIgnoreCase("SUC")) {
                    String errCode = response.getErrCode();
                    if (errCode.equalsIgnoreCase("SUC")) {
                        Toast.makeText(OTPVerificationActivity.this, response.getErrMsg().toString(), Toast.LENGTH_SHORT).show();
                        Intent intentMPINCreationActivity = new Intent(OTPVerificationActivity.this, MPINCreationActivity.class);
                        intentMPINCreationActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentMPINCreationActivity);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        // finish() removes this screen, so Back from MPIN creation does not return
                        // to OTP entry.
                        finish();
                    } else {
                        // Only the login verification branch clears the field after a rejected
                        // code, so the next attempt starts from empty.
                        etOTP.setText("");
                        Toast.makeText(OTPVerificationActivity.this, response.getErrMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OTPVerificationActivity.this, response.getSessionMsg(), Toast.LENGTH_LONG).show();
                    singInIntent();
                }
            } else if (baseResponse.getApiName() == 127) {
                ResponseVerifyOTP response = (ResponseVerifyOTP) baseResponse;
                String SessionCode = response.getSessionCode().toString().trim();
                if (SessionCode.equalsIgnoreCase("SUC")) {
                    String errCode = response.getErrCode();
                    // A successful and a failed resend show the same toast with the server's
                    // message, and the user stays here either way.
                    if (errCode.equalsIgnoreCase("SUC")) {
                        Toast.makeText(OTPVerificationActivity.this, response.getErrMsg().toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OTPVerificationActivity.this, response.getErrMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OTPVerificationActivity.this, response.getSessionMsg(), Toast.LENGTH_LONG).show();
                    singInIntent();
                }
            } else if (baseResponse.getApiName() == 140) {
                OtpVerificationAtforgotMpin response = (OtpVerificationAtforgotMpin) baseResponse;
                String SessionCode = response.getSessionCode().toString().trim();
                if (SessionCode.equalsIgnoreCase("SUC")) {
                    String errCode = response.getErrCode();
                    if (errCode.equalsIgnoreCase("SUC")) {
                        Toast.makeText(OTPVerificationActivity.this, response.getErrMsg().toString(), Toast.LENGTH_SHORT).show();
                        Intent intentMPINCreationActivity = new Intent(OTPVerificationActivity.this, MPINCreationActivity.class);
                        intentMPINCreationActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentMPINCreationActivity);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    } else {
                        Toast.makeText(OTPVerificationActivity.this, response.getErrMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OTPVerificationActivity.this, response.getSessionMsg(), Toast.LENGTH_LONG).show();
                    singInIntent();
                }
            }
        } else {
            Toast.makeText(OTPVerificationActivity.this, getApplicationContext().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called whenever a reply's session code is not "SUC". It records the user as logged out and
     * replaces this screen with MPINSignInActivity.
     */
    private void singInIntent() {
        appPreference.setIsUserLogin("NO");
        Intent intent = new Intent(OTPVerificationActivity.this, MPINSignInActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }

    /**
     * Treats the keyboard's Done action like the Verify button, after its own network check and
     * after closing the keyboard. Returning false leaves the event unconsumed, so the system's
     * default Done handling still runs.
     */
    private void onActionDoneButton() {
        etOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (Utility.isNetworkAvailable(OTPVerificationActivity.this)) {
                        hideKeyBoard();
                        if (strImFrom.equals("Login")) {
                            callLoginFlowOTP_API();
                        } else {
                            callForgotMpinOTP_API();
                        }
                    } else {
                        Toast.makeText(OTPVerificationActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
    }

    private void hideKeyBoard() {
        // Uses the OTP field's window token to close the soft keyboard open for this window.
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(etOTP.getWindowToken(), 0);
    }

    /**
     * FLAG_SECURE keeps the window's content out of screenshots and screen recordings while the
     * OTP is on screen.
     */
    public void disableScreenCapture() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
