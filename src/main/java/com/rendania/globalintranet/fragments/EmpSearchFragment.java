/*
 * Searches employees by name and shows the matches as a list. A query comes from the Done key, the
 * search icon or speech, and is posted to the server by callSearchEmpAPI. Tapping a row saves the
 * ID in AppPreference and opens ProfileFrgament. When the view is created, timeout compares the
 * stored last-access time with now. If the session has run too long it calls logout; otherwise it
 * saves the new time and reruns any voice query left pending. A voice query reaches a new instance
 * of this fragment through the profile-search flag and the clicked value in AppPreference.
 * onSuccess tells the two replies apart by request code: 102 for search and 131 for logout.
 */
package com.rendania.globalintranet.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.adapter.AdapterEmpSearchList;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.response.search_emp.ResponseSearchEmp;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One instance listens for clicks on both icons and receives both API replies, which onSuccess
 * separates by getApiName.
 */
public class EmpSearchFragment extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler {

    View view;
    ImageView ivBackArrow, ivSpeak;
    ListView lvEmpList;
    AppPreference appPreference;
    ImageView ivEmpSearch;
    EditText etEmpSearch;
    String searchKey = "";
    String searchString = null;
    String isProfSearchClicked = "";
    SpeechRecognizer sr;
    /**
     * onActivityResult acts only on results carrying this request code; the in-fragment microphone
     * path uses sr and its listener instead.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * strDevice_Id is read in timeout and sent by callLogOutAPI. LAT and CT hold times in the
     * "yyyy-MM-dd HH:mm:ss" form.
     */
    String strTimeCount = null, strLeaveCount = null, strDevice_Id = null, LAT = null, CT = null;
    AVLoadingIndicatorView avi;
    TextView tvSampleSearchEmp;

