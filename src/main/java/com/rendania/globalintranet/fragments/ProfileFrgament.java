/*
 * Shows an employee's profile card and lets the user search the directory by typed or spoken text,
 * with an idle-session check in front of most actions. On creation the fragment first asks the
 * server whether the COVID questionnaire was submitted: a status of "0" swaps in the
 * questionnaire, and any other status runs the one-time guided tour, loads a profile and asks for
 * microphone permission. Every network reply arrives in onSuccess, which dispatches on the numeric
 * code given when the request was started: 150 questionnaire, 103 profile, 399 reportees, 131
 * logout. Before acting, timeout() and the search box's editor listener compare the stored access
 * time with now and call the logout API once the limit is reached; a successful logout returns to
 * MPINSignInActivity. Search text and flags are written to AppPreference before replaceFragment
 * swaps in the next screen.
 */
package com.rendania.globalintranet.fragments;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.ReportiesInfo.OwnArray;
import com.rendania.globalintranet.response.ReportiesInfo.ReportiesInfo;
import com.rendania.globalintranet.response.corona_questionnaire.QuestionnaireResponse;
import com.rendania.globalintranet.response.emp_search_details.EmpSearchDetails;
import com.rendania.globalintranet.response.logout.ResponseLogout;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick switch serves every tappable view, and
 * AsyncTaskApi.ResponseHandler so all four requests report back into onSuccess on this same
 * instance.
 */
