/*
 * Collects a six-digit MPIN twice through twelve one-character boxes, checks it, and sends it to
 * the server to be saved, then routes the user by the reply. init wires the screen:
 * GenericTextWatcher moves focus forward when a box fills, and the key listeners from
 * deleteKeyEvent move focus back and clear on delete. The button runs callCreateMpinAPI, which
 * joins the boxes, rejects empty, mismatched or blocklisted input, encrypts every request field
 * and starts an AsyncTaskApi tagged 137. Its result comes back to onSuccess, which stores user and
 * menu details in AppPreference and opens MainDashboard, or returns to MPINSignInActivity when the
 * session check fails. strImFrom is read from preferences before each request, and it decides both
 * the action value sent and whether onSuccess overwrites the stored profile.
 */
package com.rendania.globalintranet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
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

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.mpin_creation.MpinCreationResponse;
import com.rendania.globalintranet.response.mpin_creation.UserDetails;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its own click listener and as the AsyncTaskApi response handler, so server replies for
 * this screen arrive in onSuccess and onSuccessString below.
 */
public class MPINCreationActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskApi.ResponseHandler {

    Button btnCreateMPIN;
    /**
     * The first six boxes hold the MPIN being created and the last six hold its confirmation; each
     * is joined in First-to-Sixth order, so the layout order of the boxes must match these names.
     */
    EditText etCreateFirstDigit, etCreateSecondDigit, etCreateThirdDigit, etCreateFourthDigit, etCreateFifthDigit, etCreateSixthDigit,
            etConfirmFirstDigit, etConfirmSecondDigit, etConfirmThirdDigit, etConfirmFourthDigit, etConfirmFifthDigit, etConfirmSixthDigit;

    AppPreference appPreference;
    String appname = null;
    /**
     * Clicking this view clears every EditText found under ll_createMpinForm, not the fixed list
     * that clearEditText empties.
     */
    TextView tvClrCretaedMpin;

    /**
     * Both joined strings stay null until the first button press, then hold the concatenation of
     * six trimmed boxes from that press.
     */
    String strCreateMpin = null;
    String strConfirmMpin = null;

   /**
    * Per-box snapshots of the create boxes, overwritten on every press of the button.
    */
   String strCreateFirst = null;
    String strCreateSecond = null;
    String strCreateThird = null;
    String strCreateFourth = null;
    String strCreateFifth = null;
    String strCreateSixth = null;

   /**
    * Per-box snapshots of the confirm boxes, taken in the same pass as the create boxes.
    */
   String strConfirmFirst = null;
    String strConfirmSecond = null;
    String strConfirmThird = null;
    String strConfirmFourth = null;
    String strConfirmFifth = null;
    String strConfirmSixth = null;


