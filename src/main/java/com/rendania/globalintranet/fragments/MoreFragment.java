/*
 * Shows the signed-in employee's name and job title above a menu of links, and each link swaps the
 * activity's `frame` container for another screen, pushing the change onto the back stack. On
 * creation it also asks the server (request code 150) for the employee's medical-questionnaire
 * status. A status of "0" opens the questionnaire screen; any other status runs the inactivity
 * check in timeout(). That check either refreshes the stored last-accessed time or calls the
 * logout API (code 131), which the user can also reach through the confirmation dialog. onSuccess
 * routes each async reply by its request code, and a confirmed logout or an expired session ends
 * at the MPIN sign-in screen.
 */
package com.rendania.globalintranet.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.model.ModelMore;
import com.rendania.globalintranet.response.corona_questionnaire.QuestionnaireResponse;
import com.rendania.globalintranet.response.leaveApproveRejectResponse.LeaveApproveReject;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MoreFragment extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler,Utility.RecyclerClick {
    View view;
    /**
     * recyclerViewClicked reads its header from the position it is given, so that position must be
     * a valid index into this list.
     */
    ArrayList<ModelMore> arrayList = new ArrayList<>();
    Context mContext;
    AppPreference appPreference;
    LinearLayout llFeedback,llLogout,llGuidedTour,llAssets;
    TextView tvMoreUserName,tvMoreUserDesignation,tvAboutUs,tvPrivacyPolicy;
    /**
     * Set in inIt and set again in timeout(); callLogOutAPI sends it as deviceID, so inIt must
     * have run before any logout request.
     */
    String strDevice_Id = null;
    /**
     * Last-accessed and current time as "yyyy-MM-dd HH:mm:ss" strings, compared in timeout().
     */
    String LAT = null, CT = null;
    SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm", Locale.US);

    public MoreFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inIt has to come first, because isAssetsEnable needs llAssets and appPreference, and
        // isCoronaQuestionnaireSubmitted needs appPreference.
        view = inflater.inflate(R.layout.fragment_more_new, container, false);
        mContext = getContext();
        inIt();
        isAssetsEnable();
        isCoronaQuestionnaireSubmitted();
        return view;
    }

    private void isAssetsEnable() {
        // The assets row is shown only when the stored flag equals "1", ignoring case; any other
        // value hides it.
        if (appPreference.getIsShowCoronaLatestWW().equalsIgnoreCase("1")) {
            llAssets.setVisibility(View.VISIBLE);
        }
        else {
            llAssets.setVisibility(View.GONE);
        }
    }

    @Override
    public void recyclerViewClicked(View v, int n) {
        // The header is shown as a toast for every click, but only the header "Profile" (any case)
        // opens a new screen.
        String strProfileHeader = arrayList.get(n).getStrProfileHeader();
        Toast.makeText(getActivity(), arrayList.get(n).getStrProfileHeader(), Toast.LENGTH_SHORT).show();

        if (strProfileHeader.equalsIgnoreCase("Profile")) {
            replaceFragment(new ProfileFrgament());
        }
    }

    @Override
    public void onClick(View view) {
        // Logout goes through the confirmation dialog rather than straight to the API; every other
        // entry pushes a new screen onto the back stack.
        switch (view.getId()) {
            case R.id.llFeedback:
                replaceFragment(new FeedbackFragment());
                break;
            case R.id.llLogout:
                showLogoutDialog();
                break;
            case R.id.llGuidedTour:
                replaceFragment(new GuidedTourFragment());
                break;
            case R.id.llAssets:
                replaceFragment(new AssetsFragment());
                break;
            case R.id.tvAboutUs:
                replaceFragment(new AboutFragment());
                break;
            case R.id.tvPrivacyPolicy:
                replaceFragment(new PrivacyPolicyFragment());
                break;

        }
    }

    private void isCoronaQuestionnaireSubmitted() {
        // Only empId is sent, without the URL encoding and encryption that the logout request
        // applies. An exception while the request is built is printed and swallowed, so no reply
        // arrives and the screen does not change.
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt encrypt = new Encrypt();
                JSONObject jsonREQUEST = new JSONObject();
                jsonREQUEST.put("empId", appPreference.getEmpId());
                InputStream certificate = Utility.getCertificate(getActivity());
                new AsyncTaskApi(getActivity(), 150, this).execute("https://api.corp.example/EnterpriseAPI/checkMedicalStatus/getEmpMedicalStatus", certificate, jsonREQUEST);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleQuestionnaireWebViewFragmentIntent(String status) {
        // The match ignores case, so only "0" sends the user to the questionnaire; every other
        // status runs the inactivity check instead.
        if (status.equalsIgnoreCase("0")) {
            replaceFragment(new COVIDQuestionnarieWebView());
        }
        else {
            timeout();
        }
    }

    private void timeout() {

        // Refreshed here because callLogOutAPI, which may follow, sends it.
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The stored timeout must be a numeric string of seconds; otherwise parseLong throws
        // NumberFormatException, which the ParseException catch below does not handle.
        Long sTimeOut = Long.parseLong(appPreference.getTimeOut());
        LAT = appPreference.getLastAccessedTime();
        CT = MyActionCurrTime();
        // Both times carry the date, so a gap across midnight or over days counts in full.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date1, date2;
        long difference = 0, difInMinutes, tempDiff;
        try {
            date1 = simpleDateFormat.parse(LAT);
            date2 = simpleDateFormat.parse(CT);
            // Example: LAT "2026-12-18 10:00:00" and CT "2026-12-18 10:45:00" give 2,700,000 ms,
            // i.e. 45 minutes.
            difference = date2.getTime() - date1.getTime();
            // A negative gap gets one day added. For example, a current time 10 minutes before LAT
            // gives -600,000 ms, which becomes 85,800,000 ms, or 1430 minutes.
            if (difference < 0) {
                difference += 24L * 60 * 60 * 1000;
            }
            // Integer division truncates, so 2,699,999 ms counts as 44 minutes, not 45.
            difInMinutes = difference / (60 * 1000);
            // The timeout is taken in seconds, then turned into whole minutes: 1800 gives
            // 1800 / 60 = 30.
            tempDiff = sTimeOut / 60;
            // With a 1800 s timeout, a gap of exactly 30 minutes already logs out. A 1799 s
            // timeout truncates to 29 minutes.
            if (difInMinutes >= tempDiff) {
                callLogOutAPI();
            } else {
                // Storing the current time means the next check measures from this visit. If
                // parsing fails, nothing is stored and no logout happens.
                appPreference.setLastAccessedTime(CT);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * A null fragment is ignored. The back-stack entry is named after the new fragment's class, so
     * Back returns here. The activity's layout must contain R.id.frame.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            String backStateName = fragment.getClass().toString();
            FragmentTransaction ft = getFragmentManager().beginTransaction().addToBackStack(backStateName);
            ft.replace(R.id.frame, fragment);
            ft.commit();
        }
    }

    private void showLogoutDialog() {

        // The dialog cannot be cancelled, so the user has to press Yes or No. Only Yes calls the
        // logout API.
        final AlertDialog.Builder alert = new AlertDialog.Builder(
                getActivity());
        alert.setTitle(getActivity().getResources().getString(R.string.logoutTitle));
        alert.setMessage(getActivity().getResources().getString(R.string.logoutMsg))
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(R.string.exitYes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        callLogOutAPI();
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.exitNo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = alert.create();
        alert11.show();
    }

    private void callLogOutAPI() {
        // Each of the five values is URL-encoded as UTF-8, then encrypted, and trimmed before and
        // after encryption. The app name is always the fixed "GI". If strDevice_Id is null,
        // URLEncoder.encode throws a NullPointerException, which the catch below prints, and no
        // request is sent.
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt encrypt = new Encrypt();
                JSONObject jsonREQUEST = new JSONObject();

                String strSessionId = Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(), "utf-8").trim()).trim();
                String strLoginName = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(), "utf-8").trim()).trim();
                String strEmpId = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(), "utf-8").trim()).trim();
                String strDeviceId = Encrypt.encryptData(URLEncoder.encode(strDevice_Id, "utf-8").trim()).trim();
                String strAppName = Encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();

                jsonREQUEST.put("sessionId", strSessionId);
                jsonREQUEST.put("loginId", strLoginName);
                jsonREQUEST.put("empId", strEmpId);
                jsonREQUEST.put("deviceID", strDeviceId);
                jsonREQUEST.put("appName", strAppName);


                InputStream certificate = Utility.getCertificate(getActivity());
                // Request code 131 is how onSuccess recognises the reply to this call.
                new AsyncTaskApi(getActivity(), 131, this).execute("https://api.corp.example/EnterpriseAPI/Logout/sessionExpire", certificate, jsonREQUEST);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Each branch casts the reply to the type that belongs to its request code. Replies with
        // codes other than 150, 131 and 123 are ignored.
        if (response.getApiName() == 150) {
            String empsubmitStatus = ((QuestionnaireResponse) response).getEmpsubmitStatus();
            handleQuestionnaireWebViewFragmentIntent(empsubmitStatus);
        }
        else
        if (response.getApiName() == 131) {
            ResponseLogout responseLogout = (ResponseLogout) response;

            // Only errCode "SUC" signs the user out; any other code shows the server message and
            // leaves the session in place.
            if (responseLogout.getErrCode().equalsIgnoreCase("SUC")) {
                signInIntent("logout");
            } else {
                Toast.makeText(getActivity(), responseLogout.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        }
        else if (response.getApiName() == 123) {
            LeaveApproveReject leaveApproveReject = (LeaveApproveReject) response;
            // The session code is checked first: a failed session signs the user out whatever the
            // result says, and only a valid session leads to a success or failure toast.
            if (leaveApproveReject.getSessionCode().equalsIgnoreCase("SUC")) {
                if (leaveApproveReject.getResult().equalsIgnoreCase("SUC")) {
                    Toast.makeText(getActivity(), "Your feedback is submitted successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Your feedback is not submitted, please try againg later!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), leaveApproveReject.getSessionMsg(), Toast.LENGTH_LONG).show();
                signInIntent("sessoinExpired");
            }
        }
    }

    @Override
    public void onSuccessString(String value) {

    }

    private void signInIntent(String logoutMsg) {

        // Only "logout" (any case) shows the logout toast; every other value, including
        // "sessoinExpired", shows the session-expired message.
        if (logoutMsg.equalsIgnoreCase("logout")) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.userlogout), Toast.LENGTH_LONG).show();
        }else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();

        // The last-accessed time and login flag are cleared before the sign-in screen starts, so
        // the next timeout check does not use a stale time.
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");

        Intent in = new Intent(getActivity(), MPINSignInActivity.class);
        startActivity(in);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // Finishing the host activity keeps Back from returning to the signed-in screens.
        getActivity().finish();

    }

    /**
     * Gives the current time in the same "yyyy-MM-dd HH:mm:ss" pattern timeout() parses, e.g.
     * "2026-12-18 14:05:09".
     */
    private String MyActionCurrTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setLenient(false);
        Date d1 = new Date();
        String sCurrentTimeStamp = dateFormat.format(d1);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("LAT");
        }
        return sCurrentTimeStamp;
    }


    /**
     * Must run before anything that reads appPreference or the bound views. It fills the header
     * from stored preferences and registers this fragment as click listener for all six menu
     * views.
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        tvMoreUserName = view.findViewById(R.id.tvMoreUserName);
        tvMoreUserDesignation = view.findViewById(R.id.tvMoreUserDesignation);
        llFeedback = view.findViewById(R.id.llFeedback);
        llLogout = view.findViewById(R.id.llLogout);
        llGuidedTour = view.findViewById(R.id.llGuidedTour);
        llAssets = view.findViewById(R.id.llAssets);
        tvMoreUserName.setText(appPreference.getEmpName());
        tvMoreUserDesignation.setText(appPreference.getjobtitle());

        llFeedback.setOnClickListener(this);
        llGuidedTour.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        llAssets.setOnClickListener(this);

        tvAboutUs = view.findViewById(R.id.tvAboutUs);
        tvPrivacyPolicy = view.findViewById(R.id.tvPrivacyPolicy);
        tvAboutUs.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);

        llAssets.setOnClickListener(this);

    }

}
