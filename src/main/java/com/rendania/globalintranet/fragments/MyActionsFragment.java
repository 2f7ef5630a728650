/*
 * Shows the signed-in employee a list of pending approvals, built by a chain of network requests
 * that each add rows to one shared list. Creating the view clears the lists and asks whether the
 * health questionnaire was submitted. Depending on that answer, either the questionnaire screen
 * opens or a session timeout check runs. After that check, the call either logs out or starts one
 * of two count routes chosen by a stored flag. Every response comes back through onSuccess, keyed
 * by a numeric request id, and starts the next request. Tapping a row picks the approval screen to
 * open by comparing the row's title.
 */
package com.rendania.globalintranet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.AdapterMyActions;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.fragments.IPMS.AdditionalBookingApproval;
import com.rendania.globalintranet.fragments.IPMS.LeaveApprovalIpms;
import com.rendania.globalintranet.fragments.IPMS.TimeBookingApprovalIpms;
import com.rendania.globalintranet.fragments.IPMS.UnlockRequestApproval;
import com.rendania.globalintranet.model.DummyActionsModel;
import com.rendania.globalintranet.response.EncryptEProc.ResponseEprocEncrypt;
import com.rendania.globalintranet.response.corona_questionnaire.QuestionnaireResponse;
import com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB.IPMSATBDisplayResp;
import com.rendania.globalintranet.response.ipms.getUnlockApproval.IPMSRespGetUnlockReq;
import com.rendania.globalintranet.response.ipms.getUnlockApproval.OwnArray;
import com.rendania.globalintranet.response.ipms.pending_leavecount.PendingLeaveCount;
import com.rendania.globalintranet.response.ipms.pending_timecount.PendingTimeCount;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.response.sap_count.ResponseSapCount;
import com.rendania.globalintranet.response.sap_count.Result;
import com.rendania.globalintranet.response.timebkng_leavecount.RespTimeBkngLeaveCount;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the response handler for both async clients and as the row click listener for its own
 * adapter, so all request results and taps come back to this instance.
 */
public class MyActionsFragment extends Fragment implements AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler, Utility.RecyclerClick {

    /**
     * Root view inflated in onCreateView and used by inIt to find the child views.
     */
    View view;
    RecyclerView rvMyActions;
    TextView tvTestAction,tvHeaderUserName,tvHeaderDesignation;
    AdapterMyActions adapterMyActions;
    /**
     * Rows for the adapter, filled by several response branches in whatever order the responses
     * arrive.
     */
    ArrayList<DummyActionsModel>  arrayList = new ArrayList<>();
    AppPreference appPreference;
    LinearLayoutManager mLayoutManager;

    /**
     * Count strings reused by both routes; each branch overwrites them before comparing against
     * "0" to decide whether a row is added.
     */
    String strTimeCount = null;
    String strLeaveCount = null;
    String strAdditionalBookingApprovalCount = null;
    String strUnlockRequestApprovalCount = null;
    String strAssetCount = null;
    /**
     * Set by timeout() just before callLogOutAPI can run, which encrypts it into the logout body.
     */
    String strDevice_Id = null;
    /**
     * Last access time from preferences and the current time, both in yyyy-MM-dd HH:mm:ss so
     * timeout() can parse them with one pattern.
     */
    String LAT = null;
    String CT = null;
    /**
     * dd-MM-yyyy end of the pending-time range, the earlier of today and the Sunday found in
     * setWeekWithStartEndDates.
     */
    String strFinalEndDate="";
    /**
     * Today in dd-MM-yyyy, rewritten on each setWeekWithStartEndDates call.
     */
    String mCurrentDate = "";



    //Additional Booking Approval requests and their date range
    List<com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB.OwnArray> arrResult;
    /**
     * Pending additional booking requests kept from 718 responses; it is cleared only in
     * onCreateView, so a repeated 718 response on the same view adds to the earlier count.
     */
    ArrayList<com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB.OwnArray> pendingList = new ArrayList<>();
    /**
     * yyyy-MMM-dd bounds set in inIt: 45 days back and 60 days ahead of today, sent as the range
     * for the 718 and 719 requests.
     */
    String strPrevious45FromDate = null;
    String strNext60DaysToDate = null;

    //Unlock Request Approval requests
    List<OwnArray> arrGetUnlockRequest;
    /**
     * Pending lock-period requests from 719 responses; like pendingList, it is cleared only when
     * the view is created.
     */
    ArrayList<OwnArray>  tmpList = new ArrayList<>();

    /**
     * Static, so it is shared across every instance. It is filled with the first pending-leave
     * entry's ids just before LeaveApprovalIpms is opened.
     */
    public static List<String> myLeaveIds;

    /**
     * Kept from the 505 response so a later tap on the leave row can read its leave ids.
     */
    PendingLeaveCount pendingLeaveCount;