public class ProfileFrgament extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler {
    /**
     * Containers that act as buttons: the reportees row is shown only for managers, and the
     * holiday row opens the holiday calendar.
     */
    LinearLayout lv_directReportees, tvShowHolCal;
    ImageView ivEmpSearch, ivSpeak;
    AVLoadingIndicatorView avi;
    EditText etEmpSearch;
    TextView tvWorkNo, tvPhoneNo, tvDetailsEmpName, tvClickhere, tvDetailsPersonalId, tvDetailsDesignation, tvDetailsLocation, tvDetailsEmailId, tvDetailsRptManager, tvDetailsWOG, tvDetailsCostCenter, tvDetailsEOUN, tvDetailsROUN, tvDetailsGOUN;
    View view;
    AppPreference appPreference;
    /**
     * Trimmed text from the search box, read when the search icon is tapped; an empty value
     * produces a prompt toast instead of a search.
     */
    String searchKey = "";
    /**
     * LAT and CT hold the stored and current time strings in timeout() and the editor listener,
     * and strDevice_Id is the ANDROID_ID read there; callLogOutAPI encodes strDevice_Id, so it
     * must be set before logout runs. strEmail is the address of the profile currently shown and
     * stays null until the first profile reply.
     */
    String strEmail = null, searchString = null, LAT = null, CT = null, GLAT = null, strDevice_Id = null;
    /**
     * Speech recognizer created in inIt for every new view and released in onDestroyView; its
     * results go to the inner listener class.
     */
    SpeechRecognizer sr;
    /**
     * Request code checked in onActivityResult to pick out a speech-recognition result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Role string from the last profile reply; "MGR" is the only value that shows the reportees
     * row.
     */
    String empRole = null;
    String empNames = null;
    /**
     * Id of the profile currently shown, copied from the profile reply.
     */
    String reporteeID = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is stored in a field because inIt and callGuidedTools look up their widgets
        // through it.
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Must run before the questionnaire check, since the reply handler writes to the widgets
        // and reads appPreference, both set up in inIt.
        inIt();
        isCoronaQuestionnaireSubmitted();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the recognizer made in inIt; a new one is created the next time the view is
        // built.
        sr.destroy();
        super.onDestroyView();
    }

    /**
     * Binds every widget, attaches listeners and builds the recognizer. etEmpSearch has to be
     * found before onActionDoneButton, which attaches the editor listener to it.
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());

        // Keeps the soft keyboard hidden while the fragment is shown, so it appears only when the
        // user taps the search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ivSpeak = view.findViewById(R.id.ivSpeak);
        tvDetailsEmpName = view.findViewById(R.id.tvDetailsEmpName);
        tvClickhere = view.findViewById(R.id.tvClickhere);
        lv_directReportees = view.findViewById(R.id.lv_directReportees);
        tvDetailsPersonalId = view.findViewById(R.id.tvDetailsPersonalId);
        tvDetailsDesignation = view.findViewById(R.id.tvDetailsDesignation);
        tvDetailsLocation = view.findViewById(R.id.tvDetailsLocation);
        tvDetailsEmailId = view.findViewById(R.id.tvDetailsEmailId);
        // Marks the view selected, which a TextView needs before a marquee ellipsis set in the
        // layout can scroll; the same is done for the other long fields below.
        tvDetailsEmailId.setSelected(true);

        tvDetailsRptManager = view.findViewById(R.id.tvDetailsRptManager);
        tvDetailsWOG = view.findViewById(R.id.tvDetailsWOG);

        tvDetailsLocation = view.findViewById(R.id.tvDetailsLocation);
        tvDetailsCostCenter = view.findViewById(R.id.tvDetailsCostCenter);
        tvDetailsCostCenter.setSelected(true);
        tvDetailsEOUN = view.findViewById(R.id.tvDetailsEOUN);
        tvDetailsEOUN.setSelected(true);
        tvDetailsROUN = view.findViewById(R.id.tvDetailsROUN);
        tvDetailsROUN.setSelected(true);
        tvDetailsGOUN = view.findViewById(R.id.tvDetailsGOUN);
        tvDetailsGOUN.setSelected(true);
        tvPhoneNo = view.findViewById(R.id.tvPhoneNo);
        tvWorkNo = view.findViewById(R.id.tvWorkNo);
        etEmpSearch = view.findViewById(R.id.etEmpSearch);
        etEmpSearch = view.findViewById(R.id.etEmpSearch);
        ivEmpSearch = view.findViewById(R.id.ivEmpSearch);

        tvShowHolCal = view.findViewById(R.id.tvShowHolCal);

        onActionDoneButton();

        ivEmpSearch.setOnClickListener(this);
        tvClickhere.setOnClickListener(this);
        lv_directReportees.setOnClickListener(this);
        tvShowHolCal.setOnClickListener(this);
        tvDetailsRptManager.setOnClickListener(this);
        ivSpeak.setOnClickListener(this);

        // The recognizer is bound to the host activity; speech only starts from the ivSpeak click,
        // after RECORD_AUDIO has been requested in doPermAudio.
        sr = SpeechRecognizer.createSpeechRecognizer(getActivity());
        sr.setRecognitionListener(new listener());

        avi = view.findViewById(R.id.avi);
        // The loading indicator starts hidden and is shown only while speech is being captured.
        avi.setVisibility(View.INVISIBLE);

        tvDetailsEmailId.setOnClickListener(this);
        tvPhoneNo.setOnClickListener(this);
        tvWorkNo.setOnClickListener(this);
    }

    /**
     * Posts the employee id under request code 150; the reply is routed to
     * handleQuestionnaireWebViewFragmentIntent by onSuccess. Without a network the user gets a
     * toast and nothing else loads, because profile loading waits for this reply.
     */
    private void isCoronaQuestionnaireSubmitted() {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                new Encrypt();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("empId", appPreference.getEmpId());
                // Each request passes the CA certificate stream from Utility.getCertificate along
                // with the URL and body.
                InputStream caRootFile = Utility.getCertificate(getActivity());
                new AsyncTaskApi(getActivity(), 150, ProfileFrgament.this).execute("https://api.intranet.example/EnterpriseAPI/checkMedicalStatus/getEmpMedicalStatus", caRootFile, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A status of exactly "0" (case ignored) shows only the questionnaire screen: no tour, no
     * profile load and no permission request happen on that path.
     */
    private void handleQuestionnaireWebViewFragmentIntent(String empsubmitStatus) {
        if (empsubmitStatus.equalsIgnoreCase("0")) {
            replaceFragment(new COVIDQuestionnarieWebView());
        } else {

            // The tour runs only when the stored flag equals "NO"; callGuidedTools writes "YES",
            // so it shows once.
            if (appPreference.getProileGuided().equals("NO")) {
                callGuidedTools();
            }

            // When the stored access time equals the empty string, the idle check is skipped: the
            // current time is stored first, so the next timeout() call has a date to parse, then
            // the profile loads directly.
            if (Objects.equals(appPreference.getLastAccessedTime(), "")) {

                appPreference.setLastAccessedTime(setCurrTime());
                if (Utility.isNetworkAvailable(getActivity())) {
                    // After a search selection the chosen employee's details load; otherwise the
                    // signed-in user's own profile is shown.
                    if (appPreference.getProfileSearcgClicked().equalsIgnoreCase("Yes")) {
                        callEmpDetailsAPI(appPreference.getSelectedEmpId());
                    } else {
                        callEmpDetailsAPI(appPreference.getEmpId());
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            } else {
                // With a stored access time the load goes through the idle check, which either
                // logs out or loads the same profile as the branch above.
                timeout("fromOnCreate");
            }
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Runtime permission requests only exist from API 23 onward; older systems
                    // grant RECORD_AUDIO at install.
                    if (Build.VERSION.SDK_INT >= 23) {
                        doPermAudio();
                    }
                }
            });
        }
    }

    /**
     * Looks up one employee by id: only "diem" carries a value, the trimmed id, and the other keys
     * are sent as empty strings. The reply arrives in onSuccess under code 103 and fills the whole
     * profile card.
     */
    private void callEmpDetailsAPI(String empID) {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("golid", "");
                jsonObject.put("diema", "");
                jsonObject.put("diglo", "");
                jsonObject.put("diem", empID.trim());
                jsonObject.put("deviceId", "");

                InputStream caRootFile = Utility.getCertificate(getActivity());
                new AsyncTaskApi(getActivity(), 103, ProfileFrgament.this).execute("https://api.intranet.example/EnterpriseAPI/GetUserDetails/userInfo", caRootFile, jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // The search icon, manager name and holiday row go through timeout(), so an idle session
        // is logged out instead of acting; the other cases act at once.
        switch (view.getId()) {
            case R.id.ivEmpSearch:
                timeout("fromTopSearchIcon");
                break;
            case R.id.ivSpeak:
                // The indicator is hidden again by the listener's onEndOfSpeech or onError.
                avi.setVisibility(View.VISIBLE);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Asks for free-form recognition in Hindi (India); results arrive in
                // listener.onResults, not in onActivityResult.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "hi-IN");

                sr.startListening(intent);
                break;
            case R.id.tvClickhere:
                replaceFragment(new ProfEmpReporties());
                break;
            case R.id.tvDetailsEmailId:
                // Offers the chooser for any app that takes plain text sent to the address of the
                // profile now shown, with fixed subject and body text.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
                i.putExtra(Intent.EXTRA_SUBJECT, "subject");
                i.putExtra(Intent.EXTRA_TEXT, "mail body");
                startActivity(Intent.createChooser(i, ""));
                break;
            case R.id.tvDetailsRptManager:
                timeout("fromReptManager");
                break;
            case R.id.tvPhoneNo:
                Intent intent1 = new Intent(android.content.Intent.ACTION_CALL);
                intent1.setData(Uri.parse("tel:" + tvPhoneNo.getText().toString()));
                // Dials only when CALL_PHONE is already granted; otherwise the tap does nothing
                // and no permission request is made here.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    startActivity(intent1);
                }

                break;
            case R.id.tvShowHolCal:
                // Stores the displayed name before the idle check, so it is saved even when the
                // check ends in logout.
                appPreference.setHolidayOf(tvDetailsEmpName.getText().toString());
                timeout("fromWog");
                break;
            case R.id.tvWorkNo:
                Intent intent2 = new Intent(android.content.Intent.ACTION_CALL);
                intent2.setData(Uri.parse("tel:" + tvWorkNo.getText().toString()));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void onSuccessString(String response) {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // A null reply is the only case that shows the generic error toast; any reply whose code
        // matches no branch is ignored.
        if (baseResponse != null) {
            if (baseResponse.getApiName() == 103) {
                // The cast relies on code 103 being the code callEmpDetailsAPI passes to
                // AsyncTaskApi; each branch below pairs a code with its reply type the same way.
                EmpSearchDetails responseEmpDetails = (EmpSearchDetails) baseResponse;
                // The manager id is kept so tapping the manager name can load that manager's
                // profile through timeout("fromReptManager").
                appPreference.setRmId(responseEmpDetails.getRmId());
                tvDetailsEmpName.setText(responseEmpDetails.getEmpName());
                tvDetailsPersonalId.setText(responseEmpDetails.getEmpId());
                tvDetailsDesignation.setText(responseEmpDetails.getJobtitle());
                tvDetailsEmailId.setText(responseEmpDetails.getEmailId());
                strEmail = responseEmpDetails.getEmailId();
                tvDetailsRptManager.setText(responseEmpDetails.getRmName());

                //For setting holdiay calendar    Please don't shift this values
                appPreference.setSelectedEmpHldyId(responseEmpDetails.getEmpId());
                appPreference.setSelectedEmpCountryId(responseEmpDetails.getCountryId());

                String wog = responseEmpDetails.getWog();
                // Keeps the text inside the outer parentheses: "Sales (SLS)" becomes "SLS)" here
                // and "SLS" after the next line. Without a "(" indexOf gives -1, so the start is 0
                // and the whole string is kept.
                String wogEnProfile = wog.substring(wog.indexOf("(") + 1).trim();
                wogEnProfile = wogEnProfile.substring(0, wogEnProfile.lastIndexOf(")"));

                tvDetailsWOG.setText(wogEnProfile);
                tvDetailsLocation.setText(responseEmpDetails.getLocation());
                tvDetailsCostCenter.setText(responseEmpDetails.getCostCenter());
                tvPhoneNo.setText(responseEmpDetails.getPhoneNumber());
                tvWorkNo.setText(responseEmpDetails.getWorkNumber());

                // Each organisation line shows its name followed by its unit id in parentheses,
                // e.g. "Finance (4711)".
                tvDetailsEOUN.setText(responseEmpDetails.getEmpOrgName() + " (" + responseEmpDetails.getEmpOrgUnitId() + ")");
                tvDetailsROUN.setText(responseEmpDetails.getRegionalOrgName() + " (" + responseEmpDetails.getRegionalOrgUnitId() + ")");
                tvDetailsGOUN.setText(responseEmpDetails.getGlobalOrgName() + " (" + responseEmpDetails.getGlobalOrgUnitId() + ")");
                reporteeID = responseEmpDetails.getEmpId();
                empRole = responseEmpDetails.getEmpRole();
                String empId = responseEmpDetails.getEmpId();
                appPreference.setReporteeID(empId);
                // Only managers see the reportees row, and only for them is the reportee list
                // requested under code 399.
                if (empRole.equals("MGR")) {
                    lv_directReportees.setVisibility(View.VISIBLE);
                    callreportiesInfo(empId);
                } else {
                    lv_directReportees.setVisibility(View.GONE);
                }

            } else if (baseResponse.getApiName() == 399) {
                // Builds the "name +N" summary from the first entry of the reportee list, where N
                // counts the remaining entries.
                ReportiesInfo empReportiesResponse = (ReportiesInfo) baseResponse;
                List<OwnArray> ownArray = empReportiesResponse.getOwnObj().getOwnArray();
                for (int i = 0; i < ownArray.size(); i++) {
                    empNames = empReportiesResponse.getOwnObj().getOwnArray().get(0).getEmpName();
                }
                // An empty list leaves tvClickhere with its previous text. With three entries the
                // label becomes the first entry's name followed by " +2".
                if (!ownArray.isEmpty()) {
                    int count = ownArray.size() - 1;
                    tvClickhere.setText(empNames + " " + "+" + count);
                }
            } else if (baseResponse.getApiName() == 131) {
                ResponseLogout responseLogout = (ResponseLogout) baseResponse;
                // Only error code "SUC" (case ignored) ends the session locally; any other code
                // shows the server's message and keeps the user signed in.
                if (responseLogout.getErrCode().equalsIgnoreCase("SUC")) {
                    signInIntent();
                } else {
                    Toast.makeText(getActivity(), responseLogout.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            } else if (baseResponse.getApiName() == 150) {
                QuestionnaireResponse jsonResponseString = (QuestionnaireResponse) baseResponse;
                // Continues the startup sequence begun in onCreateView now that the questionnaire
                // status is known.
                handleQuestionnaireWebViewFragmentIntent(jsonResponseString.getEmpsubmitStatus());
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the direct reportees of the given employee under code 399; the reply only updates
     * the summary label, and the full list opens from tvClickhere.
     */
    private void callreportiesInfo(String empId) {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("empID", empId);
                InputStream caRootFile = Utility.getCertificate(getActivity());
                new AsyncTaskApi(getActivity(), 399, ProfileFrgament.this).execute("https://api.intranet.example/EnterpriseAPI/GetUserDetails/reportiesInfo", caRootFile, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attaches the search box's editor listener; it is called once from inIt.
     */
    private void onActionDoneButton() {
        timeoutSearchActionDone();
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so the call works wherever focus sits in the same
        // window.
        imm.hideSoftInputFromWindow(etEmpSearch.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Acts only on a successful result with data; a cancelled or empty result leaves
                // the screen unchanged.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    appPreference.setProfileSearcgClicked("Yes");
                    // The search flag and value are stored even when the top result is blank,
                    // which only shows a retry toast.
                    appPreference.setProfClickedVal(result.get(0).trim());
                    if (!result.get(0).trim().isEmpty()) {
                        replaceFragment(new EmpSearchFragment());
                    } else {
                        Toast.makeText(getActivity(), "Didn't catch that. try speaking again", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * Swaps the given fragment into R.id.frame and adds it to the back stack under its class name,
     * so Back returns here. commitAllowingStateLoss lets the change go through after state has
     * been saved, for example when a network reply arrives late, at the cost of that change being
     * lost if the activity is recreated. A null argument does nothing.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction().addToBackStack(fragment.getClass().toString());
            ft.replace(R.id.frame, fragment);
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed string entry to the outgoing bundle ahead of the superclass's own saved
        // state.
        String bugWorkCacheList = "WORKAROUND_FOR_BUG_19917_KEY";
        String bugKey = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(bugWorkCacheList, bugKey);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs the idle check and then the action named by from. The gap is counted in whole minutes,
     * so 29 minutes 59 seconds counts as 29.
     */
    private void timeout(String from) {
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Parsed outside the try block, so a stored timeout that is not a number throws instead of
        // being caught below.
        Long timeine = Long.parseLong(appPreference.getTimeOut());


        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date d1;
        Date d2;
        try {
            // Both times carry the date, so a gap across midnight or over days counts in full. For
            // example, 2026-12-17 23:50:00 to 2026-12-18 00:10:00 gives 20 minutes.
            d1 = df.parse(LAT);
            d2 = df.parse(CT);
            long diff = d2.getTime() - d1.getTime();
            // A negative gap, where the stored time is later than now, is moved forward one day:
            // stored 10:00 and now 09:50 on the same date give 1430 minutes.
            if (diff < 0) {
                diff += 24L * 60 * 60 * 1000;
            }
            long diffMinutes = diff / (60 * 1000);

            // Limit in minutes is the seconds value /60. For 1800 this is 30 minutes, for 5400 it
            // is 90, and for 3600 it is 60.
            if (diffMinutes >= (timeine / 60)) {
                callLogOutAPI();
            } else {
                // Each action that passes the check refreshes the stored time, so the limit counts
                // from the last action, not from sign-in.
                appPreference.setLastAccessedTime(CT);
                // "fromOnCreate" and any other unlisted value both reload the selected or own
                // profile.
                if (from.equals("fromOnCreate")) {
                    if (appPreference.getProfileSearcgClicked().equalsIgnoreCase("Yes")) {
                        callEmpDetailsAPI(appPreference.getSelectedEmpId());
                    } else {
                        callEmpDetailsAPI(appPreference.getEmpId());
                    }
                } else if (from.equals("fromTopSearchIcon")) {
                    searchKey = etEmpSearch.getText().toString().trim();
                    if (searchKey.equals("") || searchKey.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter a Search Keyword", Toast.LENGTH_SHORT).show();
                    } else {
                        appPreference.setProfileSearcgClicked("Yes");
                        appPreference.setProfClickedVal(searchKey);
                        replaceFragment(new EmpSearchFragment());
                    }
                } else if (from.equals("fromWog")) {
                    // Marks where the holiday screen was opened from before it is shown.
                    appPreference.setHldyFrm("SearchEmp");
                    replaceFragment(new MyTimeHolidaysFragment());
                } else if (from.equals("fromReptManager")) {
                    // Loads the manager id saved from the last profile reply, so repeated taps
                    // walk up the reporting line.
                    callEmpDetailsAPI(appPreference.getRmId());
                } else {
                    if (appPreference.getProfileSearcgClicked().equalsIgnoreCase("Yes")) {
                        callEmpDetailsAPI(appPreference.getSelectedEmpId());
                    } else {
                        callEmpDetailsAPI(appPreference.getEmpId());
                    }
                }


            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs the same idle check as timeout() on every editor action from the search box, and
     * searches only on IME_ACTION_DONE. Other action ids still refresh the stored access time or
     * trigger logout.
     */
    private void timeoutSearchActionDone() {
        etEmpSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                Long timeine = Long.parseLong(appPreference.getTimeOut());


                LAT = appPreference.getLastAccessedTime();
                CT = setCurrTime();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date d1;
                Date d2;
                try {
                    d1 = df.parse(LAT);
                    d2 = df.parse(CT);
                    long diff = d2.getTime() - d1.getTime();
                    if (diff < 0) {
                        diff += 24L * 60 * 60 * 1000;
                    }
                    long diffMinutes = diff / (60 * 1000);

                    if (diffMinutes >= (timeine / 60)) {
                        callLogOutAPI();
                    } else {
                        appPreference.setLastAccessedTime(CT);
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Unlike the search icon path, this one checks the network before
                            // searching and hides the keyboard first.
                            if (Utility.isNetworkAvailable(getActivity())) {

                                hideKeyBoard();
                                searchString = etEmpSearch.getText().toString().trim();
                                if (searchString.equals("") || searchString.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please Enter a Search Keyword", Toast.LENGTH_SHORT).show();
                                } else {
                                    appPreference.setProfileSearcgClicked("Yes");
                                    appPreference.setProfClickedVal(searchString);
                                    replaceFragment(new EmpSearchFragment());
                                }
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }

        });

    }


    /**
     * Formats the device's local clock as yyyy-MM-dd and 24-hour HH:mm:ss, the same pattern
     * timeout() parses. 2:05:09 PM on 18 Dec 2026 becomes "2026-12-18 14:05:09".
     */
    public static String setCurrTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setLenient(false);
        return df.format(new Date());
    }

    /**
     * Sends the logout request under code 131. Session id, login name, employee id, device id and
     * the app name "GI" are each URL-encoded as UTF-8 and then passed through Encrypt.encryptData
     * before going into the JSON body. strDevice_Id must already be set, which timeout() and the
     * editor listener do just before calling here.
     */
    private void callLogOutAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                new Encrypt();

                String encodedSessionId = URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim();
                encodedSessionId = Encrypt.encryptData(encodedSessionId).trim();

                String empId = URLEncoder.encode(appPreference.getloginName(), "utf-8").trim();
                empId = Encrypt.encryptData(empId).trim();

                String encodedEmpId = URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim();
                encodedEmpId = Encrypt.encryptData(encodedEmpId).trim();

                String deviceId = URLEncoder.encode(strDevice_Id, "utf-8").trim();
                deviceId = Encrypt.encryptData(deviceId).trim();

                String appId = URLEncoder.encode("GI", "utf-8").trim();
                appId = Encrypt.encryptData(appId).trim();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sessionId", encodedSessionId);
                jsonObject.put("loginId", empId);
                jsonObject.put("empId", encodedEmpId);
                jsonObject.put("deviceID", deviceId);
                jsonObject.put("appName", appId);

                InputStream caRootFile = Utility.getCertificate(getActivity());
                new AsyncTaskApi(getActivity(), 131, ProfileFrgament.this).execute("https://api.intranet.example/EnterpriseAPI/Logout/sessionExpire", caRootFile, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clears the local session after a confirmed logout: removes the "LAT" entry, marks the user
     * logged out, opens MPINSignInActivity and finishes the host activity so Back cannot return to
     * it.
     */
    private void signInIntent() {
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();

        startActivity(new Intent(getActivity(), MPINSignInActivity.class));
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        getActivity().finish();
    }

    /**
     * Receives callbacks from sr. Only end of speech, errors and final results do anything; the
     * other callbacks are left empty.
     */
    class listener implements RecognitionListener          {

        public void onReadyForSpeech(Bundle params) {
        }

        public void onBeginningOfSpeech() {
        }

        public void onRmsChanged(float rmsdB) {
        }

        public void onBufferReceived(byte[] buffer) {
        }

        public void onEndOfSpeech() {
            // Hides the indicator as soon as the speaker stops, before results arrive.
            avi.setVisibility(View.INVISIBLE);

        }

        /**
         * Any recognizer error code gets the same retry toast.
         */
        public void onError(int error) {
            Toast.makeText(getActivity(), "Didn't catch that. Try Speaking again", Toast.LENGTH_SHORT).show();
            avi.setVisibility(View.INVISIBLE);


        }

        public void onResults(Bundle results) {


            // Print one or more of the recognized words


            StringBuilder strBuilder = new StringBuilder();
            ArrayList list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            for (int i = 0; i < list.size(); i++) {
                strBuilder.append(list.get(i));
            }

            String str = String.valueOf(list.get(0)).replace(" ", "").trim();
            // Only the first, most likely hypothesis is used: it is shown in the search box,
            // stored as the search value, and the search screen opens at once without the idle
            // check.
            etEmpSearch.setText("" + list.get(0));
            appPreference.setProfileSearcgClicked("Yes");
            appPreference.setProfClickedVal("" + list.get(0));
            replaceFragment(new EmpSearchFragment());


        }

        public void onPartialResults(Bundle partialResults) {
        }

        public void onEvent(int eventType, Bundle params) {
        }
    }



    /**
     * Highlights the search icon with a one-time tap target. Tapping the target starts a sequence
     * that has no targets added, and dismissing does nothing extra. The guided flag is set to
     * "YES" as soon as the target is shown, so the tour does not come back even if the user
     * dismisses it.
     */
    public void callGuidedTools() {
        String guideHeader = getActivity().getResources().getString(R.string.profile_guided_header);
        String guideDesc = getActivity().getResources().getString(R.string.profile_guided_desc);
        TapTargetSequence sequence = new TapTargetSequence(getActivity());

        TapTargetView.showFor(getActivity(),
                TapTarget.forView(view.findViewById(R.id.ivEmpSearch), guideHeader, guideDesc)
                        .cancelable(true)
                        .drawShadow(true)
                        .titleTextSize(20)
                        .targetCircleColor(R.color.guidedInnerCircle)
                        .outerCircleColor(R.color.guidedOuterCircle)
                        .tintTarget(false), new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        sequence.start();
                    }

                    @Override
                    public void onOuterCircleClick(TapTargetView view) {
                        super.onOuterCircleClick(view);
                    }

                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                    }
                });
        appPreference.setProileGuided("YES");
    }

    /**
     * Asks for RECORD_AUDIO only when it is not yet granted, so the voice search can use the
     * recognizer. The request goes through the host activity with request code 1.
     */
    void doPermAudio() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

}
