/*
 * Lists the leave requests for the logged-in approver in a ListView and handles the replies to
 * approve, reject and logout requests. onCreateView inflates the layout and inIt binds the views.
 * timeout then checks the idle gap since the stored LAT stamp: past the limit it requests a
 * logout, otherwise it saves the new stamp and posts an encrypted leave-details request. All
 * replies come back to onSuccess, which branches on getApiName(): 107 for the list, 112 and 113
 * for approve and reject, and 131 for logout. When the list or approve/reject reply carries a
 * session code other than SUC, the server message is shown and the user is sent to sign-in.
 */
package com.rendania.globalintranet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.AdapterLeave;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.leaveApproveRejectResponse.LeaveApproveReject;
import com.rendania.globalintranet.response.leave_details.ResponseLeaveDetails;
import com.rendania.globalintranet.response.leave_details.TbLeaveDetail;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LeavesApprovalMytime extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler {

    View view;
    AppPreference appPreference;
    ListView rvMyLeaves;
    ImageView ivBackArrowLeave;

    //API date Param
    String strFromDate = "";
    String strTodate = "";
    String forApiFromDate = "";
    String forApiToDate = "";

    //Timeout
    String strDevice_Id = null;
    String LAT = null;
    String CT = null;
    String GLAT = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept so that inIt can find the ListView and back arrow on it.
        view = inflater.inflate(R.layout.leave_approval_mytime_lv, container, false);
        inIt();
        // timeout() runs after inIt because it needs appPreference, and a successful check fills
        // rvMyLeaves.
        timeout();
        return view;
    }

    /*
     * define variables
     */
    private void inIt() {

        appPreference = new AppPreference(getActivity());
        rvMyLeaves = view.findViewById(R.id.rvMyLeaves);
        ivBackArrowLeave = view.findViewById(R.id.ivBackArrowLeave);
        ivBackArrowLeave.setOnClickListener(this);


    }


    private void callLeaveDetailsAPI(String fromDate, String toDte) {

        if (Utility.isNetworkAvailable(getActivity())) {


            // Here empId is trimmed before encoding, unlike in callLogOutAPI. Each value is
            // URL-encoded, then encrypted, then trimmed.
            String empId = appPreference.getEmpId();

            try {
                Encrypt encrypt = new Encrypt();

                empId = URLEncoder.encode(empId.trim(), "utf-8").trim();
                empId = Encrypt.encryptData(empId).trim();

                String sessionId = appPreference.getSessionId();
                sessionId = URLEncoder.encode(sessionId, "utf-8").trim();
                sessionId = Encrypt.encryptData(sessionId).trim();

                String loginName = appPreference.getloginName();
                loginName = URLEncoder.encode(loginName, "utf-8").trim();
                loginName = Encrypt.encryptData(loginName).trim();


                JSONObject jsonObject = new JSONObject();
                // The employee id goes under the key dirgm. The session and login ids are sent
                // encrypted, while the two dates go in as given, with no encoding.
                jsonObject.put("dirgm", empId.trim());
                jsonObject.put("sessionId", sessionId);
                jsonObject.put("loginId", loginName);
                jsonObject.put("fromDate", fromDate);
                jsonObject.put("toDate", toDte);

                InputStream inputStream = Utility.getCertificate(getActivity());
                // Tag 107 selects the leave-list branch in onSuccess.
                new AsyncTaskApi(getActivity(), 107, this).execute("https://apilibrary.intranet-portal.example/GlobalIntranet/services/GetLeaveDetails/leaveDetails", inputStream, jsonObject);


            } catch (Exception e) {
                // Failures are only logged, so no toast appears and the list stays empty.
                e.printStackTrace();
            }


        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        // With no network, clicks are ignored entirely, including the back arrow.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (v.getId()) {
                case R.id.ivBackArrowLeave:
                    replaceFragment(new MyActionsFragment());
                    break;
            }
        }
    }


    /*
     * replace fragment
     */
    public void replaceFragment(Fragment newFragment) {

        if (newFragment != null) {
            // getActivity() is cast to MainDashboard, so this fragment must be hosted by that
            // activity or the cast throws ClassCastException.
            FragmentTransaction transaction = ((MainDashboard) getActivity()).getSupportFragmentManager().beginTransaction()
                    .addToBackStack(newFragment.getClass().toString());
            transaction.replace(R.id.frame, newFragment);
            transaction.commit();
        }
    }

    //-------------Response-----------

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            if (response.getApiName() == 107) {
                ResponseLeaveDetails responseLeaveDetails = (ResponseLeaveDetails) response;
                // The session code is checked before the list. Any value other than SUC, compared
                // without case, shows the server message and signs the user out.
                if (responseLeaveDetails.getSessionCode().equalsIgnoreCase("SUC")) {
                    List<TbLeaveDetail> tbLeaveDetailList = responseLeaveDetails.getTbLeaveDetails();
                    if (tbLeaveDetailList.size() > 0) {
                        // Only the first record's dates are kept, both in AppPreference and in the
                        // forApi fields.
                        appPreference.setTimeFromDate(tbLeaveDetailList.get(0).getFromDate());
                        appPreference.setTimeToDate(tbLeaveDetailList.get(0).getToDate());
                        forApiFromDate = tbLeaveDetailList.get(0).getFromDate();
                        forApiToDate = tbLeaveDetailList.get(0).getToDate();

                        // AdapterLeave binds every record with the row_my_leaves_latest layout and
                        // also receives this fragment.
                        AdapterLeave rvAdapter = new AdapterLeave(getActivity(), R.layout.row_my_leaves_latest, tbLeaveDetailList, this);

                        rvMyLeaves.setAdapter(rvAdapter);
                    } else {
                        // An empty list returns the user to MyActionsFragment instead of showing
                        // an empty screen.
                        replaceFragment(new MyActionsFragment());
                    }
                } else {
                    Toast.makeText(getActivity(), responseLeaveDetails.getSessionMsg().trim(), Toast.LENGTH_LONG).show();
                    signInIntent();
                }
            } else if (response.getApiName() == 112 || response.getApiName() == 113) {
                LeaveApproveReject leaveApproveReject = (LeaveApproveReject) response;
                if (leaveApproveReject.getSessionCode().equalsIgnoreCase("SUC")) {
                    // The 112 (approve) and 113 (reject) replies must pass both the session code
                    // and the result check.
                    if (leaveApproveReject.getResult().equalsIgnoreCase("SUC")) {

                        // The ternary picks the approval message for 112 and the rejection message
                        // for 113.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(response.getApiName() == 112 ? R.string.LeaveSuccessfulApprov : R.string.LeaveRejectSuccess), Toast.LENGTH_SHORT).show();
                        // A new instance of this fragment replaces the current one, which runs
                        // timeout() again and reloads the list.
                        replaceFragment(new LeavesApprovalMytime());
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), leaveApproveReject.getSessionMsg().trim(), Toast.LENGTH_LONG).show();
                    signInIntent();
                }
            } else if (response.getApiName() == 131) {

                ResponseLogout responseLogout = (ResponseLogout) response;
                // Only an errCode of SUC leads to the local sign-out. Any other value just shows
                // the server's error text.
                if (responseLogout.getErrCode().equalsIgnoreCase("SUC")) {
                    signInIntent();
                } else {
                    Toast.makeText(getActivity(), responseLogout.getErrMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            // A null response gets only the generic error toast.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessString(String response) {

    }

    //---------------Time out----------------------------------------------
    private void timeout() {

        // The ANDROID_ID is read here so that callLogOutAPI can send it as deviceID.
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
//        Timeout
        Long timeOut = Long.parseLong(appPreference.getTimeOut());
        // If LAT doesn't match the pattern below, the catch only logs it and no request is sent.
        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();
        // The date is stored with the time, so a gap across midnight or over days counts in full.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date LastAccessedTime = simpleDateFormat.parse(LAT);
            Date CurrentTime = simpleDateFormat.parse(CT);
            long diff = CurrentTime.getTime() - LastAccessedTime.getTime();
            if (diff < 0) {
                // A negative gap is raised by one day. For example, LAT 10:00:00 and CT 09:58:00
                // on the same date give -120,000 ms, which becomes 86,280,000 ms, or 1438 minutes.
                diff += 24 * 60 * 60 * 1000L;
            }
            // Integer division drops the leftover seconds, so 90 seconds counts as 1 minute.
            long diffMinutes = diff / (60 * 1000);

            // The idle limit in minutes is timeOut / 60. For example, 1800 gives 30
            // minutes.
            if (diffMinutes >= (timeOut / 60)) {
                callLogOutAPI();
            } else {
                // LAT is saved only when the check passes, so the idle clock restarts from this
                // visit.
                appPreference.setLastAccessedTime(CT);
                // On this path both dates are still the empty values set at field initialisation.
                callLeaveDetailsAPI(strFromDate, strTodate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces the "yyyy-MM-dd HH:mm:ss" form that timeout() parses back.
     */
    public static String setCurrTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Lenient mode only matters for parsing, so it has no effect on formatting the current
        // Date.
        dateFormat.setLenient(false);
        Date Today = new Date();
        String CurrTime = dateFormat.format(Today);
        return CurrTime;
    }

    private void callLogOutAPI() {

        // Every value sent to the logout call is URL-encoded as UTF-8, then encrypted, then
        // trimmed.
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt encrypt = new Encrypt();
                JSONObject jsonObject = new JSONObject();

                String sessionId = appPreference.getSessionId();
                sessionId = URLEncoder.encode(sessionId, "utf-8").trim();
                sessionId = Encrypt.encryptData(sessionId).trim();

                String loginName = appPreference.getloginName();
                loginName = URLEncoder.encode(loginName, "utf-8").trim();
                loginName = Encrypt.encryptData(loginName).trim();

                String EmpId = appPreference.getEmpId();

                EmpId = URLEncoder.encode(EmpId, "utf-8").trim();
                EmpId = Encrypt.encryptData(EmpId).trim();

                // strDevice_Id was set by timeout() before this method could be reached.
                String deviceId = URLEncoder.encode(strDevice_Id, "utf-8").trim();
                deviceId = Encrypt.encryptData(deviceId).trim();

                // The fixed app name goes through the same encode-then-encrypt steps as the stored
                // values.
                String appName = "GI";
                appName = URLEncoder.encode(appName, "utf-8").trim();
                appName = Encrypt.encryptData(appName).trim();

                jsonObject.put("sessionId", sessionId);
                jsonObject.put("loginId", loginName);
                jsonObject.put("empId", EmpId);
                jsonObject.put("deviceID", deviceId);
                jsonObject.put("appName", appName);

                InputStream inputStream = Utility.getCertificate(getActivity());

                // Tag 131 sends the reply to the logout branch of onSuccess.
                new AsyncTaskApi(getActivity(), 131, this).execute("https://apilibrary.intranet-portal.example/EnterpriseAPI/Logout/sessionExpire", inputStream, jsonObject);
            } catch (Exception e) {
                // Any failure here is only logged, and the user stays on this screen.
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    //----- SessionExpired---------------

    private void signInIntent() {
        // Removing the LAT key and setting the login flag to NO clear the local session before
        // sign-in opens.
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent signInIntent = new Intent(getActivity(), MPINSignInActivity.class);
        startActivity(signInIntent);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // finish() closes the hosting activity, so Back can't return to this screen.
        getActivity().finish();
    }

}
