/*
 * Shows the IPMS menu and sends each tile tap to its own screen, while background requests on two
 * async clients report back to one onSuccess that dispatches on the numeric API code (150, 911,
 * 131, 800). Opening the view fills the header and the current year's bounds, asks for additional
 * time-booking requests from 45 days back to two months ahead, and asks whether the medical
 * questionnaire was submitted. A status of "0" opens the questionnaire. Any other status either
 * fetches the year's holiday list or, when a last-accessed time is stored, compares it with now
 * and then either refreshes that time and fetches holidays or calls the logout API. Holiday dates
 * are stored in AppPreference as one comma-joined string, and booking-request end dates are stored
 * in Paper storage.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.fragments.COVIDQuestionnarieWebView;
import com.rendania.globalintranet.response.corona_questionnaire.QuestionnaireResponse;
import com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList.IPMSGetAdditionalBookingList;
import com.rendania.globalintranet.response.ipms.holdy.IPMSHolidayList;
import com.rendania.globalintranet.response.ipms.holdy.OwnArray;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import io.paperdb.Paper;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the callback for both AsyncTaskApi (gateway calls, which also take a certificate stream)
 * and IPMSAsyncClass (IPMS calls), so replies from either arrive in the same onSuccess and are
 * told apart by getApiName().
 */
public class IPMSMenu extends Fragment implements View.OnClickListener,AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler {

    /**
     * Holds the inflated layout; inIt() looks up its widgets from it, so it must be set before
     * inIt() runs.
     */
    View view;
    LinearLayout llLeaveDashboard, llTBUnlockRequest, llTimeBooking, llAdditionalTBApply, llLeaveDetails, llWOGHoliday, llAdditionalBookingRequestList, llUnlockTimebookingReqlist, llUnlockapprovalList;

    TextView tvTimeBooking, tvLeaveBooking, tvUnlockRequest, tvAdditionalBookingRequest, tvLeaveList, tvHolidayList, tvHeaderUserName, tvHeaderDesignation;

    AppPreference appPreference;

