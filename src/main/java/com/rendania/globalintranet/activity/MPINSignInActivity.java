/*
 * Signs a returning user in with a six-digit MPIN typed into six single-character fields, and also
 * offers forgot-MPIN, clear-fields and clear-device actions. onCreate wires the fields, blocks
 * screen capture and asks Firebase for a messaging token, which is held in strFCMTokan and sent
 * later with the verify request. Text watchers move focus forward as each digit is typed and
 * submit on the sixth digit; key listeners move focus back on delete. Requests go through
 * AsyncTaskApi with a numeric api id, and onSuccess routes each reply by that id: a verified MPIN
 * saves the profile to AppPreference and opens the dashboard, while forgot-MPIN leads to OTP
 * verification.
 */
package com.rendania.globalintranet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.mpin_forgot_mpinresponse.ForgotMpinResponse;
import com.rendania.globalintranet.response.mpin_login.MenuDetailsAry;
import com.rendania.globalintranet.response.mpin_login.MpinLoginResponse;
import com.rendania.globalintranet.response.mpin_login.UserDetails;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as both the click target for every button and label, and the ResponseHandler that
 * AsyncTaskApi calls back with the parsed or raw server reply.
 */
public class MPINSignInActivity extends Activity implements  View.OnClickListener,AsyncTaskApi.ResponseHandler{