    /**
     * Runs again each time the fragment comes back from the back stack with the same instance, so
     * the list fields still hold rows from the last visit.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myactions, container, false);
        appPreference = new AppPreference(getActivity());
        // Without these clears, rows and pending entries from the previous visit would stay and
        // the counts would double.
        arrayList.clear();
        pendingList.clear();
        tmpList.clear();
        inIt();
        // Starts the request chain; everything else on this screen follows from the 150 response.
        isCoronaQuestionnaireSubmitted();
        return view;
    }

    /**
     * Binds the header and list views and works out the date range once per created view.
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());
        rvMyActions         = view.findViewById(R.id.rvMyActions);
        tvTestAction        = view.findViewById(R.id.tvTestAction);
        tvHeaderUserName = view.findViewById(R.id.tvHeaderUserName);
        tvHeaderDesignation= view.findViewById(R.id.tvHeaderDesignation);
        tvHeaderUserName.setText(appPreference.getEmpName());
        tvHeaderDesignation.setText(appPreference.getjobtitle());

        // Both use the yyyy-MMM-dd pattern with US month names, so each result is the year, a
        // dash, an English three-letter month and a dash, then the day.
        strPrevious45FromDate =get45DaysPrevNextDate(-45);
        strNext60DaysToDate = get45DaysPrevNextDate(60);
    }

    /**
     * Posts the employee id; the reply arrives in onSuccess as id 150. When offline, only a toast
     * is shown and no further request runs.
     */
    private void isCoronaQuestionnaireSubmitted() {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt encrypt = new Encrypt();
                JSONObject dataobj=new JSONObject();
                dataobj.put("empId", appPreference.getEmpId());
                InputStream stream = Utility.getCertificate(getActivity());
                // The id 150 is what onSuccess matches to route this reply to
                // handleQuestionnaireWebViewFragmentIntent.
                AsyncTaskApi mAsyn = new AsyncTaskApi(getActivity(), 150, this);
                mAsyn.execute("https://api.corp.example/EnterpriseAPI/checkMedicalStatus/getEmpMedicalStatus", stream, dataobj);

            } catch (Exception e) {
                // Any failure while building the request is only printed, so the chain stops and
                // the list stays empty.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A status of "0" opens the questionnaire web view in place of this screen; any other value,
     * including "1" or an empty string, goes on to the session check.
     */
    private  void handleQuestionnaireWebViewFragmentIntent(String EmpSBStatus) {
        if(EmpSBStatus.equalsIgnoreCase("0")) {
            replaceFragment(new COVIDQuestionnarieWebView());
        }
        else {
            timeout();

        }

    }

    /**
     * Decides between logging out and loading counts, based on the minutes since the stored last
     * access time.
     */
    private void timeout() {

        // Read here because callLogOutAPI, which is only called from this method, sends it.
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The stored timeout is parsed as a whole number of seconds; see the conversion below.
        Long TIMEOUT =Long.parseLong(appPreference.getTimeOut());
        LAT = appPreference.getLastAccessedTime();
        // CT is also what gets saved as the new last access time if the session is still valid.
        CT = MyActionCurrTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date1 = null;
        try {
            date1 = format.parse(LAT);
            Date date2 = format.parse(CT);

            // Both times carry the date, so a gap across midnight or over days counts in full. A
            // negative gap (the clock set back) is moved forward by one day.
            long diff = date2.getTime() - date1.getTime();
            if (diff < 0) {
                diff += 24L * 60 * 60 * 1000;
            }
            // Example: last access 10:00:00 and now 10:45:00 give 2,700,000 ms, which is 45
            // minutes. If instead the stored time is 23:50:00 and now is 23:40:00 on the same day,
            // the gap is -10 minutes, and adding a day makes it 1430.
            long mins = diff / 60000L;
            // The timeout is treated as seconds and converted to whole minutes, so 1800 gives 30
            // minutes, 5400 gives 90, and 3600 gives 60.
            long minfromtimeout = TIMEOUT / 60;

            // Reaching the limit exactly counts as expired: with a timeout of 1800, a gap of 30
            // minutes logs out.
            if (mins>=minfromtimeout) {

                callLogOutAPI();

            }

            else
            {
                // A flag of "0" takes the IPMS route (506 and 505, then 718, 719 and 144). Any
                // other value takes the 106 route, which then goes to 144.
                String TimeApprFlag=appPreference.getIsShowMyTime();
                if (TimeApprFlag.equalsIgnoreCase("0")){
                    setWeekWithStartEndDates("NA");
                }else{
                    getTimeLeaveBookingCount();
                }
                // The last access time is only refreshed when the session is still valid; an
                // expired session keeps the old value until the 131 reply removes it.
                appPreference.setLastAccessedTime(CT);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    /**
     * Asks for the combined time and leave counts; the reply is handled as id 106 in onSuccess.
     */
    private void getTimeLeaveBookingCount() {
        try {
            Encrypt encrypt = new Encrypt();
            // Each value is URL-encoded as UTF-8, then encrypted, then trimmed. Both trims are
            // kept so no stray whitespace from encoding or encryption reaches the body.
            String strEmpId = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId().trim(),"utf-8").trim()).trim();
            String strCountryId = Encrypt.encryptData(URLEncoder.encode(appPreference.getCountryId(),"utf-8").trim()).trim();
            String strSessionId = Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(),"utf-8").trim()).trim();
            String strLoginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(),"utf-8").trim()).trim();