    /*for timeout*/
    String searchString = null;
    /**
     * LAT and CT hold times in "yyyy-MM-dd HH:mm:ss". strDevice_Id is filled by timeout() and
     * read by callLogOutAPI().
     */
    String LAT = null, CT = null, GLAT = null, strDevice_Id = null;
    /**
     * Set by inIt() in yyyy-MMM-dd form and passed to the holiday-list request; they stay empty
     * strings until inIt() has run.
     */
    String FirstDayOfCurrentYear = "", LastDayOfCurrentYear = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ipms_menu, container, false);
        // inIt() must run first because it creates appPreference, initialises Paper and fills the
        // year bounds that the questionnaire reply later sends with the holiday request.
        inIt();

        // This request and the booking-list request started in inIt() both run in the background,
        // so their replies can arrive in either order.
        isCoronaQuestionnaireSubmitted(); // to check whether corona questionnaire was submitted or not.
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        // Paper must be initialised before the 800 reply writes the booking-request list through
        // Paper.book().
        Paper.init(getActivity());


        llLeaveDashboard = view.findViewById(R.id.llLeaveDashboard);
        llTBUnlockRequest = view.findViewById(R.id.llTBUnlockRequest);
        llTimeBooking = view.findViewById(R.id.llTimeBooking);
        llAdditionalTBApply = view.findViewById(R.id.llAdditionalTBApply);
        llLeaveDetails = view.findViewById(R.id.llLeaveDetails);
        llWOGHoliday = view.findViewById(R.id.llWOGHoliday);
        llAdditionalBookingRequestList = view.findViewById(R.id.llAdditionalBookingRequestList);
        llUnlockTimebookingReqlist = view.findViewById(R.id.llUnlockTimebookingReqlist);
        llUnlockapprovalList = view.findViewById(R.id.llUnlockapprovalList);

        tvHeaderUserName = view.findViewById(R.id.tvHeaderUserName);
        tvHeaderDesignation = view.findViewById(R.id.tvHeaderDesignation);

        // Seven of the nine tiles get the listener here; llLeaveDetails and llWOGHoliday get it
        // further down.
        llLeaveDashboard.setOnClickListener(this);
        llTBUnlockRequest.setOnClickListener(this);
        llAdditionalTBApply.setOnClickListener(this);
        llTimeBooking.setOnClickListener(this);
        llAdditionalBookingRequestList.setOnClickListener(this);
        llUnlockTimebookingReqlist.setOnClickListener(this);
        llUnlockapprovalList.setOnClickListener(this);

        tvTimeBooking = view.findViewById(R.id.tvTimeBooking);
        tvLeaveBooking = view.findViewById(R.id.tvLeaveBooking);
        tvUnlockRequest = view.findViewById(R.id.tvUnlockRequest);
        tvAdditionalBookingRequest = view.findViewById(R.id.tvAdditionalBookingRequest);
        tvLeaveList = view.findViewById(R.id.tvLeaveList);
        tvHolidayList = view.findViewById(R.id.tvHolidayList);


        // The header text comes from values already stored in AppPreference, not from a request.
        tvHeaderUserName.setText(appPreference.getEmpName());
        tvHeaderDesignation.setText(appPreference.getjobtitle());

        tvTimeBooking.setSelected(true);
        tvLeaveBooking.setSelected(true);
        tvUnlockRequest.setSelected(true);
        tvAdditionalBookingRequest.setSelected(true);
        tvLeaveList.setSelected(true);
        tvHolidayList.setSelected(true);

        llLeaveDetails.setOnClickListener(this);
        llWOGHoliday.setOnClickListener(this);

        //to get 1st day of current year
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        // Only the date part is formatted, so the time of day left on the Calendar does not
        // matter. MMM gives the short English month name, whatever the device's locale, so the
        // text sent to the server always has the same form.
        Calendar calendar = Calendar.getInstance();
        // Only the day and month are set, so the year stays the current one; for any day in year Y
        // this gives Y-Jan-01.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY); // month value 0 -> Calendar.JANUARY, 1 -> Calendar.February
        FirstDayOfCurrentYear = formatter.format(calendar.getTime());

        //to get last day of the current year
        Calendar calendar2 = Calendar.getInstance();
        // Calendar resolves set fields only when getTime() is called, so setting day 31 while the
        // current month is shorter does not roll over before the month becomes December; the
        // result is Y-Dec-31.
        calendar2.set(Calendar.DAY_OF_MONTH, 31);
        calendar2.set(Calendar.MONTH, Calendar.DECEMBER);
        LastDayOfCurrentYear = formatter.format(calendar2.getTime());

        //call additional booking list
        callAdditionalBookingListAPI(dateBefore45days(), calculate2MonthsAfterDate());
    }

    //api no 150
    private void isCoronaQuestionnaireSubmitted() {
        // With no network only a toast is shown, so on this opening neither the holiday fetch nor
        // the timeout check that follow the reply will run.
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt instance = new Encrypt();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("empId", appPreference.getEmpId());
                InputStream inputStream = Utility.getCertificate(getActivity());
                // Code 150 routes the reply to handleQuestionnaireWebViewFragmentIntent; the
                // certificate stream goes to the task along with a body holding only empId.
                AsyncTaskApi asyncTaskApi = new AsyncTaskApi(getActivity(), 150, this);
                asyncTaskApi.execute("https://gateway.example/EnterpriseAPI/checkMedicalStatus/getEmpMedicalStatus", inputStream, jsonObject);
            } catch (Exception e) {
                // A failure while building or starting the request is only printed, so the screen
                // stays on the menu with no questionnaire or holiday step.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts on the submit status from API 150: "0" opens the questionnaire screen, and any other
     * value goes on to the holiday and session path.
     */
    private void handleQuestionnaireWebViewFragmentIntent(String empsubmitStatus) {

        if (empsubmitStatus.equalsIgnoreCase("0")) {
            replaceFragment(new COVIDQuestionnarieWebView());
        } else { // means holiday List will be fetched from here
            // An empty stored last-accessed time marks the first pass: the time is set to now and
            // holidays are fetched with no timeout check. Otherwise timeout() compares the stored
            // time with now.
            if (Objects.equals(appPreference.getLastAccessedTime(), "")) {
                //no last accessed time yet, thus assigning currTime to it and calling getEmpHoliday List API as normal
                appPreference.setLastAccessedTime(setCurrTime());

                appPreference.getHolidayDates().trim();

                if (Utility.isNetworkAvailable(getActivity())) {
                    //call Get Holiday List API
                    getEmpHiolidayList(FirstDayOfCurrentYear, LastDayOfCurrentYear);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }

            } else {//last accessed time already assigned, thus performing timeout operation here itself

                timeout("fromOnCreate");
            }
        }
    }


    //api no 911
    private void getEmpHiolidayList(String FirstDayOfCurrentYear, String LastDayOfCurrentYear) {
        // Values are joined into the query as they are, so the dates arrive in yyyy-MMM-dd form,
        // for example fromDate=Y-Jan-01&toDate=Y-Dec-31, and includeWeekend is always sent as
        // false.
        String URL = "https://timesheets.example/ipms/rest/leaveManagementService/getEmployeeHolidayList" + "?userLogin=" + appPreference.getloginName() + "&fromDate=" + FirstDayOfCurrentYear + "&toDate=" + LastDayOfCurrentYear + "&includeWeekend=" + "false";

        JSONArray jsonArray = new JSONArray();

        // Code 911 routes the reply to the holiday branch of onSuccess; the empty JSONArray is
        // passed as the task's second argument.
        IPMSAsyncClass asyncTaskApi = new IPMSAsyncClass(getActivity(), 911, this);
        asyncTaskApi.execute(URL, jsonArray);
    }

    //------------------------------------------getting additional booking List request -------------------------------
    private void callAdditionalBookingListAPI(String fromDate, String toDate) {
        // Uses the same query form as the holiday request; inIt() passes a range from 45 days
        // before today to two months after it.
        String URL = "https://timesheets.example/ipms/rest/timesheetRequestService/getAdditionalTimeBookingRequests" + "?userLogin=" + appPreference.getloginName() + "&fromDate=" + fromDate + "&toDate=" + toDate;
        JSONArray jsonArray = new JSONArray();
        // Code 800 routes the reply to the branch that stores request end dates in Paper.
        IPMSAsyncClass asyncTaskApi = new IPMSAsyncClass(getActivity(), 800, this);
        asyncTaskApi.execute(URL, jsonArray);
    }

    //getting date 45 days before current date
    private String dateBefore45days() {
        String dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        // A negative day count rolls back across month and year boundaries, so early in January
        // the result falls in the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -45);
        Date fromDate = calendar.getTime();
        dateToReturn = dateFormat.format(fromDate);
        return dateToReturn;
    }

    //getting date 2 months after current date
    private String calculate2MonthsAfterDate() {
        String dateToReturn = null;
        Calendar calendar = Calendar.getInstance();
        // Calendar.add keeps the day of month where it can and clamps it otherwise, so the 31st
        // plus two months becomes the last day of a shorter target month.
        calendar.add(Calendar.MONTH, 2);
        Date futureDate = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        dateToReturn = dateFormat.format(futureDate);
        return dateToReturn;
    }

    @Override
    public void onClick(View v) {

        // Each tile opens its own screen through replaceFragment; any id not listed does nothing.
        switch (v.getId()) {

            case R.id.llAdditionalBookingRequestList:
                replaceFragment(new AdditionalBookingRequestList());
                break;
            case R.id.llAdditionalTBApply:
                replaceFragment(new AdditionalBookingRequest());
                break;
            case R.id.llLeaveDashboard:
                replaceFragment(new LeaveDashboard());
                break;
            case R.id.llLeaveDetails:
                replaceFragment(new LeaveList());
                break;
            case R.id.llTBUnlockRequest:
                replaceFragment(new UnlockRequest());
                break;
            case R.id.llTimeBooking:
                replaceFragment(new TimeBookingCalendar());
                break;
            case R.id.llUnlockTimebookingReqlist:
                replaceFragment(new UnlockBookingRequestList());
                break;
            case R.id.llUnlockapprovalList:
                replaceFragment(new UnlockApprovalRequestList());
                break;
            case R.id.llWOGHoliday:
                replaceFragment(new DaclaredHolidays());
                break;
        }
    }

    //----------------Replace Fragment------------------------------
    public void replaceFragment(Fragment someFragment) {
        Fragment fragment = someFragment;
        if (fragment != null) {
            // The back-stack entry, named after the new fragment's class, lets Back return to this
            // menu; getFragmentManager() is the manager this fragment is attached to.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, someFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * A null reply only shows a toast. Every branch tests the same API code, so each reply runs at
     * most one branch.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {

        //150: open the questionnaire webview if empsubmitStatus is "0"
        if (baseResponse != null) {
            if (baseResponse.getApiName() == 150) {
                QuestionnaireResponse questionnaireResponse = (QuestionnaireResponse) baseResponse;
                handleQuestionnaireWebViewFragmentIntent(questionnaireResponse.getEmpsubmitStatus());
            }
            if (baseResponse.getApiName() == 911) {

                IPMSHolidayList ipmsHolidayList = (IPMSHolidayList) baseResponse;
                // Collects each holiday's date string in the order the server sent them.
                List<OwnArray> ownArray = ipmsHolidayList.getOwnObj().getOwnArray();
                ArrayList<String> arrHoliday = new ArrayList<>();
                for (int i = 0; i < ownArray.size(); i++) {
                    arrHoliday.add(ownArray.get(i).getDateString());
                }
                String strHolidayDates = "";
                // Joins with a trailing comma, so dates a and b give "a,b,"; an empty list stores
                // an empty string.
                for (String date : arrHoliday) {
                    strHolidayDates += date + ",";
                }
                // This replaces whatever holiday string was stored before.
                appPreference.setHolidayDates(strHolidayDates);

            }
            if (baseResponse.getApiName() == 131) {//for logout
                ResponseLogout responseLogout = (ResponseLogout) baseResponse;
                // Only error code SUC (case ignored) ends the session locally; any other code
                // shows the server's message and leaves the user signed in.
                if (responseLogout.getErrCode().equalsIgnoreCase("SUC")) {
                    signInIntent();
                } else {
                    Toast.makeText(getActivity(), responseLogout.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            if (baseResponse.getApiName() == 800) {

                IPMSGetAdditionalBookingList additionalBookingList = (IPMSGetAdditionalBookingList) baseResponse;
                // The type is written out in full because this OwnArray is not the holiday
                // OwnArray imported above.
                List<com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList.OwnArray> ownArray = additionalBookingList.getOwnObj().getOwnArray();
                ArrayList<String> arrAddBookingReqList = new ArrayList<>();
                for (int i = 0; i < ownArray.size(); i++) {
                    // Only each request's end date is kept.
                    arrAddBookingReqList.add(ownArray.get(i).getToDateString());
                }

                //to save the additional booking request dates in paperdb obj called 'paperArrAddBookReqList'
                Paper.book().write("paperArrAddBookReqList", arrAddBookingReqList);


            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    //time out related code
    public static String setCurrTime() {
        // Date and time of day. Locale.US keeps the digits ASCII whatever the device
        // locale is.
        Date date = new Date();
        // This pattern matches the one timeout() parses with, so a value stored from here parses
        // back there.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf1.setLenient(false);
        String time = sdf1.format(date);
        return time;
    }

    /**
     * Reads the stored timeout and last-accessed time and records the device's ANDROID_ID for
     * callLogOutAPI, which is called only from here.
     */
    private void timeout(String strParam) {
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The stored timeout must be a decimal number; otherwise Long.parseLong throws
        // NumberFormatException, which the ParseException handler below does not catch.
        Long timeout = Long.parseLong(appPreference.getTimeOut());
        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            // If LAT is not in yyyy-MM-dd HH:mm:ss form, parse throws ParseException, and neither
            // the logout nor the refresh happens.
            Date date1 = sdf.parse(LAT);
            Date date2 = sdf.parse(CT);
            // Both strings carry the date, so a gap across midnight or over days counts in full,
            // and a current time earlier than LAT (the clock set back) counts one day on. Example:
            // LAT 10:00:00 and CT 10:31:15 on the same day give 1,875,000 ms, and integer division
            // gives 31 minutes.
            long diff = date2.getTime() - date1.getTime();
            if (diff < 0) {
                diff += 24L * 60 * 60 * 1000;
            }
            long minutes = diff / (60 * 1000);

            // The stored value is divided by 60 before the comparison. A stored 1800 gives 30, so
            // the 31-minute gap in the example above logs out, while 29 minutes would not.
            Long longTimeOut = timeout / 60;
            if (minutes >= longTimeOut) {
                callLogOutAPI();

            } else {
                //just update Last time accessed. but no logout.
                appPreference.setLastAccessedTime(CT);

                // LAT has already been refreshed at this point, so it moves forward even when the
                // holiday fetch is skipped for lack of network.
                if (Utility.isNetworkAvailable(getActivity())) {
                    //call Get Holiday List API -- for IPMS(Holiday List)
                    getEmpHiolidayList(FirstDayOfCurrentYear, LastDayOfCurrentYear);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //api no 131
    private void callLogOutAPI() {
        // Every field goes through the same steps: URL-encode as UTF-8, trim, encrypt with
        // Encrypt.encryptData, then trim again.
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                Encrypt instance = new Encrypt();
                JSONObject jsonObject = new JSONObject();

                String strSessionID = appPreference.getSessionId();
                String sessionEnc = URLEncoder.encode(strSessionID, "utf-8");
                String strSessionEncField = sessionEnc.trim();
                String strSessionRequiredField = instance.encryptData(strSessionEncField);
                strSessionRequiredField = strSessionRequiredField.trim();

                String strLoginId = appPreference.getloginName();
                String loginEnc = URLEncoder.encode(strLoginId, "utf-8");
                String strLoginEncField = loginEnc.trim();
                String strLoginRequiredField = instance.encryptData(strLoginEncField);
                strLoginRequiredField = strLoginRequiredField.trim();

                String strEmpID = appPreference.getEmpId();
                String empEnc = URLEncoder.encode(strEmpID, "utf-8");
                String strEmpEncField = empEnc.trim();
                String strEmpRequiredField = instance.encryptData(strEmpEncField);
                strEmpRequiredField = strEmpRequiredField.trim();


                // strDevice_Id is set in timeout(), so this must run after it; a null ID makes
                // URLEncoder.encode throw, and the catch below handles that.
                String strDeviceIdEnc = URLEncoder.encode(strDevice_Id, "utf-8");
                String strDeviceIdEncField = strDeviceIdEnc.trim();
                String strDeviceIdRequiredField = instance.encryptData(strDeviceIdEncField);
                strDeviceIdRequiredField = strDeviceIdRequiredField.trim();

                // The app name is the constant "GI", sent through the same encoding steps as the
                // other fields.
                String strAppNameEnc = URLEncoder.encode("GI", "utf-8");
                String strAppNameEncField = strAppNameEnc.trim();
                String strAppNameEncRequiredField = instance.encryptData(strAppNameEncField);
                strAppNameEncRequiredField = strAppNameEncRequiredField.trim();

                jsonObject.put("sessionId", strSessionRequiredField);
                jsonObject.put("loginId", strLoginRequiredField);
                jsonObject.put("empId", strEmpRequiredField);
                jsonObject.put("deviceID", strDeviceIdRequiredField);
                jsonObject.put("appName", strAppNameEncRequiredField);

                InputStream inputStream = Utility.getCertificate(getActivity());
                // Code 131 sends the reply to the logout branch of onSuccess, which calls
                // signInIntent on success.
                AsyncTaskApi asyncTaskApi = new AsyncTaskApi(getActivity(), 131, this);
                asyncTaskApi.execute("https://gateway.example/EnterpriseAPI/Logout/sessionExpire", inputStream, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    //signInIntent for time out
    private void signInIntent() {
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getActivity(), MPINSignInActivity.class);  //not using this intent for clearing the backstack
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // finish() closes the host activity, so Back from the sign-in screen does not return to
        // this menu.
        getActivity().finish();
    }

    /**
     * Left empty; this screen acts only on typed replies in onSuccess.
     */
    @Override
    public void onSuccessString(String str) {
    }
}