    /**
     * The six digit fields in entry order; their trimmed texts are joined first to sixth to form
     * the MPIN.
     */
    EditText etFirstDigit,etSecondDigit,etThirdDigit,etFourthDigit,etFifthDigit,etSixthDigit;
    Button btnVerify;
     TextView tvForgotMPIN,tvWelcomeEmp,tvClearMpin,tvClearDevice;
    AppPreference appPreference;
    /**
     * strDevice_Id is the ANDROID_ID read in inIt; the per-digit strings are refilled from the
     * fields on every submit attempt.
     */
    String strDevice_Id = null,strFirst = null,strSecond = null ;
    String strThird = null,strFourth = null,strFifth = null,strSixth = null;
    /**
     * strFCMTokan stays null until the token task succeeds; if verify runs before then, org.json's
     * put with a null value leaves RegId out of the request.
     */
    String strLoginMPIN = null,strFCMTokan=null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_signin);
        // Firebase is initialized before getToken so that FirebaseInstanceId.getInstance has a
        // default app to use.
        FirebaseApp.initializeApp(MPINSignInActivity.this);
        inIt();
        // Focus starts on the first field so the forward focus chain in GenericTextWatcher begins
        // at digit one.
        etFirstDigit.requestFocus();
        disableScreenCapture();
        getToken();
    }

    /**
     * Fetches the token asynchronously; only success is handled, so a failed fetch leaves
     * strFCMTokan null. The listener is scoped to this activity and is dropped when the activity
     * stops.
     */
    private void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                         strFCMTokan = newToken;
                    }
                });
    }

    private void inIt() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Resize mode shrinks the layout when the keyboard opens, so the digit fields and Verify
        // button stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The same ANDROID_ID goes out unencrypted to clear-device and encrypted to verify and
        // forgot-MPIN.
        strDevice_Id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        appPreference = new AppPreference(this);

        etFirstDigit = findViewById(R.id.etFirstDigit);
        etSecondDigit = findViewById(R.id.etSecondDigit);
        etThirdDigit = findViewById(R.id.etThirdDigit);
        etFourthDigit = findViewById(R.id.etFourthDigit);
        etFifthDigit = findViewById(R.id.etFifthDigit);
        etSixthDigit = findViewById(R.id.etSixthDigit);

        tvClearMpin=findViewById(R.id.tvClearMpin);
        tvForgotMPIN = findViewById(R.id.tvForgotMPIN);
        tvWelcomeEmp = findViewById(R.id.tvWelcomeEmp);
        tvClearDevice = findViewById(R.id.tvClearDevice);

         btnVerify = findViewById(R.id.btnVerify);
         btnVerify.setOnClickListener(this);
         tvForgotMPIN.setOnClickListener(this);
         tvClearMpin.setOnClickListener(this);
         tvClearDevice.setOnClickListener(this);

        // Each watcher is handed its own field, so afterTextChanged can switch on that field's id.
        etFirstDigit.addTextChangedListener(new MPINSignInActivity.GenericTextWatcher(etFirstDigit));
        etSecondDigit.addTextChangedListener(new MPINSignInActivity.GenericTextWatcher(etSecondDigit));
        etThirdDigit.addTextChangedListener(new MPINSignInActivity.GenericTextWatcher(etThirdDigit));
        etFourthDigit.addTextChangedListener(new MPINSignInActivity.GenericTextWatcher(etFourthDigit));
        etFifthDigit.addTextChangedListener(new MPINSignInActivity.GenericTextWatcher(etFifthDigit));
        etSixthDigit.addTextChangedListener(new MPINSignInActivity.GenericTextWatcher(etSixthDigit));

        // The name comes from AppPreference, so it reflects whatever the last successful login
        // stored.
        tvWelcomeEmp.setText("Hello, " +appPreference.getEmpName());


        // A delete key-down on a field moves focus one field back and empties that field.
        // Returning false lets the current field also handle the delete itself. For example,
        // delete on the sixth field moves focus to the fifth and clears it. The first field gets
        // no listener because no field comes before it.
        etSixthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etFifthDigit.requestFocus();
                    etFifthDigit.getText().clear();
                }
                return false;
            }
        });

        etFifthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etFourthDigit.requestFocus();
                    etFourthDigit.getText().clear();
                }
                return false;
            }
        });

        etFourthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etThirdDigit.requestFocus();
                    etThirdDigit.getText().clear();
                }
                return false;
            }
        });

        etThirdDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etSecondDigit.requestFocus();
                    etSecondDigit.getText().clear();
                }
                return false;
            }
        });

        // Last link of the backward chain: delete on the second field returns focus to the first
        // and clears it.
        etSecondDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etFirstDigit.requestFocus();
                    etFirstDigit.getText().clear();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(final View v){

        switch (v.getId()){

            case R.id.btnVerify:
                callMPINVerificationAPI();
                break;

            case R.id.tvForgotMPIN:
                // The "ForgotMpin" origin is recorded before the request; the locked-MPIN path
                // stores the same value before it calls the same API.
                appPreference.setMPINFrom("ForgotMpin");
                callForgotMPinAPI();
                break;
            case R.id.tvClearMpin:
                ClearMpin();
                break;
            case R.id.tvClearDevice:
                clearDeviceConfirmationDailog();
                break;

            }
    }

    /**
     * Asks for confirmation before clearing the device. The dialog cannot be dismissed by back or
     * outside taps, so only Yes, which calls clearDevice, or No closes it.
     */
    private void clearDeviceConfirmationDailog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(MPINSignInActivity.this);
        dialog.setTitle(getResources().getString(R.string.ClearDeviceTitle));
        dialog.setMessage(getResources().getString(R.string.clearMsg))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.exitYes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.cancel();
                                clearDevice();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.exitNo),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Sends the plain device id, unlike verify and forgot-MPIN, under api id 198. onSuccess has no
     * branch for 198; onSuccessString is the handler here that reads errCode and errMsg from a raw
     * JSON reply.
     */
    private void clearDevice(){

        if(Utility.isNetworkAvailable(MPINSignInActivity.this)){

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceId", strDevice_Id);
                new AsyncTaskApi(MPINSignInActivity.this, 198, MPINSignInActivity.this).execute("https://api.intranet.example/EnterpriseAPI/DeleteMpinDeviceInfo/deviceInfo", Utility.getCertificate(this), jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            Toast.makeText(MPINSignInActivity.this, getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Clears every EditText under the sign-in layout by walking the view tree, then puts focus
     * back on the first digit.
     */
    private void  ClearMpin(){


        ViewGroup vg = findViewById(R.id.Ll_Mpin_Signin);
        clearForm(vg);
        etFirstDigit.requestFocus();
    }

    /**
     * Recursive: it clears each EditText directly under the group and descends into any child
     * group that has children, so fields at any depth are emptied.
     */
    private void clearForm(ViewGroup group) {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText)view).setText("");
            }

            if(view instanceof ViewGroup && (((ViewGroup)view).getChildCount() > 0))
                clearForm((ViewGroup)view);
        }
    }

    /**
     * Builds and sends the MPIN verify request. The network is checked, the six fields are read
     * and joined, all six must be non-empty, and then each value is URL-encoded, encrypted and
     * posted as JSON under api id 138. This runs from the Verify button and from the sixth field's
     * watcher.
     */
    private void callMPINVerificationAPI() {

        if (Utility.isNetworkAvailable(MPINSignInActivity.this)) {

            strFirst = etFirstDigit.getText().toString().trim();
            strSecond = etSecondDigit.getText().toString().trim();
            strThird = etThirdDigit.getText().toString().trim();
            strFourth = etFourthDigit.getText().toString().trim();
            strFifth = etFifthDigit.getText().toString().trim();
            strSixth = etSixthDigit.getText().toString().trim();

            // The MPIN is joined before validation. For digits 1,2,3,4,5,6 it becomes "123456"; if
            // any field is empty, the shorter string is never sent because the check below stops
            // the request.
            strLoginMPIN = strFirst+strSecond+strThird+strFourth+strFifth+strSixth;

            if(Utility.isNetworkAvailable(MPINSignInActivity.this)) {

                // getText().toString() never returns null, so the isEmpty checks decide this
                // branch.
                if (strFirst == null || strFirst.isEmpty() || strSecond == null || strSecond.isEmpty() ||
                        strThird == null || strThird.isEmpty() ||
                        strFourth == null || strFourth.isEmpty() ||
                        strFifth == null || strFifth.isEmpty() ||
                        strSixth == null || strSixth.isEmpty())
                {
                    Toast.makeText(MPINSignInActivity.this, "Please enter MPIN for login", Toast.LENGTH_SHORT).show();

                }else{
                    try {
                        new Encrypt();
                        // Each value is URL-encoded as UTF-8 first, then passed to
                        // Encrypt.encryptData and trimmed, so the server receives the encrypted
                        // form of the encoded text.
                        String strLoginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                        String strEmpId = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim()).trim();
                        String strMPIN = Encrypt.encryptData(URLEncoder.encode(strLoginMPIN.trim(), "utf-8").trim()).trim();
                        String strDeviceId = Encrypt.encryptData(URLEncoder.encode(strDevice_Id.trim(), "utf-8").trim()).trim();
                        String strappName = Encrypt.encryptData( URLEncoder.encode("GI", "utf-8").trim()).trim();

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("loginId", strLoginId.trim());
                        jsonObject.put("empId", strEmpId.trim());
                        jsonObject.put("mpin", strMPIN);
                        jsonObject.put("deviceId", strDeviceId);
                        jsonObject.put("appName", strappName);
                        // The messaging token is the only value sent without encryption.
                        jsonObject.put("RegId", strFCMTokan);

                        // Api id 138 is the value onSuccess matches to handle this reply as an
                        // MpinLoginResponse.
                        new AsyncTaskApi(MPINSignInActivity.this, 138, MPINSignInActivity.this).execute("https://api.intranet.example/EnterpriseAPI/mPINService/verifymPin", Utility.getCertificate(this), jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                Toast.makeText(MPINSignInActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(MPINSignInActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Starts the forgot-MPIN flow, which also runs after a LOCKED reply. The ids and the constant
     * action code are encrypted, but mailId goes out as stored, and sessionId and otp are sent
     * empty. The reply comes back under api id 139.
     */
    private void callForgotMPinAPI() {

        if (Utility.isNetworkAvailable(MPINSignInActivity.this)) {
            try{
                new Encrypt();
                String strLoginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                String strDeviceId = Encrypt.encryptData(URLEncoder.encode(strDevice_Id.trim(), "utf-8").trim()).trim();
                String strappName = Encrypt.encryptData( URLEncoder.encode("GI", "utf-8").trim()).trim();
                String strEmpId = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim()).trim();
                String strmailId =appPreference.getemailId();
                String stractuon = Encrypt.encryptData( URLEncoder.encode( "U", "utf-8").trim()).trim();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("loginId", strLoginId.trim());
                jsonObject.put("sessionId", "");
                jsonObject.put("deviceId", strDeviceId);
                jsonObject.put("appname", strappName);
                jsonObject.put("empId", strEmpId);
                jsonObject.put("mailId", strmailId);
                jsonObject.put("action", stractuon);
                jsonObject.put("otp", "");

                new AsyncTaskApi(MPINSignInActivity.this,139, MPINSignInActivity.this).execute("https://api.intranet.example/EnterpriseAPI/OtpService/updateVerifyOTPOnForgotmPIN", Utility.getCertificate(this), jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(MPINSignInActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches by getApiName: 138 is MPIN verify and 139 is forgot-MPIN. A null response shows a
     * generic error toast.
     */
    @Override
    public void onSuccess(final BaseResponse response) {

        if (response != null) {

            if (response.getApiName() == 138) {
                MpinLoginResponse mpinLoginResponse = (MpinLoginResponse) response;
                UserDetails mpinLoginResdata = mpinLoginResponse.getUserDetails();
                // The session id is stored before errCode is checked, so failed and locked replies
                // also overwrite the saved session.
                appPreference.setSessionId(mpinLoginResponse.getSessionId());

                if (mpinLoginResponse.getErrCode().equalsIgnoreCase("SUC")) {

                    // On success the whole user profile from the reply replaces the stored values,
                    // which the dashboard and later screens read.
                    appPreference.setIsUserLogin("YES");
                    appPreference.setEmpName(mpinLoginResdata.getEmpName());
                    appPreference.setEmpId(mpinLoginResdata.getEmpId());
                    appPreference.setSelectedEmpId(mpinLoginResdata.getEmpId());
                    appPreference.setemailId(mpinLoginResdata.getEmailId());
                    appPreference.setcompCode(mpinLoginResdata.getCompCode());
                    appPreference.setjobtitle(mpinLoginResdata.getJobtitle());
                    appPreference.setgender(mpinLoginResdata.getGender());
                    appPreference.setCountryId(mpinLoginResdata.getCountryId());
                    appPreference.setloginName(mpinLoginResdata.getLoginName());
                    appPreference.setempRoleNew(mpinLoginResdata.getEmpRole());
                    appPreference.setEmpLob(mpinLoginResdata.getEmplob());
                    appPreference.setIsShowMyTime(mpinLoginResdata.getShowMyTime());

                    // Only the first menu entry is kept; an empty list leaves the previously
                    // stored menu values in place.
                    if(mpinLoginResdata.getMenuDetailsAry().size() > 0) {
                        appPreference.setIsShowCoronaLatestWW(((MenuDetailsAry) mpinLoginResdata.getMenuDetailsAry().get(0)).getRecStatus());
                        appPreference.setShownMenuName(((MenuDetailsAry) mpinLoginResdata.getMenuDetailsAry().get(0)).getMenuName());
                        appPreference.setShownMenuURL(((MenuDetailsAry) mpinLoginResdata.getMenuDetailsAry().get(0)).getMenuUrl());
                    }
                    appPreference.setMyTimeEmpId(mpinLoginResdata.getLoginName());
                    // The date and time of day are stored.
                    appPreference.setLastAccessedTime(setCurrTime());

                    try {

                        // When the stored guided-flow marker is empty or the text "null", all four
                        // guided flags are reset to NO. If the getter returns null, trim throws,
                        // the exception is caught and printed, and the flags are left unchanged.
                        String strIsGuidedFlowFlow = appPreference.getIsGuidedMPINFlowIsCalled().trim();
                        if (strIsGuidedFlowFlow.equalsIgnoreCase(null) || strIsGuidedFlowFlow.isEmpty() || strIsGuidedFlowFlow.equalsIgnoreCase("null")) {
                            setGuidedFlagNO();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent mainDashboardIntent = new Intent(MPINSignInActivity.this, MainDashboard.class);



                    startActivity(mainDashboardIntent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    // finish removes the sign-in screen from the back stack, so Back from the
                    // dashboard does not return here.
                    finish();

                } else if (mpinLoginResponse.getErrCode().equalsIgnoreCase("LOCKED")) {

                    // A locked MPIN switches to the forgot-MPIN route; the dialog's OK button
                    // triggers the reset request.
                    appPreference.setMPINFrom("ForgotMpin");
                    MPINLockedDialog(mpinLoginResponse.getErrMsg());
                } else {
                    // Any other error code empties the six fields and shows the server's message,
                    // so the user starts the MPIN again from the first digit.
                    clearEditText();
                    Toast.makeText(MPINSignInActivity.this, mpinLoginResponse.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }else if (response.getApiName() == 139) {

                ForgotMpinResponse forgotMpinResponse = (ForgotMpinResponse) response;
                if (forgotMpinResponse.getErrCode().equalsIgnoreCase("SUC")) {
                    Toast.makeText(MPINSignInActivity.this, forgotMpinResponse.getErrMsg(), Toast.LENGTH_SHORT).show();

                    // The session id from the OTP request is saved before the OTP screen opens.
                    appPreference.setSessionId(forgotMpinResponse.getSessionId());
                    Intent i2= new Intent(this,OTPVerificationActivity.class);
                    startActivity(i2);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();

                } else {
                    Toast.makeText(MPINSignInActivity.this, forgotMpinResponse.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

            }

        }else{

            Toast.makeText(MPINSignInActivity.this, getApplicationContext().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Empties the six digit fields by name. The resulting text changes reach the watchers with
     * length 0, so they cause no focus jump and no submit.
     */
    private void clearEditText(){
        etFirstDigit.setText("");
        etSecondDigit.setText("");
        etThirdDigit.setText("");
        etFourthDigit.setText("");
        etFifthDigit.setText("");
        etSixthDigit.setText("");

        etFirstDigit.requestFocus();

    }

    /**
     * Handles a raw string reply. A missing errCode or errMsg makes getString throw; that
     * exception is only printed. On SUC the app returns to the splash screen and this activity
     * finishes.
     */
    @Override
    public void onSuccessString(String result){

        try {
            JSONObject jsonObject = new JSONObject(result);

            if(jsonObject.getString("errCode").equalsIgnoreCase("SUC")){
                Toast.makeText(MPINSignInActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                Intent splashIntent = new Intent(MPINSignInActivity.this, SplashScreen.class);
                startActivity(splashIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            }else{

                Toast.makeText(MPINSignInActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's lock message in a dialog that cannot be dismissed. Its single OK button
     * starts the forgot-MPIN request.
     */
    private void MPINLockedDialog(String strErrMsg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(MPINSignInActivity.this);
        builder1.setTitle("MPIN LOCKED !");
        builder1.setMessage(strErrMsg)
                .setCancelable(false)
                .setPositiveButton(getApplicationContext().getResources().getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.cancel();
                                callForgotMPinAPI();
                            }
                        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Moves focus forward once its field holds exactly one trimmed character. On the sixth field
     * it hides the keyboard and submits if all six fields are filled. For example, typing 4 into
     * the third field moves focus to the fourth.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start,int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable editable) {
            editable.toString();
            switch (view.getId()) {
                case R.id.etFirstDigit:
                    if (etFirstDigit.getText().toString().trim().length()==1)
                    {
                        etSecondDigit.requestFocus();
                    }
                    break;

                case R.id.etSecondDigit:
                    if (etSecondDigit.getText().toString().trim().length()==1)
                    {
                        etThirdDigit.requestFocus();
                    }
                    break;

                case R.id.etThirdDigit:
                    if (etThirdDigit.getText().toString().trim().length()==1)
                    {
                        etFourthDigit.requestFocus();
                    }
                    break;

                case R.id.etFourthDigit:
                    if (etFourthDigit.getText().toString().trim().length()==1)
                    {
                        etFifthDigit.requestFocus();
                    }
                    break;
                case R.id.etFifthDigit:
                    if (etFifthDigit.getText().toString().trim().length()==1)
                    {
                        etSixthDigit.requestFocus();
                    }
                    break;
                // Auto-submit checks all six fields, so filling the sixth while an earlier field
                // is empty sends nothing, and the user must fill the gap and tap Verify. Offline,
                // this path does nothing and shows no toast.
                case R.id.etSixthDigit:
                    if (etSixthDigit.getText().toString().trim().length()==1)
                    {
                        hideKeyBoard();

                        if (Utility.isNetworkAvailable(MPINSignInActivity.this)) {

                            strFirst = etFirstDigit.getText().toString().trim();
                            strSecond = etSecondDigit.getText().toString().trim();
                            strThird = etThirdDigit.getText().toString().trim();
                            strFourth = etFourthDigit.getText().toString().trim();
                            strFifth = etFifthDigit.getText().toString().trim();
                            strSixth = etSixthDigit.getText().toString().trim();



                            if(strFirst == null || strFirst.isEmpty() || strSecond == null || strSecond.isEmpty() ||
                                    strThird == null || strThird.isEmpty() ||
                                    strFourth == null || strFourth.isEmpty() ||
                                    strFifth == null || strFifth.isEmpty() ||
                                    strSixth == null || strSixth.isEmpty()){

                            }else{
                                callMPINVerificationAPI();
                            }

                        }
                    }
                    break;
            }
        }
    }
    /**
     * Any view attached to this window supplies a valid token; the sixth field is used because it
     * is the last one focused before submit.
     */
    public void hideKeyBoard(){

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSixthDigit.getWindowToken(), 0);
    }
    /**
     * FLAG_SECURE stops screenshots and hides the window content in the recent-apps preview while
     * the MPIN is on screen.
     */
    public void disableScreenCapture(){

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Returns the current local date and 24-hour time, for example "2026-12-18 14:05:09".
     */
    public static String setCurrTime() {

        // Locale.US keeps the digits ASCII on any device locale, and HH gives 24-hour time.
        // Lenient mode only affects parsing, not formatting.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setLenient(false);
        Date today = new Date();
        String currTime = dateFormat.format(today);
        return currTime;
    }
    /**
     * Marks the profile, the two TB screens and the task list as not yet guided. This only runs
     * when the guided-flow marker is empty or "null".
     */
    private void setGuidedFlagNO()
    {
        appPreference.setProileGuided("NO");
        appPreference.setTBCalGuided("NO");
        appPreference.setTBSubmitGuided("NO");
        appPreference.setTaskListGuided("NO");

    }
}