            JSONObject job = new JSONObject();
            job.put("dirgm", strEmpId.trim());
            job.put("diYrtnuoc", strCountryId.trim());
            job.put("sessionId", strSessionId);
            job.put("loginId", strLoginId);
            // No date range is sent here; unlike the IPMS route, this request uses empty from and
            // to dates.
            job.put("fromDate", "");
            job.put("toDate", "");

            AsyncTaskApi mAsyn = new AsyncTaskApi(getActivity(), 106, this);
            mAsyn.execute("https://api.corp.example/GlobalIntranet/services/TImeLeaveApprovalCount/count", Utility.getCertificate(getActivity()), job);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET to the IPMS time summary; the approver login is joined into the query as it stands,
     * without encoding. The reply is handled as id 506.
     */
    private void getIPMSPendingTimeCount(String fromDate, String toDate) {
        JSONArray arr = new JSONArray();
        String strURL = "https://timesheets.corp.example/ipms/rest/timesheetApproverService/tsPendingApprovalSummary?fromDate="+fromDate+"&toDate="+toDate+"&approverLogin="+appPreference.getloginName();
        // The empty JSONArray is passed as the second execute argument along with the URL.
        IPMSAsyncClass mAsyn = new IPMSAsyncClass(getActivity(), 506, this);
        mAsyn.execute(strURL, arr);
    }


    /**
     * Leave summary for the three-months-either-side range. Its reply is id 505, the only branch
     * of the 506/505 pair that goes on to the next request.
     */
    private void getIPMSPendingLeaveCount(String strFromDate, String strToDate) {
        JSONArray arr = new JSONArray();
        String strURL = "https://timesheets.corp.example/ipms/rest/leaveManagementService/getPendingLeaveApprovalSummary?approverLogin="+appPreference.getloginName()+
                "&fromDate="+strFromDate+"&toDate="+strToDate;
        IPMSAsyncClass mAsyn = new IPMSAsyncClass(getActivity(), 505, this);
        mAsyn.execute(strURL, arr);
    }

    /**
     * Asks for requests of type ADDITIONAL_TIME_BOOKING in the 45-back/60-ahead range; the 718
     * branch keeps only those with status "Pending".
     */
    private void callDisplayAdditionalTimeBookingAPI(String strPrevious45FromDate,String strNext60DaysToDate) {
        JSONArray arr = new JSONArray();
        String strURL = "https://timesheets.corp.example/ipms/rest/timesheetRequestService/getTimeBookingRequestsForApprove?"+"userLogin="+appPreference.getloginName()+"&fromDate="+strPrevious45FromDate+"&toDate="+strNext60DaysToDate+"&requestFor="+"ADDITIONAL_TIME_BOOKING";
        IPMSAsyncClass mAsyn = new IPMSAsyncClass(getActivity(), 718, this);
        mAsyn.execute(strURL, arr);
    }

    /**
     * Uses the same endpoint without a requestFor filter. The 719 branch does the filtering,
     * keeping pending lock-period time booking and approval requests.
     */
    private void callUnlockReuqestDetails(String strPrevious45FromDate,String strNext60DaysToDate) {
        String strURL = "https://timesheets.corp.example/ipms/rest/timesheetRequestService/getTimeBookingRequestsForApprove?" +"userLogin="+appPreference.getloginName()+"&fromDate="+strPrevious45FromDate+"&toDate="+strNext60DaysToDate;
        JSONArray arr = new JSONArray();
        IPMSAsyncClass mAsyn = new IPMSAsyncClass(getActivity(), 719, this);
        mAsyn.execute(strURL, arr);
    }