    public EmpSearchFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_emp, container, false);
        // inIt must run first because timeout reads appPreference, which inIt creates, and may
        // start a search whose reply fills lvEmpList.
        inIt();
        timeout();
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The audio permission is requested only on API 23 and later, where permissions
                // are granted at runtime.
                if (Build.VERSION.SDK_INT >= 23) {
                    doPermAudio();
                }
            }
        });
        return view;
    }

    private void inIt() {

        appPreference = new AppPreference(getActivity());
        //Back Button
        ivBackArrow = view.findViewById(R.id.ivBackArrow);
        ivSpeak = view.findViewById(R.id.ivSpeak);
        lvEmpList = view.findViewById(R.id.lvEmpList);
        ivEmpSearch = view.findViewById(R.id.ivEmpSearch);
        etEmpSearch = view.findViewById(R.id.etEmpSearch);
        tvSampleSearchEmp = view.findViewById(R.id.tvSampleSearchEmp);

        ivSpeak.setOnClickListener(this);
        // The recognizer belongs to this view and is destroyed in onDestroyView; each onCreateView
        // makes a new one.
        sr = SpeechRecognizer.createSpeechRecognizer(getActivity());
        sr.setRecognitionListener(new listener());
        avi = view.findViewById(R.id.avi);
        avi.setVisibility(View.INVISIBLE);
        onActionDoneButton();
        ivEmpSearch.setOnClickListener(this);

        lvEmpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utility.isNetworkAvailable(getActivity())) {
                    // Rows look like "Name (ID)"; take the part inside the brackets
                    String selectedFromLv = parent.getItemAtPosition(position).toString();
                    String sel = selectedFromLv.replace(")", "");
                    // Example: "Asha Rao (E102)" loses its ")" to give "Asha Rao (E102", and
                    // splitting on "(" gives element 1 as "E102".
                    String selectedID = sel.split("\\(")[1];
                    selectedID = selectedID.trim();
                    selectedFromLv = selectedFromLv.replace("(", "");
                    selectedFromLv = selectedID.trim();
                    // The "Yes" flag is also what timeout checks, so it stays set until a search
                    // reply clears it in onSuccess.
                    appPreference.setProfileSearcgClicked("Yes");
                    appPreference.setSelectedEmpId(selectedID);

                    replaceFragment(new ProfileFrgament());
                } else {
                    Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void timeout() {
        // The device ID is captured here only so that callLogOutAPI can send it.
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // The timeout is stored in seconds. A non-numeric value throws NumberFormatException,
        // which the ParseException handler below does not catch.
        Long TO = Long.parseLong(appPreference.getTimeOut());
        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();
        // Both times carry the date, so a span across midnight or over days counts in full. A
        // negative span (the clock set back) is moved forward by one day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        try {
            // A stored time that doesn't match the pattern throws ParseException. The catch then
            // prints it, and neither logout nor refresh happens.
            Date lat = simpleDateFormat.parse(LAT);
            Date ct = simpleDateFormat.parse(CT);

            long diff = ct.getTime() - lat.getTime();
            if (diff < 0) {
                // Example: LAT 10:00:00 and CT 09:59:00 on the same day give -60000 ms. Adding
                // 86400000 gives 86340000 ms, or 1439 minutes, which is past any limit under a day
                // and leads to logout.
                diff += 24L * 60 * 60 * 1000;
            }
            // Integer division truncates, so 14 minutes 59 seconds counts as 14.
            long minutes = diff / (1000 * 60);

            // The limit in minutes is TO / 60. Example: TO = 900 gives 15 minutes. TO =
            // 3600 gives 60 minutes.
            if (minutes >= TO / 60) {
                callLogOutAPI();
            } else {
                // Only an unexpired session is refreshed, so each view creation within the limit
                // extends it.
                appPreference.setLastAccessedTime(CT);
                // A pending voice query, or a profile tap that saved the flag, reruns the saved
                // value as a search.
                if (appPreference.getProfileSearcgClicked().equalsIgnoreCase("Yes")) {
                    callSearchEmpAPI(appPreference.getProfClickedVal());
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void onActionDoneButton() {
        etEmpSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action triggers a search. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (Utility.isNetworkAvailable(getActivity())) {
                        hideKeyBoard();
                        searchString = etEmpSearch.getText().toString().trim();
                        if (!searchString.isEmpty()) {
                            callSearchEmpAPI(searchString);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.EnterValueForSearch), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivEmpSearch:
                searchKey = etEmpSearch.getText().toString().trim();
                // A query that is empty after trimming shows a toast and sends nothing.
                if (!searchKey.equals("") && !searchKey.isEmpty()) {
                    callSearchEmpAPI(searchKey);
                } else {
                    Toast.makeText(getActivity(), "Please Enter a Search Keyword", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivSpeak:
                // The spinner stays visible until the listener's onEndOfSpeech or onError hides
                // it.
                avi.setVisibility(View.VISIBLE);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "hin-IND");
                // Results come back through the listener's onResults, not through
                // onActivityResult.
                sr.startListening(intent);

                break;
        }
    }


    //<editor-fold desc="Speech Recogniser">
    class listener implements RecognitionListener {
        /**
         * Only end-of-speech, error and results do anything; the other callbacks are left empty.
         */
        public void onReadyForSpeech(Bundle params) {

        }

        public void onBeginningOfSpeech() {
        }

        public void onRmsChanged(float rmsdB) {

        }

        public void onBufferReceived(byte[] buffer) {

        }

        public void onEndOfSpeech() {
            avi.setVisibility(View.INVISIBLE);
        }

        public void onError(int error) {
            Toast.makeText(getActivity(), "Didn't catch that. Try Speaking again", Toast.LENGTH_SHORT).show();
            avi.setVisibility(View.INVISIBLE);
        }

        /**
         * Only the top hypothesis, data.get(0), is used. It is saved as the pending query, and a
         * fresh EmpSearchFragment is opened whose timeout runs the search if the session is still
         * live.
         */
        public void onResults(Bundle results) {
            String str = "";
            StringBuilder text = new StringBuilder();
            ArrayList data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            for (int i = 0; i < data.size(); i++) {

                text.append(data.get(i));
                str = String.valueOf(data.get(0)).replace(" ", "").trim();

            }
            etEmpSearch.setText("" + data.get(0));
            appPreference.setProfileSearcgClicked("Yes");
            appPreference.setProfClickedVal("" + data.get(0));
            // replaceFragment adds a back-stack entry, so Back returns to this instance.
            replaceFragment(new EmpSearchFragment());
        }

        public void onPartialResults(Bundle partialResults) {
        }

        public void onEvent(int eventType, Bundle params) {
        }
    }


    /**
     * Each value is URL-encoded as UTF-8, encrypted with Encrypt and trimmed. The search key then
     * has "+" turned back into spaces, so "Rao & Co" becomes "Rao+%26+Co" and then "Rao %26 Co".
     */
    private void callSearchEmpAPI(String nameToSearch) {

        String empID = appPreference.getEmpId().trim();
        // This local searchKey shadows the field of the same name.
        String searchKey = nameToSearch.trim();
        String sessionId = appPreference.getSessionId();
        String loginId = appPreference.getloginName();

        String encryEmpID = "";
        String encrySearchKey = "";
        String encrySessionId = "";
        String encryLoginId = "";

        try {

            Encrypt encrypt = new Encrypt();
            encryEmpID = encrypt.encryptData(URLEncoder.encode(empID.trim(), "utf-8").trim()).trim();
            encrySearchKey = encrypt.encryptData(URLEncoder.encode(searchKey.trim(), "utf-8").replace("+", " ")).trim();
            encrySessionId = encrypt.encryptData(URLEncoder.encode(sessionId, "utf-8").trim()).trim();
            encryLoginId = encrypt.encryptData(URLEncoder.encode(loginId, "utf-8").trim()).trim();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("diPme", encryEmpID.trim());
            jsonObject.put("yekHcaes", encrySearchKey.trim());
            jsonObject.put("sessionId", encrySessionId);
            jsonObject.put("loginId", encryLoginId);

            // The certificate stream, URL and JSON body go to AsyncTaskApi with code 102, which
            // routes the reply to the search branch of onSuccess. Any exception on the way is
            // printed, and no request is sent.
            InputStream in = Utility.getCertificate(getActivity());
            new AsyncTaskApi(getActivity(), 102, this).execute("https://apilibrary.example/GlobalIntranet/services/EmployeeSearch/SeachList", in, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because both requests reply through onSuccess.
     */
    @Override
    public void onSuccessString(String response) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the recognizer made in inIt, after the superclass has torn the view down.
        sr.destroy();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.getApiName() == 102) {
                // Clearing the flag stops a later timeout run from repeating the same search.
                appPreference.setProfileSearcgClicked("No");
                ResponseSearchEmp response = (ResponseSearchEmp) baseResponse;
                if (response.getSessionCode().equalsIgnoreCase("SUC")) {
                    // The split is on commas with any surrounding spaces, so "Asha Rao (E102) ,
                    // Ben Li (E210)" gives two rows. An empty result "" gives one empty item,
                    // which takes the "No data" branch below.
                    List<String> items = Arrays.asList(response.getResult().split("\\s*,\\s*"));
                    if (items.size() > 0) {
                        lvEmpList.setVisibility(View.VISIBLE);
                        tvSampleSearchEmp.setVisibility(View.GONE);
                        if (!items.get(0).isEmpty()) {
                            appPreference.remove("homeSearch");
                            AdapterEmpSearchList empSearchList = new AdapterEmpSearchList(getActivity(), R.layout.row_search_emp, items);
                            lvEmpList.setAdapter(empSearchList);
                        } else {
                            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                            etEmpSearch.setText("");
                            // Setting an empty adapter clears rows left from an earlier search.
                            List<String> emptyList = new ArrayList<>();
                            AdapterEmpSearchList empSearchList = new AdapterEmpSearchList(getActivity(), R.layout.row_search_emp, emptyList);
                            lvEmpList.setAdapter(empSearchList);

                        }
                    } else {
                        Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any session code other than SUC shows the server message and forces a new
                    // sign-in.
                    Toast.makeText(getActivity(), response.getSessionMsg(), Toast.LENGTH_LONG).show();
                    signInIntent();
                }
            }else if (baseResponse.getApiName() == 131) {
                ResponseLogout response = (ResponseLogout) baseResponse;
                // Only a SUC logout sends the user to sign in; otherwise the error is shown and
                // the screen stays.
                if (response.getErrCode().equalsIgnoreCase("SUC")) {

                    signInIntent();
                } else {
                    Toast.makeText(getActivity(), response.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // A null reply shows the generic failure message.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            // If the first hypothesis is blank, the box keeps its earlier text, and that text is
            // what gets searched on the next line.
            if (resultCode == Activity.RESULT_OK && null != data) {

                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // The flag set here is cleared again by the search reply in onSuccess.
                appPreference.setProfileSearcgClicked("Yes");
                appPreference.setProfClickedVal(result.get(0).trim());

                if (!result.get(0).trim().isEmpty()) {

                    etEmpSearch.setText(result.get(0));
                } else {
                    Toast.makeText(getActivity(), "Didn't catch that. try speaking again", Toast.LENGTH_SHORT).show();
                }
                callSearchEmpAPI(etEmpSearch.getText().toString().trim());

            }
        }
    }

    public static String setCurrTime() {
        // Same pattern and locale as the parser in timeout, so the stored LAT always parses.
        // Example output: "2026-12-18 14:05:09".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setLenient(false);
        // The result is what timeout stores as LAT, so the next timeout run compares against it.
        Date date = new Date();
        return df.format(date);
    }

    private void callLogOutAPI() {
        // Without a network the session is not ended here; the toast is the only effect and the
        // user stays on the screen.
        if (Utility.isNetworkAvailable(getActivity())) {

            try {
                Encrypt encrypt = new Encrypt();
                JSONObject jsonObject = new JSONObject();
                String session_id = encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                String login_id = encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                String emp_id = encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim()).trim();
                String device_id = encrypt.encryptData(URLEncoder.encode(strDevice_Id, "utf-8").trim()).trim();
                // The app name is the fixed value "GI", encrypted like the other fields.
                String diAppName = encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();

                jsonObject.put("sessionId", session_id);
                jsonObject.put("loginId", login_id);
                jsonObject.put("empId", emp_id);
                jsonObject.put("deviceID", device_id);
                jsonObject.put("appName", diAppName);

                InputStream in = Utility.getCertificate(getActivity());
                // Code 131 routes the reply to the logout branch of onSuccess.
                new AsyncTaskApi(getActivity(), 131, this).execute("https://apilibrary.example/EnterpriseAPI/Logout/sessionExpire", in, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void signInIntent() {
        // Removing LAT and marking the user logged out comes before leaving, so the next screen
        // starts signed out.
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        startActivity(new Intent(getActivity(), MPINSignInActivity.class));
        // overridePendingTransition applies to the startActivity just above and must follow it.
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // Finishing the host activity keeps Back from returning to this screen after sign-out.
        getActivity().finish();
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the search box's window token.
        imm.hideSoftInputFromWindow(etEmpSearch.getWindowToken(), 0);
    }

    //<editor-fold desc="Replace Fragment">
    public void replaceFragment(Fragment nextFragment) {
        // A null fragment is ignored. Otherwise the container R.id.frame is replaced, and the new
        // fragment's class name becomes the back-stack entry name.
        if (nextFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction()
                    .addToBackStack(nextFragment.getClass().toString());
            transaction.replace(R.id.frame, nextFragment);
            transaction.commit();
        }
    }//</editor-fold>

    //<editor-fold desc="Check Permission">
    void doPermAudio() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is used, and no result for it is handled here, so the microphone
            // button stays active whether or not the user grants the permission.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }//</editor-fold>
}
