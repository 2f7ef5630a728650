/*
 * Signs the user in with a user name and password, then routes them to OTP verification or MPIN
 * creation. onCreate initialises Firebase, wires the views, collects device details and asks
 * asynchronously for the messaging token. signIn then sends the encrypted credentials together
 * with these details. On a successful reply, onSuccess stores the profile and session fields in
 * AppPreference for OTPVerificationActivity to read, and the server's getIsOTGenerated value picks
 * the next screen.
 */
package com.rendania.globalintranet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.login.LoginResponse;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;

import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApi.ResponseHandler {

    AppPreference appPreference;

    EditText etUserName;
    EditText etPassword;
    Button btnLogin;

    String strUname = null;
    String strPass = null;
    String deviceModel = null;
    String device = null;
    String dwidth = null;
    String dheight = null;
    String osversion = null;
    String strDevice_Id = null;
    String strIMEI_No = null;
    /**
     * Filled asynchronously by getToken and stays null until Firebase answers.
     */
    String strFCMTokan = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        // Firebase must be initialised before getToken asks FirebaseInstanceId for this app's
        // instance ID.
        FirebaseApp.initializeApp(SignInActivity.this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        inIt();
        disableScreenCapture();
        // Must run before any sign-in, because signIn calls trim() on the device fields it fills.
        getDeviceInifo();
        onActionDoneButton();
        getToken();
    }

    private void getToken() {

        // Passing the activity ties the listener to its lifecycle, so the callback is dropped once
        // the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                strFCMTokan = instanceIdResult.getToken();
            }
        });
    }

    private void inIt() {
        appPreference = new AppPreference(SignInActivity.this);
        etUserName = findViewById(R.id.etUserName);
        etUserName.requestFocus();
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.loginbtn);
        btnLogin.setOnClickListener(this);
    }

    private void signIn() {

        strUname = etUserName.getText().toString().trim();
        strPass = etPassword.getText().toString().trim();

        // These preferences are written before the empty-field check. Even a rejected attempt
        // therefore records the typed user name and the "Login" origin flag that
        // OTPVerificationActivity uses to choose its endpoint.
        appPreference.tEsemAnrEsU(strUname);
        appPreference.setMyTimeEmpId(strUname);
        appPreference.setMPINFrom("Login");

        if (strUname != null && strPass != null && !strUname.isEmpty() && !strPass.isEmpty() && !strUname.equals("") && !strPass.equals("")) {
            try {
                Encrypt Encrypt = new Encrypt();
                // Only the user name and password are encrypted, each trimmed first; the device
                // details are sent as read.
                String stEmpID = Encrypt.encryptData(strUname.trim());
                stEmpID = stEmpID.trim();

                String stpass = Encrypt.encryptData(strPass.trim());
                stpass = stpass.trim();

                JSONObject params = new JSONObject();
                params.put("dinigol", stEmpID.trim());
                params.put("drowssap", stpass.trim());
                params.put("appName", "GI");
                params.put("devicePlatform", "Android");
                params.put("device", device.trim());
                // Key "osApiLevel" carries deviceModel (model plus SDK level), and "device"
                // carries the manufacturer.
                params.put("osApiLevel", deviceModel.trim());
                params.put("osVersion", osversion.trim());
                params.put("deviceId", strDevice_Id.trim());
                params.put("width", dwidth.trim());
                params.put("height", dheight.trim());
                // If the token callback has not run yet, this value is null and org.json's put
                // leaves RegID out of the request.
                params.put("RegID",strFCMTokan);

                InputStream certificate = Utility.getCertificate(SignInActivity.this);
                // Code 101 is what onSuccess checks before reading the reply as a LoginResponse.
                new AsyncTaskApi(SignInActivity.this, 101, SignInActivity.this).execute("https://api.intranet.example/EnterpriseAPI/UserAuthentication/validateUser", certificate, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(SignInActivity.this, getApplicationContext().getResources().getString(R.string.enterUserNamePassword), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginbtn:
                callSigninAPI();
                break;

        }
    }

    private void callSigninAPI() {
        if (Utility.isNetworkAvailable(SignInActivity.this)) {
            signIn();
        } else {
            Toast.makeText(SignInActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessString(String result) {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Only replies coded 101 are handled. The result is read from getErrorMsg(): "SUC" in any
        // case means success, and any other text is shown to the user as it is.
        if (baseResponse.getApiName() == 101) {
            LoginResponse response = (LoginResponse) baseResponse;
            String errCode = response.getErrorMsg();
            if (errCode.equalsIgnoreCase("SUC")) {
                // The profile is stored before navigating, because OTPVerificationActivity reads
                // emailId, loginName, sessionId and empId from these preferences.
                appPreference.setEmpName(response.getEmpName());
                appPreference.setEmpId(response.getEmpId());
                appPreference.setemailId(response.getEmailId());
                appPreference.setcompCode(response.getCompCode());
                appPreference.setjobtitle(response.getJobtitle());
                appPreference.setgender(response.getGender());
                appPreference.setCountryId(response.getCountryId());
                appPreference.setloginName(response.getLoginName());
                appPreference.setSessionId(response.getSessionId());
                appPreference.setempRoleNew(response.getEmpRole());
                appPreference.setEmpLob(response.getEmplob());
                appPreference.setIsShowMyTime(response.getShowMyTime());

                // A value of "0" (ignoring case) sends the user to OTP verification; any other
                // value goes straight to MPIN creation.
                if (response.getIsOTGenerated().equalsIgnoreCase("0")) {
                    hideKeyBoard();
                    Intent intentVerifyEmail = new Intent(SignInActivity.this, OTPVerificationActivity.class);
                    intentVerifyEmail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentVerifyEmail);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                } else {
                    hideKeyBoard();
                    Intent intentMPINCreationActivity = new Intent(SignInActivity.this, MPINCreationActivity.class);
                    intentMPINCreationActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentMPINCreationActivity);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }

            } else {
                Toast.makeText(SignInActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Collects device details once. deviceModel joins model and SDK level, so a model "X1" on SDK
     * 28 gives "X1_28". Width and height come from Resources.getSystem(), the default display's
     * metrics in pixels, and are kept as strings.
     */
    public void getDeviceInifo() {
        deviceModel = String.valueOf(android.os.Build.MODEL + "_" + android.os.Build.VERSION.SDK_INT);
        device = android.os.Build.MANUFACTURER;
        osversion = android.os.Build.VERSION.RELEASE;

        strDevice_Id = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        dwidth = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
        dheight = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen; it opens the exit confirmation dialog.
        ExitAppDialog();
    }

    /**
     * setCancelable(false) means only Yes or No dismisses the dialog. Yes only starts the home
     * intent, and this activity is not finished, so it stays in the task.
     */
    private void ExitAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SignInActivity.this);
        builder.setTitle(getApplicationContext().getResources().getString(R.string.exitTitle));
        builder.setMessage(getApplicationContext().getResources().getString(R.string.exitMsg))
                .setCancelable(false)
                .setPositiveButton(getApplicationContext().getResources().getString(R.string.exitYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Send the user to the home screen
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getApplicationContext().getResources().getString(R.string.exitNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    private void onActionDoneButton() {
        // Done on the password field submits like the login button, but it closes the keyboard
        // first and calls signIn directly after its own network check. Returning false lets the
        // default Done handling continue.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (Utility.isNetworkAvailable(SignInActivity.this)) {
                        hideKeyBoard();
                        signIn();
                    } else {
                        Toast.makeText(SignInActivity.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
    }

    private void hideKeyBoard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
    }

    public void disableScreenCapture() {
        // FLAG_SECURE keeps typed credentials out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