    /**
     * OData count query for the login; the reply is id 144. Both routes end here.
     */
    private void getSAPCountForAllAPI() {
        // %20 and %27 are the URL-encoded space and single quote, so the filter reads UserId eq
        // '<login>' and the reply is requested as JSON.
        String strURL = "https://hr.corp.example:44301/sap/opu/odata/sap/ZODINESS002_SRV/Count_allSet?$filter=UserId%20eq%20%27"+appPreference.getloginName()+"%27&$format=json";
        // Uses a different certificate stream from the other AsyncTaskApi calls, loaded by
        // GET_SAP_ESSWD_CTFCKT.
        InputStream stream = Utility.GET_SAP_ESSWD_CTFCKT(getActivity());
        AsyncTaskApi mAsyn = new AsyncTaskApi(getActivity(), 144, this);
        mAsyn.execute(strURL, stream);
    }
    /**
     * Ends the session on the server; the reply is id 131, and a "SUC" code sends the user to the
     * sign-in screen.
     */
    private void callLogOutAPI(){
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt encrypt = new Encrypt();
                JSONObject jobj = new JSONObject();
                String strSessionId = Encrypt.encryptData(URLEncoder.encode(appPreference.getSessionId(),"utf-8").trim()).trim();
                String strLoginId = Encrypt.encryptData(URLEncoder.encode(appPreference.getloginName(),"utf-8").trim()).trim();
                String strEmpId = Encrypt.encryptData(URLEncoder.encode(appPreference.getEmpId(),"utf-8").trim()).trim();
                // strDevice_Id must already be set by timeout(); URLEncoder.encode throws on a
                // null value, and the catch below would then swallow it.
                String strDeviceId = Encrypt.encryptData(URLEncoder.encode(strDevice_Id,"utf-8").trim()).trim();
                String strAppName = Encrypt.encryptData(URLEncoder.encode("GI","utf-8").trim()).trim();

                jobj.put("sessionId", strSessionId);
                jobj.put("loginId", strLoginId);
                jobj.put("empId", strEmpId);
                jobj.put("deviceID", strDeviceId);
                jobj.put("appName", strAppName);
                InputStream stream = Utility.getCertificate(getActivity());
                AsyncTaskApi mAsyn = new AsyncTaskApi(getActivity(), 131, this);
                mAsyn.execute("https://api.corp.example/EnterpriseAPI/Logout/sessionExpire", stream, jobj);

            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccessString(String response) {

    }

    /**
     * Every request in this fragment reports here, told apart by the id it was started with. Each
     * step starts the next one: 150 leads to the timeout check. The "0" route fires 506 and 505
     * together, then 505 leads to 718, 718 to 719, and 719 to 144. The other route runs 106 then
     * 144, and 144 may start 149. arrayList is cleared only when the view is created, so rows from
     * every step accumulate.
     */
    @Override
    public void onSuccess(BaseResponse responses) {
        // A null response cannot be told apart by id, so only a generic error toast is shown and
        // the list view is left unchanged.
        if (responses!=null){

            // Casts follow from the id: each id is only ever started with the matching response
            // type, so a cast here relies on that pairing.
            if (responses.getApiName() == 150) {
                QuestionnaireResponse res = (QuestionnaireResponse)responses;
                handleQuestionnaireWebViewFragmentIntent(res.getEmpsubmitStatus());
            }
            else if (responses.getApiName() == 106) {
                RespTimeBkngLeaveCount res = (RespTimeBkngLeaveCount)responses;
                // "SUC" means the session is valid; anything else shows the server message and
                // signs the user out.
                if (res.getSessionCode().equalsIgnoreCase("SUC")) {
                    strTimeCount = String.valueOf(res.getTimeCount()).trim();
                    strLeaveCount = String.valueOf(res.getLeaveCount());
                    // Counts are compared as strings, so only the exact text "0" hides a row.
                    if(!strTimeCount.equals("0")){
                        DummyActionsModel dummyActionsModel = new DummyActionsModel();
                        dummyActionsModel.setTitle(getActivity().getResources().getString(R.string.MyTimeApproval));
                        dummyActionsModel.setCount(strTimeCount);
                        dummyActionsModel.setDesc("");
                        arrayList.add(dummyActionsModel);
                    }

                    if(!strLeaveCount.equals("0")){
                        DummyActionsModel dummyActionsModel1 = new DummyActionsModel();
                        dummyActionsModel1.setTitle(getActivity().getResources().getString(R.string.MyLeaveApproval));
                        dummyActionsModel1.setCount(strLeaveCount);
                        dummyActionsModel1.setDesc("");
                        arrayList.add(dummyActionsModel1);
                    }

                    // After adding the time and leave rows, this route goes straight to the SAP
                    // counts (144).
                    if (Utility.isNetworkAvailable(getActivity())) {
                        getSAPCountForAllAPI();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getActivity(), res.getSessionMsg(), Toast.LENGTH_LONG).show();
                    // Clears the last access time and login flag, then replaces the activity with
                    // the MPIN sign-in screen.
                    singInIntent();
                }
            }
            else if(responses.getApiName()==506){
                PendingTimeCount pendingTimeCount = (PendingTimeCount) responses;
                // The pending time count is the number of entries in the reply, not a count field.
                // For example, three entries give "3" and one row.
                strTimeCount = String.valueOf(pendingTimeCount.getOwnObj().getOwnArray().size());
                pendingTimeCount.getOwnObj().getOwnArray();
                if(!strTimeCount.equals("0")){
                    DummyActionsModel dummyActionsModel = new DummyActionsModel();
                    dummyActionsModel.setTitle("Time Approval");
                    dummyActionsModel.setCount(strTimeCount);
                    dummyActionsModel.setDesc("");
                    arrayList.add(dummyActionsModel);
                }
            }
            else if(responses.getApiName()==505){
                pendingLeaveCount = (PendingLeaveCount) responses;
                // The leave count comes from the first entry's total field; an empty array is
                // treated as zero and adds no row.
                if(pendingLeaveCount.getOwnObj().getOwnArray().size() > 0){
                    strLeaveCount = String.valueOf(pendingLeaveCount.getOwnObj().getOwnArray().get(0).getTotalLeavePendingForApproval()).trim();
                }
                else{
                    strLeaveCount = "0";
                }


                if(!strLeaveCount.equals("0")){
                    DummyActionsModel dummyActionsModel1 = new DummyActionsModel();
                    dummyActionsModel1.setTitle("Leave Approval");
                    dummyActionsModel1.setCount(strLeaveCount);
                    dummyActionsModel1.setDesc("");
                    arrayList.add(dummyActionsModel1);
                }

                // Only the 505 reply moves the chain on, so the 506 row shows up whenever its
                // reply lands, before or after this one.
                if (Utility.isNetworkAvailable(getActivity())) {
                    callDisplayAdditionalTimeBookingAPI(strPrevious45FromDate,strNext60DaysToDate);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
            else if(responses.getApiName() == 718){
                IPMSATBDisplayResp iPMSATBDisplayResp = (IPMSATBDisplayResp) responses;
                arrResult = iPMSATBDisplayResp.getOwnObj().getOwnArray();
                for(int i=0;i<arrResult.size();i++){
                    // Entries with no status are skipped, and only the exact, case-sensitive value
                    // "Pending" is counted.
                    if(arrResult.get(i).getStatus() != null) {
                        if (arrResult.get(i).getStatus().equals("Pending")) {
                            pendingList.add(arrResult.get(i));
                        }
                    }
                }

                // The row title is a fixed English text, the same text recyclerViewClicked
                // compares against to open AdditionalBookingApproval.
                strAdditionalBookingApprovalCount = String.valueOf(pendingList.size());
                if(!strAdditionalBookingApprovalCount.equals("0")){
                    DummyActionsModel dummyActionsModel1 = new DummyActionsModel();
                    dummyActionsModel1.setTitle("Additional Booking Approval");
                    dummyActionsModel1.setCount(strAdditionalBookingApprovalCount);
                    dummyActionsModel1.setDesc("");
                    arrayList.add(dummyActionsModel1);
                }


                if (Utility.isNetworkAvailable(getActivity())) {
                    callUnlockReuqestDetails(strPrevious45FromDate,strNext60DaysToDate);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
            else if(responses.getApiName() == 719){
                IPMSRespGetUnlockReq IPMSRespGetUnlockReq = (IPMSRespGetUnlockReq) responses;
                arrGetUnlockRequest = IPMSRespGetUnlockReq.getOwnObj().getOwnArray();
                for(int i=0;i<arrGetUnlockRequest.size();i++){
                    if(arrGetUnlockRequest.get(i).getStatus() != null && arrGetUnlockRequest.get(i).getRequestFor() != null){
                        // Example: entries with statuses Pending/TIME_BOOKING_IN_LOCK_PERIOD,
                        // Pending/ADDITIONAL_TIME_BOOKING and
                        // Approved/TIME_APPROVAL_IN_LOCK_PERIOD give a count of 1, since only the
                        // first meets both conditions.
                        if(arrGetUnlockRequest.get(i).getStatus().equals("Pending") && (arrGetUnlockRequest.get(i).getRequestFor().equals("TIME_APPROVAL_IN_LOCK_PERIOD") ||
                                arrGetUnlockRequest.get(i).getRequestFor().equals("TIME_BOOKING_IN_LOCK_PERIOD"))){
                            tmpList.add(arrGetUnlockRequest.get(i));
                        }
                    }
                }

                strUnlockRequestApprovalCount = String.valueOf(tmpList.size());
                if(!strUnlockRequestApprovalCount.equals("0")){
                    DummyActionsModel dummyActionsModel1 = new DummyActionsModel();
                    dummyActionsModel1.setTitle("Unlock Request Approval");
                    dummyActionsModel1.setCount(strUnlockRequestApprovalCount);
                    dummyActionsModel1.setDesc("");
                    arrayList.add(dummyActionsModel1);
                }

                // Both routes meet here at the SAP count request.
                if (Utility.isNetworkAvailable(getActivity())) {
                    getSAPCountForAllAPI();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
            else if(responses.getApiName()==144){
                ResponseSapCount responseSapCount= (ResponseSapCount) responses;
                List<Result> results = responseSapCount.getD().getResults();
                if (results.size()>0){
                    for (int i=0;i<results.size();i++){
                        // Each result is checked against every known API name. The names differ
                        // even ignoring case, so a result matches at most one block, and unknown
                        // names are ignored.
                        if (results.get(i).getApi().equalsIgnoreCase("TRAVEL")){
                            if (results.get(i).getCount() > 0){
                                // The preference is written whatever the count, so a zero from the
                                // server resets a stored count; only counts above zero add a row.
                                appPreference.setTravelCount(String.valueOf(results.get(i).getCount()));
                                DummyActionsModel dummyActionsModel1 = new DummyActionsModel();
                                dummyActionsModel1.setTitle(getActivity().getResources().getString(R.string.MyTravelApproval));
                                dummyActionsModel1.setCount(String.valueOf(results.get(i).getCount()));
                                dummyActionsModel1.setDesc("");
                                arrayList.add(dummyActionsModel1);
                            }else{
                                appPreference.setTravelCount(String.valueOf(results.get(i).getCount()));
                            }

                        }
                        if (results.get(i).getApi().equalsIgnoreCase("EXPENSE")){
                            if (results.get(i).getCount() > 0){
                                appPreference.setExpenseCount(String.valueOf(results.get(i).getCount()));
                                DummyActionsModel dummyActionsModel1 = new DummyActionsModel();
                                dummyActionsModel1.setTitle(getActivity().getResources().getString(R.string.MyExpenseApproval));
                                dummyActionsModel1.setCount(String.valueOf(results.get(i).getCount()));
                                dummyActionsModel1.setDesc("");
                                arrayList.add(dummyActionsModel1);
                            }
                            else{
                                appPreference.setExpenseCount(String.valueOf(results.get(i).getCount()));
                            }

                        }
                        if (results.get(i).getApi().equalsIgnoreCase("INDENT")){
                            if (results.get(i).getCount() > 0){
                                appPreference.setIndentCount(String.valueOf(results.get(i).getCount()));
                                DummyActionsModel dummyActionsModel1 = new DummyActionsModel();
                                dummyActionsModel1.setTitle(getActivity().getResources().getString(R.string.MyIndentApproval));
                                dummyActionsModel1.setCount(String.valueOf(results.get(i).getCount()));
                                dummyActionsModel1.setDesc("");
                                arrayList.add(dummyActionsModel1);
                            }
                            else{
                                appPreference.setIndentCount(String.valueOf(results.get(i).getCount()));
                            }
                        }
                        // INDENT2 writes the same indent preference as INDENT, so when both
                        // appear, whichever comes later in results decides the stored value.
                        if (results.get(i).getApi().equalsIgnoreCase("INDENT2")) {
                            if (results.get(i).getCount() > 0) {
                                appPreference.setIndentCount(String.valueOf(results.get(i).getCount()));
                                DummyActionsModel dummyActionsModel1 = new DummyActionsModel();
                                dummyActionsModel1.setTitle(getActivity().getResources().getString(R.string.MyEproc2Approval));
                                dummyActionsModel1.setCount(String.valueOf(results.get(i).getCount()));
                                dummyActionsModel1.setDesc("");
                                arrayList.add(dummyActionsModel1);

                                //Call Encrypt Eproc userId
                                callEncrypted_E_PROC_UserID();
                            } else {
                                appPreference.setIndentCount(String.valueOf(results.get(i).getCount()));
                            }
                        }
                        // Asset counts are only stored; no row is added for them.
                        if (results.get(i).getApi().equalsIgnoreCase("ASSET")){
                            appPreference.setAssetsCount(String.valueOf(results.get(i).getCount()));
                        }
                    }
                }else{
                    // An empty result list resets all four stored counts to "0", so stale counts
                    // from an earlier session do not remain.
                    appPreference.setTravelCount("0");
                    appPreference.setExpenseCount("0");
                    appPreference.setIndentCount("0");
                    appPreference.setAssetsCount("0");
                }
            }
            else if (responses.getApiName() == 131) {
                // The last access time is removed before the code is checked, so even a failed
                // logout makes the next timeout check start without it.
                appPreference.remove("LAT");
                ResponseLogout res = (ResponseLogout) responses;
                if (res.getErrCode().equalsIgnoreCase("SUC")) {
                    signInIntentNew();
                } else {
                    Toast.makeText(getActivity(), res.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            else if (responses.getApiName() == 149) {
                ResponseEprocEncrypt responseEProcEncrypt= (ResponseEprocEncrypt) responses;

                // Takes the first result only and stores its encrypted id; nothing is added to the
                // list.
                com.rendania.globalintranet.response.EncryptEProc.Result result = responseEProcEncrypt.getD().getResults().get(0);
                String encrId = result.getEncrId();
                appPreference.setEncryptedEProcId(encrId);
            }
            // Runs after every reply, including 150 and 131. A new adapter over the whole list is
            // built each time, so the view shows every row gathered so far.
            if(arrayList.size()>0){
                tvTestAction.setVisibility(View.GONE);
                rvMyActions.setVisibility(View.VISIBLE);
                adapterMyActions = new AdapterMyActions((MainDashboard) getActivity(), R.layout.row_my_actions, arrayList, MyActionsFragment.this);
                mLayoutManager = new LinearLayoutManager(getActivity());
                rvMyActions.setLayoutManager(mLayoutManager);
                rvMyActions.setAdapter(adapterMyActions);
            }
            else{
                // The placeholder text is set while no row exists yet, and again when a later
                // reply still adds none.
                tvTestAction.setText(getActivity().getResources().getString(R.string.testactions));
            }
        }
        else{
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the login both in the query filter and in a body shaped as {"d": {"UsId": login,
     * "EncrId": ""}}; the reply is id 149.
     */
    private void callEncrypted_E_PROC_UserID() {
        try {
            // The filter is UsId eq '<login>' followed by an encoded space before &$format=json.
            String strURL = "https://hr.corp.example:44301/sap/opu/odata/sap/ZODGLEPR0002_SRV/InputSet?$filter=UsId%20eq%20%27"+appPreference.getloginName()+"%27%20&$format=json";
            JSONObject dataobj=new JSONObject();
            dataobj.put("UsId", appPreference.getloginName());
            dataobj.put("EncrId", "");
            JSONObject dataobjMain=new JSONObject();
            dataobjMain.put("d", dataobj);
            InputStream stream = Utility.getCertificate(getActivity());
            AsyncTaskApi mAsyn = new AsyncTaskApi(getActivity(), 149, this);
            mAsyn.execute(strURL, stream, dataobjMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recyclerViewClicked(View view, int position) {
        String strTitle = arrayList.get(position).getTitle();
        if(strTitle.equalsIgnoreCase(getActivity().getResources().getString(R.string.MyTravelApproval))){
            replaceFragment(new Travel());
        }
        else if(strTitle.equalsIgnoreCase(getActivity().getResources().getString(R.string.MyExpenseApproval))){
            replaceFragment(new ExpenseFragment());
        }
        else if(strTitle.equalsIgnoreCase(getActivity().getResources().getString(R.string.MyIndentApproval))){
            replaceFragment(new IndentFragment());
        }
        else if(strTitle.equalsIgnoreCase(getActivity().getResources().getString(R.string.MyTimeApproval))){
             // A flag of "0" or any value other than "1" opens the IPMS approval screen, with its
             // calendar and previous-week preferences first reset to "N". Only "1" opens the
             // MyTime screen.
             String TimeApprFlag=appPreference.getIsShowMyTime();
            if (TimeApprFlag.equalsIgnoreCase("0")){

                appPreference.setIsCalClicked("N");
                appPreference.setIsPreWeekAPICalled("N");
                replaceFragment(new TimeBookingApprovalIpms());

            }else if (TimeApprFlag.equalsIgnoreCase("1")){
                replaceFragment(new TimeBookingApprovalMytime());
            }else {
                appPreference.setIsCalClicked("N");
                appPreference.setIsPreWeekAPICalled("N");
                replaceFragment(new TimeBookingApprovalIpms());
            }

        }
        else if(strTitle.equalsIgnoreCase(getActivity().getResources().getString(R.string.MyLeaveApproval))){
            // Uses the same flag as the time row. The IPMS screen gets its leave ids through the
            // static myLeaveIds, read from the first entry of the stored 505 reply.
            String Leaveapproval=appPreference.getIsShowMyTime();
            if (Leaveapproval.equalsIgnoreCase("0")){
                // This branch reads element 0 of the 505 reply, so it needs a 505 reply with at
                // least one entry to have arrived on this view.
                myLeaveIds = pendingLeaveCount.getOwnObj().getOwnArray().get(0).getLeaveIds();                replaceFragment(new LeaveApprovalIpms());

            }else if (Leaveapproval.equalsIgnoreCase("1")){
                replaceFragment(new LeavesApprovalMytime());
            }else if (pendingLeaveCount == null){
                replaceFragment(new LeavesApprovalMytime());
            }else {
                myLeaveIds = pendingLeaveCount.getOwnObj().getOwnArray().get(0).getLeaveIds();
                replaceFragment(new LeaveApprovalIpms());
            }

        }
        else if(strTitle.equalsIgnoreCase(Config.MyeProcApproval)){
            replaceFragment(new EProc());
        }
        else if(strTitle.equalsIgnoreCase("Additional Booking Approval")){
            replaceFragment(new AdditionalBookingApproval());
        }
        else if(strTitle.equalsIgnoreCase("Unlock Request Approval")){
            replaceFragment(new UnlockRequestApproval());
        }
    }

    /**
     * Swaps the given fragment into R.id.frame and adds the change to the back stack, so Back
     * returns to this screen and onCreateView runs again. A null argument does nothing.
     */
    public void replaceFragment(Fragment fragment)
    {
        if (fragment!=null)
        {
            FragmentManager fm = getFragmentManager();
            // The back stack entry is named by the fragment's class string, for example "class
            // ...Travel".
            FragmentTransaction ft = fm.beginTransaction().addToBackStack(fragment.getClass().toString());
            ft.replace(R.id.frame, fragment);
            ft.commit();
        }
    }

    /**
     * Used when the 106 reply reports an invalid session: it clears the last access time and login
     * flag, opens MPIN sign-in and finishes the current activity.
     */
    private void singInIntent() {
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        startActivity(new Intent(getActivity(), MPINSignInActivity.class));
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        getActivity().finish();
    }
    /**
     * Returns the current date and time as yyyy-MM-dd HH:mm:ss in the US locale, the same pattern
     * timeout() parses with.
     */
    private String MyActionCurrTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setLenient(false);
        Date now = new Date();
        String time = sdf.format(now);
        Bundle mArgs = getArguments();
        int i = 0;
        if (mArgs != null) {
            i = mArgs.getInt("LAT");

        }
        return time;
    }

    /**
     * Same as singInIntent but also shows the session-expired toast; used after a successful
     * logout reply.
     */
    private void signInIntentNew() {
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        startActivity(new Intent(getActivity(), MPINSignInActivity.class));
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        getActivity().finish();
    }

    /**
     * Works out the IPMS date ranges and fires the 506 and 505 requests together. "NA" means start
     * from today; any other value must be a dd-MM-yyyy date.
     */
    private void setWeekWithStartEndDates(String previuosSunWeekDate) {
        try {
            DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Calendar calFirst = Calendar.getInstance();
            if (!previuosSunWeekDate.equals("NA")){
                Date currentDate = formatter.parse(previuosSunWeekDate);
                calFirst.setTime(currentDate);
            }
            // The Monday follows the default locale's first day of week. A Wednesday the 10th
            // gives Monday the 8th and, six days on, Sunday the 14th.
            calFirst.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String firstDateOfCurrentWeek = formatter.format(calFirst.getTime());
            // Move to the Sunday that ends this week
            calFirst.add(Calendar.DATE, 6);
            String strLastDate = formatter.format(calFirst.getTime());


            // The same dd-MM-yyyy formatter is used for today and the week's Sunday, so
            // dateCompare can parse both.
            mCurrentDate = formatter.format(Calendar.getInstance().getTime());
            String sCurrentDateWithTime = mCurrentDate;
            String sStart = strLastDate;
            String sEnd = sCurrentDateWithTime;

            // Asks whether today is before that Sunday; "YES" makes today the end date, and "NO"
            // or a failed parse keeps the Sunday.
            String result = dateCompare(sEnd, sStart);

            // equalsIgnoreCase is what lets the "YES" returned by dateCompare match "Yes".
            if (result.equalsIgnoreCase("Yes")) {
                strFinalEndDate = mCurrentDate;
            } else {
                strFinalEndDate = strLastDate;
            }

            // This local recomputes the same 45-days-back date as the field of that name and is
            // used as the start of the time range.
            String strPrevious45FromDate = get45DaysPrevNextDate(-45);
            // Despite its name, this holds the converted end date, the earlier of today and
            // Sunday, in yyyy-MMM-dd.
            String firstDateOfCurrentWeek1 = getFormatedDate(strFinalEndDate);
            // The leave range runs three months back to three months ahead of today, converted
            // from dd-MM-yyyy to yyyy-MMM-dd below.
            String strFromDate3MonthsB4Curr = calculate3MonthsB4Date();
            String strToDate3MonthsSubsquent = calculate3MonthsAfterDate();

            String strFromDate = getFormatedDate(strFromDate3MonthsB4Curr);
            String strToDate = getFormatedDate(strToDate3MonthsSubsquent);

            // The two requests run independently; their replies can come back in either order.
            getIPMSPendingTimeCount(strPrevious45FromDate,firstDateOfCurrentWeek1);
            getIPMSPendingLeaveCount(strFromDate,strToDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns dd-MM-yyyy into yyyy-MMM-dd by splitting on dashes. For example, day 07, month 03 and
     * year Y become Y-Mar-07. The input needs at least three dash-separated parts.
     */
    private String getFormatedDate(String strFinalEndDate) {
        String[] arrOfStr = strFinalEndDate.split("-");
        String strDate = arrOfStr[0];
        String strMonth = arrOfStr[1];
        String strYear = arrOfStr[2];
        String strCheckedValue = getFormattedMonth(strMonth);
        return strYear+"-"+strCheckedValue+"-"+strDate;
    }

    /**
     * Maps two-digit months to English abbreviations. Any other input, such as "3" without the
     * leading zero, returns null, which getFormatedDate then joins in as the text "null".
     */
    public String getFormattedMonth(String strCurrMonth) {
        String strMonthValue = null;
        switch (strCurrMonth){
            case "01":  strMonthValue = "Jan";
                break;

            case "02":  strMonthValue = "Feb";
                break;

            case "03":  strMonthValue = "Mar";
                break;

            case "04":  strMonthValue = "Apr";
                break;

            case "05":  strMonthValue = "May";
                break;

            case "06":  strMonthValue = "Jun";
                break;

            case "07":  strMonthValue = "Jul";
                break;

            case "08":  strMonthValue = "Aug";
                break;

            case "09":  strMonthValue = "Sep";
                break;

            case "10":  strMonthValue = "Oct";
                break;

            case "11":  strMonthValue = "Nov";
                break;

            case "12":  strMonthValue = "Dec";
                break;
        }
        return strMonthValue;
    }

    /**
     * Returns "YES" when sEndDate is strictly earlier than sStartDate and "NO" otherwise,
     * including when they are equal. An unparsable input returns the empty string.
     */
    private String dateCompare(String sEndDate, String sStartDate) {
        String sResult = "";
        try {
            DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date firstDate = formatter.parse(sEndDate);
            Date secondDate = formatter.parse(sStartDate);

            if (firstDate.before(secondDate)) {
                sResult = "YES";
            } else {
                sResult = "NO";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sResult;
    }

    private String calculate3MonthsAfterDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add keeps the day where it can and otherwise clamps to the month's last day, so
        // the 31st moved three months into a 30-day month lands on the 30th.
        cal.add(Calendar.MONTH, 3);

        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String output = sdf.format(date);
        return output;
    }

    private String calculate3MonthsB4Date() {
        Calendar cal = Calendar.getInstance();
        // Counting back works the same way: a day that the earlier month lacks is clamped to that
        // month's last day.
        cal.add(Calendar.MONTH, -3);

        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String output = sdf.format(date);
        return output;
    }

    /**
     * Returns today shifted by iDays, which may be any signed offset, in "yyyy-MMM-dd". The month
     * abbreviation is in English, matching the fixed English names from getFormattedMonth.
     */
    private String get45DaysPrevNextDate(int iDays) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so -45 from early in a year gives a date in
        // the previous year.
        cal.add(Calendar.DATE, iDays);
        return dateFormat.format(cal.getTime());
    }
}