    /**
     * Both are re-read from AppPreference on each press; onSuccess later reads strImFrom, which
     * holds the value from the press that started the request.
     */
    String strEmpId = null;
    String strImFrom = null;
    /**
     * Read once in init from Settings.Secure.ANDROID_ID and sent encrypted as deviceId.
     */
    String strDevice_Id = null;
    /**
     * Exact-match blocklist built by MpinFromatList before any click can happen.
     */
    ArrayList<String> arrMpinList;
    /**
     * Starts true; the blocklist scan sets it false on a match, and the rejection branch sets it
     * back to true so the next attempt is checked from a clean state.
     */
    boolean isValidMPINFormat = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before init runs, because init looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_creation);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while MPIN digits
        // are on screen.
        disableScreenCapture();
        init();
    }

    private void init() {
        // Fullscreen hides the status bar for this screen only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens, so the boxes and the
        // button can stay reachable above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        appPreference = new AppPreference(this);
        // Building the blocklist here ensures it is filled before callCreateMpinAPI iterates over
        // it.
        MpinFromatList();

        // ANDROID_ID is fetched once per activity creation and reused on every submit.
        strDevice_Id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        btnCreateMPIN = findViewById(R.id.CreateMpin_btn);
        etCreateFirstDigit = findViewById(R.id.etCreateFirstDigit);
        etCreateSecondDigit = findViewById(R.id.etCreateSecondDigit);
        etCreateThirdDigit = findViewById(R.id.etCreateThirdDigit);
        etCreateFourthDigit = findViewById(R.id.etCreateFourthDigit);
        etCreateFifthDigit = findViewById(R.id.etCreateFifthDigit);
        etCreateSixthDigit = findViewById(R.id.etCreateSixthDigit);

        etConfirmFirstDigit = findViewById(R.id.etConfirmFirstDigit);
        etConfirmSecondDigit = findViewById(R.id.etConfirmSecondDigit);
        etConfirmThirdDigit = findViewById(R.id.etConfirmThirdDigit);
        etConfirmFourthDigit = findViewById(R.id.etConfirmFourthDigit);
        etConfirmFifthDigit = findViewById(R.id.etConfirmFifthDigit);
        etConfirmSixthDigit = findViewById(R.id.etConfirmSixthDigit);

        tvClrCretaedMpin = findViewById(R.id.tvClrCretaedMpin);
        // deleteKeyEvent is called after all twelve boxes are found, because its listeners refer
        // to those fields.
        tvClrCretaedMpin.setOnClickListener(this);
        deleteKeyEvent();
        btnCreateMPIN.setOnClickListener(this);

        // Each box gets its own watcher bound to that box, so afterTextChanged can tell which box
        // changed by switching on its id.
        etCreateFirstDigit.addTextChangedListener(new GenericTextWatcher(etCreateFirstDigit));
        etCreateSecondDigit.addTextChangedListener(new GenericTextWatcher(etCreateSecondDigit));
        etCreateThirdDigit.addTextChangedListener(new GenericTextWatcher(etCreateThirdDigit));
        etCreateFourthDigit.addTextChangedListener(new GenericTextWatcher(etCreateFourthDigit));
        etCreateFifthDigit.addTextChangedListener(new GenericTextWatcher(etCreateFifthDigit));
        etCreateSixthDigit.addTextChangedListener(new GenericTextWatcher(etCreateSixthDigit));

        etConfirmFirstDigit.addTextChangedListener(new GenericTextWatcher(etConfirmFirstDigit));
        etConfirmSecondDigit.addTextChangedListener(new GenericTextWatcher(etConfirmSecondDigit));
        etConfirmThirdDigit.addTextChangedListener(new GenericTextWatcher(etConfirmThirdDigit));
        etConfirmFourthDigit.addTextChangedListener(new GenericTextWatcher(etConfirmFourthDigit));
        etConfirmFifthDigit.addTextChangedListener(new GenericTextWatcher(etConfirmFifthDigit));
        etConfirmSixthDigit.addTextChangedListener(new GenericTextWatcher(etConfirmSixthDigit));


    }

    /**
     * Only the button and the clear label are registered with this listener; any other id falls
     * through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CreateMpin_btn:
                callCreateMpinAPI();
                break;
            case R.id.tvClrCretaedMpin:
                ClearCreatedMpin();
                break;
        }

    }


    /**
     * Reads all twelve boxes, builds both MPIN strings, and then checks them in order: network,
     * create boxes filled, confirm boxes filled, match, blocklist. Only input that passes every
     * check reaches the request; each failure shows its own toast.
     */
    private void callCreateMpinAPI() {


        // Trimming makes a box that holds only a space count as empty in the checks below.
        strCreateFirst = etCreateFirstDigit.getText().toString().trim();
        strCreateSecond = etCreateSecondDigit.getText().toString().trim();
        strCreateThird = etCreateThirdDigit.getText().toString().trim();
        strCreateFourth = etCreateFourthDigit.getText().toString().trim();
        strCreateFifth = etCreateFifthDigit.getText().toString().trim();
        strCreateSixth = etCreateSixthDigit.getText().toString().trim();

        strConfirmFirst = etConfirmFirstDigit.getText().toString().trim();
        strConfirmSecond = etConfirmSecondDigit.getText().toString().trim();
        strConfirmThird = etConfirmThirdDigit.getText().toString().trim();
        strConfirmFourth = etConfirmFourthDigit.getText().toString().trim();
        strConfirmFifth = etConfirmFifthDigit.getText().toString().trim();
        strConfirmSixth = etConfirmSixthDigit.getText().toString().trim();




        // Joining in box order means boxes holding 1,3,5,7,9,0 give "135790"; the confirm string
        // is built the same way for the comparison.
        strCreateMpin = strCreateFirst + strCreateSecond + strCreateThird + strCreateFourth + strCreateFifth + strCreateSixth;
        strConfirmMpin = strConfirmFirst + strConfirmSecond + strConfirmThird + strConfirmFourth + strConfirmFifth + strConfirmSixth;


        // The employee id is read before the network check so the Login branch can send it.
        strEmpId = appPreference.getEmpId();
        strImFrom = appPreference.getMPINFrom();


        // Without a network, only a toast is shown and the entered digits are left in place.
        if (Utility.isNetworkAvailable(this)) {
            // Any exception thrown while checking or building the request, such as from JSON or
            // URL encoding, is printed and swallowed, so the user sees no message and no request
            // is sent.
            try {
                // A single empty create box gives the create-MPIN toast even when the confirm
                // boxes are also empty.
                if (!strCreateFirst.isEmpty() && !strCreateSecond.isEmpty() && !strCreateThird.isEmpty() && !strCreateFourth.isEmpty() && !strCreateFifth.isEmpty() && !strCreateSixth.isEmpty()) {
                    if (!strConfirmFirst.isEmpty() && !strConfirmSecond.isEmpty() && !strConfirmThird.isEmpty() && !strConfirmFourth.isEmpty() && !strConfirmFifth.isEmpty() && !strConfirmSixth.isEmpty()) {
                        // The comparison is an exact string match; "135790" against "135791"
                        // fails, and all twelve boxes are cleared.
                        if (strCreateMpin.equals(strConfirmMpin)) {

                            // The scan checks every entry and does not stop at the first hit; any
                            // match leaves the flag false.
                            for (int i = 0; i < arrMpinList.size(); i++) {

                                if (arrMpinList.get(i).equals(strCreateMpin)) {
                                    isValidMPINFormat = false;
                                }
                            }

                            if (isValidMPINFormat) {

                                new Encrypt();
                                // Each field is URL-encoded as UTF-8, passed through
                                // Encrypt.encryptData and trimmed, so the JSON body carries only
                                // encrypted strings.
                                String session = Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                                String device_id = Encrypt.encryptData(URLEncoder.encode(strDevice_Id.trim(), "utf-8").trim()).trim();
                                // The appName value is the fixed string "GI", encrypted the same
                                // way as the other fields.
                                String appName = Encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();
                                String mpin = Encrypt.encryptData(URLEncoder.encode(strCreateMpin.trim(), "utf-8").trim()).trim();


                                // These four keys are sent in both branches; loginId, empId and
                                // action are added below.
                                JSONObject jsonparams = new JSONObject();
                                jsonparams.put("sessionId", session.trim());
                                jsonparams.put("deviceId", device_id);
                                jsonparams.put("appName", appName);
                                jsonparams.put("mpin", mpin);

                                // Only an exact, case-sensitive "Login" takes this branch, which
                                // sends action "I" with strEmpId; every other value sends action
                                // "U" with the employee id re-read from preferences.
                                if (strImFrom.equals("Login")) {


                                    String loginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                                    String empID = Encrypt.encryptData(URLEncoder.encode(strEmpId.trim(), "utf-8").trim()).trim();
                                    String action = Encrypt.encryptData(URLEncoder.encode("I", "utf-8").trim()).trim();


                                    jsonparams.put("loginId", loginId.trim());
                                    jsonparams.put("empId", empID);
                                    jsonparams.put("action", action);

                                } else {

                                    String loginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                                    String empID = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId().trim(), "utf-8").trim()).trim();
                                    String action = Encrypt.encryptData(URLEncoder.encode("U").trim()).trim();

                                    jsonparams.put("loginId", loginId.trim());
                                    jsonparams.put("empId", empID);
                                    jsonparams.put("action", action);

                                }

                                // AsyncTaskApi is given this activity as context and handler, plus
                                // the tag 137 that onSuccess checks; the request also carries the
                                // certificate from Utility.getCertificate and the JSON built
                                // above.
                                new AsyncTaskApi(this, 137, this).execute("https://intranet-api.example/EnterpriseAPI/mPINService/saveMPIN", Utility.getCertificate(MPINCreationActivity.this), jsonparams);

                            } else {
                                // The flag is reset here because this is the only path where the
                                // scan set it to false.
                                isValidMPINFormat = true;
                                clearEditText();
                                // A blocklisted MPIN such as "123456" clears both rows and shows
                                // the validMpinFormatMsg string.
                                Toast.makeText(this, getApplicationContext().getResources().getString(R.string.validMpinFormatMsg), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            clearEditText();
                            Toast.makeText(this, "Create MPIN & confirm MPIN should match", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When only the confirm row is incomplete, the create boxes keep their
                        // digits.
                        Toast.makeText(this, "Please enter confirm MPIN", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please enter create MPIN", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Installs a delete-key listener on every box except the first of each row, so each listener
     * steps back exactly one box. Backing out of the first confirm box therefore does not jump to
     * the last create box.
     */
    private void deleteKeyEvent() {

        etConfirmSixthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN makes one key press step back once rather than twice,
                // on press and on release.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Example: boxes one to three hold digits and focus is on empty box four;
                    // pressing delete moves focus to box three and clears it.
                    etConfirmFifthDigit.requestFocus();
                    etConfirmFifthDigit.getText().clear();
                }
                // Returning false leaves the event unconsumed, so the default delete handling
                // still runs on the current box.
                return false;
            }
        });

        etConfirmFifthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etConfirmFourthDigit.requestFocus();
                    etConfirmFourthDigit.getText().clear();
                }
                return false;
            }
        });

        etConfirmFourthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etConfirmThirdDigit.requestFocus();
                    etConfirmThirdDigit.getText().clear();
                }
                return false;
            }
        });

        etConfirmThirdDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etConfirmSecondDigit.requestFocus();
                    etConfirmSecondDigit.getText().clear();
                }
                return false;
            }
        });
        etConfirmSecondDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etConfirmFirstDigit.requestFocus();
                    etConfirmFirstDigit.getText().clear();
                }
                return false;
            }
        });

        etCreateSixthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etCreateFifthDigit.requestFocus();
                    etCreateFifthDigit.getText().clear();
                }
                return false;
            }
        });

        etCreateFifthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etCreateFourthDigit.requestFocus();
                    etCreateFourthDigit.getText().clear();
                }
                return false;
            }
        });

        etCreateFourthDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etCreateThirdDigit.requestFocus();
                    etCreateThirdDigit.getText().clear();
                }
                return false;
            }
        });

        etCreateThirdDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etCreateSecondDigit.requestFocus();
                    etCreateSecondDigit.getText().clear();
                }
                return false;
            }
        });

        etCreateSecondDigit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etCreateFirstDigit.requestFocus();
                    etCreateFirstDigit.getText().clear();
                }
                return false;
            }
        });


    }


    /**
     * Handles the reply started by callCreateMpinAPI; replies with any other tag are ignored.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {

        if (baseResponse.getApiName() == 137) {
            // The cast depends on AsyncTaskApi returning a MpinCreationResponse for tag 137.
            MpinCreationResponse mpinCreationResponse = (MpinCreationResponse) baseResponse;


            UserDetails userDetails = mpinCreationResponse.getUserDetails();

            // Success needs two checks in turn: the session code and then the error code, each
            // compared to "SUC" ignoring case.
            if (mpinCreationResponse.getSessionCode().toString().trim().equalsIgnoreCase("SUC")) {
                if (mpinCreationResponse.getErrCode().equalsIgnoreCase("SUC")) {

                    // Only the ForgotMpin flow overwrites the stored profile with the user details
                    // from the response; the Login flow keeps the values already saved.
                    if (strImFrom.equals("ForgotMpin")) {


                        appPreference.setEmpName(userDetails.getEmpName());
                        appPreference.setEmpId(userDetails.getEmpId());
                        appPreference.setemailId(userDetails.getEmailId());
                        appPreference.setcompCode(userDetails.getCompCode());
                        appPreference.setjobtitle(userDetails.getJobtitle());
                        appPreference.setgender(userDetails.getGender());
                        appPreference.setCountryId(userDetails.getCountryId());
                        appPreference.setloginName(userDetails.getLoginName());
                        appPreference.setempRoleNew(userDetails.getEmpRole());
                        appPreference.setEmpLob(userDetails.getEmplob());




                    }


                    // Only the first menu entry is stored; an empty list leaves the previously
                    // saved menu values untouched.
                    if(userDetails.getMenuDetailsAry().size()>0)
                    {
                        appPreference.setIsShowCoronaLatestWW(userDetails.getMenuDetailsAry().get(0).getRecStatus());

                        appPreference.setShownMenuName(userDetails.getMenuDetailsAry().get(0).getMenuName());
                        appPreference.setShownMenuURL(userDetails.getMenuDetailsAry().get(0).getMenuUrl());

                    }

                    // Marks the user as logged in before moving on to the dashboard.
                    appPreference.setIsUserLogin("YES");

                    // The date and time are stored, for example "2026-12-18 14:05:09".
                    appPreference.setLastAccessedTime(setCurrTime());

                    // Resets the four guided flags to "NO" on every successful save.
                    setGuidedFlagNO();

                    Intent i = new Intent(this, MainDashboard.class);
                    // CLEAR_TOP together with finish removes this screen from the back stack, so
                    // Back from the dashboard cannot return to MPIN creation.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();

                } else {
                    // On a server-side error the boxes are cleared and the server's own message is
                    // shown.
                    clearEditText();
                    Toast.makeText(this, mpinCreationResponse.getErrMsg().toString(), Toast.LENGTH_SHORT).show();

                }

            } else {
                // A failed session check shows the session message for longer and then sends the
                // user to MPIN sign-in.
                Toast.makeText(this, mpinCreationResponse.getSessionMsg(), Toast.LENGTH_LONG).show();
                signInIntent();

            }

        }

    }



    /**
     * Writes the literal "NO" to four separate preference flags; callers rely on all four being
     * reset together.
     */
    private void setGuidedFlagNO() {

        appPreference.setProileGuided("NO");

        appPreference.setTBCalGuided("NO");
        appPreference.setTBSubmitGuided("NO");

        appPreference.setTaskListGuided("NO");
    }

    /**
     * This screen does not use plain string results, so the handler is empty.
     */
    @Override
    public void onSuccessString(String result) {
    }


    /**
     * Empties all twelve boxes. setText("") fires each watcher with length 0, which moves no
     * focus, so the requestFocus at the end decides where the cursor lands.
     */
    private void clearEditText() {
        etCreateFirstDigit.setText("");
        etCreateSecondDigit.setText("");
        etCreateThirdDigit.setText("");
        etCreateFourthDigit.setText("");
        etCreateFifthDigit.setText("");
        etCreateSixthDigit.setText("");

        etConfirmFirstDigit.setText("");
        etConfirmSecondDigit.setText("");
        etConfirmThirdDigit.setText("");
        etConfirmFourthDigit.setText("");
        etConfirmFifthDigit.setText("");
        etConfirmSixthDigit.setText("");

        // Focus is moved last so that the cursor ends in the first create box.
        etCreateFirstDigit.requestFocus();


    }


    // Moves focus to the next digit box once the current one holds a digit.
    private class GenericTextWatcher implements TextWatcher {

        /**
         * The box this watcher was made for; its id selects the case in afterTextChanged.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        /**
         * Moves focus only when the trimmed text of the watched box is exactly one character, so
         * clearing a box (length 0) moves nothing. The sixth create box hands focus to the first
         * confirm box, and the sixth confirm box closes the keyboard instead.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {
                case R.id.etCreateFirstDigit:
                    if (etCreateFirstDigit.getText().toString().trim().length() == 1) {
                        etCreateSecondDigit.requestFocus();
                    }
                    break;
                case R.id.etCreateSecondDigit:
                    if (etCreateSecondDigit.getText().toString().trim().length() == 1) {
                        etCreateThirdDigit.requestFocus();
                    }
                    break;


                case R.id.etCreateThirdDigit:
                    if (etCreateThirdDigit.getText().toString().trim().length() == 1) {
                        etCreateFourthDigit.requestFocus();
                    }
                    break;

                case R.id.etCreateFourthDigit:
                    if (etCreateFourthDigit.getText().toString().trim().length() == 1) {
                        etCreateFifthDigit.requestFocus();
                    }
                    break;

                case R.id.etCreateFifthDigit:
                    if (etCreateFifthDigit.getText().toString().trim().length() == 1) {
                        etCreateSixthDigit.requestFocus();
                    }
                    break;
                // This case links the two rows, so typing can run through all twelve boxes without
                // a tap.
                case R.id.etCreateSixthDigit:
                    if (etCreateSixthDigit.getText().toString().trim().length() == 1) {

                        etConfirmFirstDigit.requestFocus();
                    }
                    break;


                case R.id.etConfirmFirstDigit:
                    if (etConfirmFirstDigit.getText().toString().trim().length() == 1) {
                        etConfirmSecondDigit.requestFocus();
                    }
                    break;

                case R.id.etConfirmSecondDigit:
                    if (etConfirmSecondDigit.getText().toString().trim().length() == 1) {
                        etConfirmThirdDigit.requestFocus();
                    }
                    break;


                case R.id.etConfirmThirdDigit:
                    if (etConfirmThirdDigit.getText().toString().trim().length() == 1) {
                        etConfirmFourthDigit.requestFocus();
                    }
                    break;

                case R.id.etConfirmFourthDigit:
                    if (etConfirmFourthDigit.getText().toString().trim().length() == 1) {
                        etConfirmFifthDigit.requestFocus();
                    }
                    break;

                case R.id.etConfirmFifthDigit:
                    if (etConfirmFifthDigit.getText().toString().trim().length() == 1) {
                        etConfirmSixthDigit.requestFocus();
                    }
                    break;

                // The last box has no next box, so filling it closes the keyboard rather than
                // moving focus.
                case R.id.etConfirmSixthDigit:
                    if (etConfirmSixthDigit.getText().toString().trim().length() == 1) {
                        hideKeyBoard();
                    }
                    break;


            }
        }


    }

    /**
     * Clears the EditTexts under ll_createMpinForm and then puts the cursor back in the first
     * create box.
     */
    private void ClearCreatedMpin() {


        clearForm((ViewGroup) findViewById(R.id.ll_createMpinForm));
        etCreateFirstDigit.requestFocus();

    }


    /**
     * Walks the view tree depth-first, emptying every EditText it finds and recursing into each
     * child group that has children, so boxes nested at any depth are cleared.
     */
    private void clearForm(ViewGroup group) {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);

            if (view instanceof EditText) {
                ((EditText) view).setText("");
            }

            if (view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0))
                clearForm((ViewGroup) view);
        }
    }
    /**
     * Uses the window token of the last confirm box; since all the boxes share this window, the
     * keyboard closes whichever box has focus.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etConfirmSixthDigit.getWindowToken(), 0);

    }

    private void signInIntent() {

        // The login flag is set to "NO" before leaving, so the app does not treat the user as
        // logged in after a session failure.
        appPreference.setIsUserLogin("NO");
        Intent i = new Intent(this, MPINSignInActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }


    // MPINs that are rejected as too easy to guess.
    private void MpinFromatList() {

        // A new list is built on every call; a candidate is rejected only on an exact
        // six-character match, so "123456" is refused while "123465" passes.
        arrMpinList = new ArrayList<>();

        // Ten entries that repeat a single digit six times.
        arrMpinList.add("111111");
        arrMpinList.add("222222");
        arrMpinList.add("333333");
        arrMpinList.add("444444");
        arrMpinList.add("555555");
        arrMpinList.add("666666");
        arrMpinList.add("777777");
        arrMpinList.add("888888");
        arrMpinList.add("999999");
        arrMpinList.add("000000");

        // Runs of six consecutive digits, in ascending and descending order.
        arrMpinList.add("123456");
        arrMpinList.add("654321");
        arrMpinList.add("234567");
        arrMpinList.add("345678");
        arrMpinList.add("456789");
        arrMpinList.add("567890");

        arrMpinList.add("654321");
        arrMpinList.add("765432");
        arrMpinList.add("876543");
        arrMpinList.add("987654");
        arrMpinList.add("098765");

    }
    public void disableScreenCapture() {
        // Sets FLAG_SECURE on this activity's window; it is called from onCreate before init.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is. HH gives a 24-hour clock, so
     * 2 pm on 18 Dec 2026 formats as "2026-12-18 14:00:00".
     */
    public static String setCurrTime() {
        // Each field is zero-padded, so 9:05:09 in the morning appears as "09:05:09" in the time
        // part.
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setLenient(false);
        Date now = new Date();
        String time = sdf.format(now);
        return time;
    }


}
