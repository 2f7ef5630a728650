/*
 * Acts as the launch gate of the app: on every resume it checks for root, then asks the server for
 * the current app version, and only when that matches the built-in version name does it ask
 * whether this device is registered. Each request goes through AsyncTaskApi with a numeric code
 * (100 for version, 141 for registration, 139 for forgot-MPIN). Every reply comes back to
 * onSuccess, which switches on getApiName to pick the next step. The forgot-MPIN request reads
 * back the login name and employee id that the 141 reply stored in AppPreference. Depending on the
 * replies, the screen opens MPIN sign-in, full sign-in or OTP verification and then finishes
 * itself.
 */
package com.rendania.globalintranet.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.IsDeviceRegister.IsDeviceRegisterd;
import com.rendania.globalintranet.response.mpin_forgot_mpinresponse.ForgotMpinResponse;
import com.rendania.globalintranet.response.updateVersion.CheckUpdatedVersionResponse;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SplashScreen extends Activity implements AsyncTaskApi.ResponseHandler {
    /**
     * Created in onCreate; onSuccess writes the timeout, employee details and session id here, and
     * callForgotMPinAPI reads the login name, employee id and mail id back.
     */
    AppPreference appPreference;
    int buildVersionCode = 0;
    /**
     * Compared by exact string equality with the version name the server returns, so any
     * difference (for example "3.8" against "3.8.0") leads to the update dialog instead of the
     * registration check.
     */
    String buildVersionName;
    /**
     * strDeviceId holds ANDROID_ID from onCreate and is sent encrypted by both the registration
     * and forgot-MPIN requests.
     */
    String strDeviceId = null, strFCMTokan = null;

    private static int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        FirebaseApp.initializeApp(this);
        disableScreenCapture();

        // Read once per creation and reused by every later request from this screen.
        strDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        appPreference = new AppPreference(SplashScreen.this);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set as literals, not read from the package manager; buildVersionName has to match the
        // server's version name or every launch stops at the update dialog.
        buildVersionCode = 41;
        buildVersionName = "3.8";

    }

    @Override
    protected void onResume() {
        super.onResume();

        verifyInstallerId(SplashScreen.this);

        // This runs on every resume, not just once, so coming back from the store or the home
        // screen repeats the root check and the whole request chain.
        if (Config.isDeviceRooted()) {
            showRootedAlertDialog();
        } else {
            checkForUpdates();
        }

    }


    /**
     * First request in the chain; RegID and deviceId are sent as single spaces, and the reply
     * arrives in onSuccess under code 100.
     */
    private void checkForUpdates() {
        // Without network nothing is requested and the splash layout stays on screen with only a
        // toast.
        if (Utility.isNetworkAvailable(SplashScreen.this)) {
            try {
                JSONObject jObj = new JSONObject();
                jObj.put("RegID", " ");
                jObj.put("deviceId", " ");

                // Code 100 is what onSuccess matches before casting the reply to
                // CheckUpdatedVersionResponse, so the code and the cast type have to stay in step.
                AsyncTaskApi taskRequest = new AsyncTaskApi(SplashScreen.this, 100, this);
                String url = "https://apilibrary.example/GlobalIntranet/services/GetAppVersion/appVersion";
                taskRequest.execute(url, Utility.getCertificate(SplashScreen.this), jObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(SplashScreen.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step, reached only when the version names match; its reply comes back under code 141.
     * Each value is URL-encoded as UTF-8, passed through Encrypt.encryptData, and trimmed both
     * before and after encryption.
     */
    private void callIsDeviceRegisterAPI() {
        if (Utility.isNetworkAvailable(SplashScreen.this)) {
            try {
                Encrypt encrypt = new Encrypt();
                // A null strDeviceId would make URLEncoder.encode throw, and the catch below would
                // only print it, leaving the splash on screen with no request sent.
                String deviceId = Encrypt.encryptData(URLEncoder.encode(strDeviceId, "utf-8").trim()).trim();
                String appName = Encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();

                JSONObject jObj = new JSONObject();
                jObj.put("deviceId", deviceId);
                jObj.put("appName", appName);

                AsyncTaskApi taskRequest = new AsyncTaskApi(SplashScreen.this, 141, this);
                String url = "https://apilibrary.example/EnterpriseAPI/mPINService/isEmpRegistered";
                taskRequest.execute(url, Utility.getCertificate(SplashScreen.this), jObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(SplashScreen.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A single callback serves all three requests, dispatched on the code given when each
     * AsyncTaskApi was built. Codes other than 100, 141 and 139 fall through with no action, and a
     * null response shows a generic error toast.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            if (response.getApiName() == 100) {
                CheckUpdatedVersionResponse checkUpdatedVersionResponse = (CheckUpdatedVersionResponse) response;

                String receivedVersionName = checkUpdatedVersionResponse.getVerNo();

                // The update dialog and the registration call exclude each other, so a mismatch
                // ends the chain at the dialog; a null version name would throw here.
                if (!receivedVersionName.equals(buildVersionName)) {
                    showAppUpdateDialog(checkUpdatedVersionResponse.getDownloadlink());
                } else {
                    callIsDeviceRegisterAPI();
                }
                // The timeout is stored in both branches, including when the update dialog is
                // shown.
                String strTimeOut = checkUpdatedVersionResponse.getTimeOut();
                appPreference.setTimeOut(strTimeOut);
            } else if (response.getApiName() == 141) {
                IsDeviceRegisterd isDeviceRegisterd = (IsDeviceRegisterd) response;

                // These details are stored before errCode is checked, so they are kept for
                // success, locked and any other result alike.
                appPreference.setEmpName(isDeviceRegisterd.getEmpName());
                appPreference.setEmpId(isDeviceRegisterd.getEmpId());
                appPreference.setemailId(isDeviceRegisterd.getEmailId());
                appPreference.setloginName(isDeviceRegisterd.getLoginName());


                // "SUC" leads to MPIN sign-in, "LOCKED" to the locked dialog, and any other code
                // to full sign-in. Because the match ignores case, "suc" also counts as success.
                if (isDeviceRegisterd.getErrCode().equalsIgnoreCase("SUC")) {
                    Intent mpinSignInScreen = new Intent(SplashScreen.this, MPINSignInActivity.class);
                    startActivity(mpinSignInScreen);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                } else if (isDeviceRegisterd.getErrCode().equalsIgnoreCase("LOCKED")) {
                    MPINLockedDialog(isDeviceRegisterd.getErrMsg());
                } else {
                    Intent signInScreen = new Intent(SplashScreen.this, SignInActivity.class);
                    startActivity(signInScreen);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            }

            else if (response.getApiName() == 139) {
                if (response != null) {
                    ForgotMpinResponse responseMpinForgot = (ForgotMpinResponse) response;
                    if (responseMpinForgot.getErrCode().equalsIgnoreCase("SUC")) {

                        Toast.makeText(SplashScreen.this, responseMpinForgot.getErrMsg(),
                                Toast.LENGTH_SHORT).show();
                        // The session id from the reply is stored before OTP verification starts,
                        // so it is already in AppPreference when that screen opens.
                        appPreference.setSessionId(responseMpinForgot.getSessionId());
                        Intent otpScreen = new Intent(SplashScreen.this, OTPVerificationActivity.class);
                        startActivity(otpScreen);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    } else {
                        Toast.makeText(SplashScreen.this, responseMpinForgot.getErrMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SplashScreen.this,
                            getApplicationContext().getResources().getString(R.string.somethingWentWrongMsg),
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(SplashScreen.this,
                    getApplicationContext().getResources().getString(R.string.somethingWentWrongMsg),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog is not cancelable, so the user has to pick update or leave; neither button goes
     * on to the registration check.
     */
    private void showAppUpdateDialog(final String downloadlink) {

        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
        builder.setTitle(getResources().getString(R.string.updateTitle));
        builder.setMessage(getResources().getString(R.string.updateMsg));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.updateOK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName(); //get the package name of app
                try {
                    // The market: scheme opens the store app; if no activity handles it, the web
                    // store page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(("http://play.google.com/store/apps/details?id=" + appPackageName))));
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.updateCancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // This goes to the home screen without finishing the splash, so the splash
                        // stays in the task and onResume runs the checks again when the user
                        // returns.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
        builder.show();
    }

    /**
     * Shown when registration returns LOCKED. Its only button records "ForgotMpin" as the MPIN
     * flow origin and starts the forgot-MPIN request, and the dialog cannot be dismissed any other
     * way.
     */
    private void MPINLockedDialog(String errMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
        builder.setTitle("MPIN LOCKED !");
        builder.setMessage(errMsg).setCancelable(false)
                .setPositiveButton(getApplicationContext().getResources().getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                appPreference.setMPINFrom("ForgotMpin");
                                callForgotMPinAPI();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Third request; its reply comes back under code 139. The login, device, app name, employee id
     * and action are URL-encoded and encrypted, mailId is sent as stored, and sessionId and otp
     * are sent as empty strings.
     */
    private void callForgotMPinAPI() {
        if (Utility.isNetworkAvailable(SplashScreen.this)) {
            try {
                Encrypt encrypt = new Encrypt();
                String loginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                String sessionId = "";
                String deviceId = Encrypt.encryptData(URLEncoder.encode(strDeviceId.trim(), "utf-8").trim()).trim();
                String appname = Encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();
                String empId = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim()).trim();
                String mailId = appPreference.getemailId();
                String action = Encrypt.encryptData(URLEncoder.encode("U", "utf-8").trim()).trim();
                String otp = "";
                JSONObject jObj = new JSONObject();
                jObj.put("loginId", loginId.trim());
                jObj.put("sessionId", sessionId);
                jObj.put("deviceId", deviceId);
                jObj.put("appname", appname);
                jObj.put("empId", empId);
                jObj.put("mailId", mailId);
                jObj.put("action", action);
                jObj.put("otp", otp);

                AsyncTaskApi taskRequest = new AsyncTaskApi(SplashScreen.this, 139, this);
                String url = "https://apilibrary.example/EnterpriseAPI/OtpService/updateVerifyOTPOnForgotmPIN";
                taskRequest.execute(url, Utility.getCertificate(SplashScreen.this), jObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(SplashScreen.this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Because the splash is not finished, returning to it re-runs onResume and shows this dialog
     * again; on a rooted device the version check is never started.
     */
    private void showRootedAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
        builder.setTitle(getResources().getString(R.string.RootedDevice));
        builder.setMessage(getResources().getString(R.string.rootedMsg));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
        builder.show();
    }

    /**
     * Left empty because this screen takes its replies only through onSuccess.
     */
    @Override
    public void onSuccessString(String response) {

    }


    public void disableScreenCapture() {
        //Activity Screens capturing and recording functionality is disable
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * check application's installer id, this works only for app's installled / updated via play
     * store and does not work for adb install
     */
    boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

}
