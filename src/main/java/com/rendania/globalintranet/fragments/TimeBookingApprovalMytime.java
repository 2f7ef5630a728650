/*
 * Shows the signed-in employee's time-booking records for a date range and sends the user to
 * sign-in when the session has lapsed. On view creation, inIt wires the views, then timeout
 * compares the stored last-accessed time with now. If the gap is too long it calls the logout API
 * (id 131); otherwise it stores the new access time and requests details (id 108) with the
 * still-empty date strings. The date pickers fill forApiFromDate and forApiToDate in "dd MMM yyyy"
 * form, and the search button checks them before requesting 108 again. onSuccess routes every
 * reply by its numeric api id (108, 110, 111, 131) to fill the list, reload this fragment, or
 * leave for sign-in.
 */
package com.rendania.globalintranet.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MPINSignInActivity;
import com.rendania.globalintranet.adapter.AdapterTimeBooking;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.logout.ResponseLogout;
import com.rendania.globalintranet.response.time_bkngApproveSendback.ResponseTBApproveSendback;
import com.rendania.globalintranet.response.time_booking.ResponseTimeBooking;
import com.rendania.globalintranet.response.time_booking.TbLeaveDetail;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Encrypt;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TimeBookingApprovalMytime extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, Utility.RecyclerClick {


    /**
     * Source of the employee id, country id, session id, login name, timeout and last-accessed
     * time used in the requests and the idle check.
     */
    AppPreference appPreference;
    RecyclerView lvTimeBookingDetails;
    TextView tvFromDate, tvToDate, tvSearchDatesRecords;
    ImageView ivBackArrow, ivToDate, ivFromDate;
    /**
     * Rows from the latest id-108 reply; a new adapter is built on this list for each reply.
     */
    List<TbLeaveDetail> arrTimeBooking;
    AdapterTimeBooking adapterTimeBookingNew;
    View view;
    /**
     * Text read from the date views when search is pressed; both are still empty when timeout
     * makes the first details request.
     */
    String strFromDate = "", strTodate = "";
    /**
     * Dates in "dd MMM yyyy" form, set by the pickers or copied from the server's reply; search
     * compares and sends these, not the displayed text.
     */
    String forApiFromDate = "", forApiToDate = "";
    /**
     * strDevice_Id is read in timeout and reused in the logout payload; LAT and CT hold the
     * last-accessed and current times as "yyyy-MM-dd HH:mm:ss" strings.
     */
    String strDevice_Id = null, LAT = null, CT = null, GLAT = null;
    /**
     * Separates a user search from the initial load when the server returns no rows: true gives
     * "No records found", false leaves the screen.
     */
    Boolean isDateSearchClicked = false;


    /**
     * Row taps are accepted from the adapter but do nothing here.
     */
    @Override
    public void recyclerViewClicked(View v, int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated first because inIt looks up every view through this field.
        view = inflater.inflate(R.layout.time_booking_apprval_mytime, container, false);
        inIt();
        // Runs after inIt because it needs appPreference and may start a request whose reply
        // updates the views.
        timeout();
        return view;
    }

    /**
     * Looks up the views and makes this fragment the click listener for the back arrow, both
     * calendar icons and the search text.
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());
        lvTimeBookingDetails = view.findViewById(R.id.lvTimeBookingDetails);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        tvSearchDatesRecords = view.findViewById(R.id.tvSearchDatesRecords);
        ivToDate = view.findViewById(R.id.ivToDate);
        ivFromDate = view.findViewById(R.id.ivFromDate);

        ivBackArrow = view.findViewById(R.id.ivBackArrow);

        ivBackArrow.setOnClickListener(this);
        ivFromDate.setOnClickListener(this);
        ivToDate.setOnClickListener(this);
        tvSearchDatesRecords.setOnClickListener(this);

    }

    //time booking details list for the given date range
    private void callTimeBookingDetailsAPI(String strFromdate, String strTodate) {
        // With no network only a toast is shown and no request is made.
        if (Utility.isNetworkAvailable(getActivity())) {

            // Each identity value is URL-encoded as UTF-8, then encrypted and trimmed; the emp id
            // and country id are also trimmed before encoding.
            String strEmpid = appPreference.getEmpId();
            Encrypt encrypt = new Encrypt();
            try {
                strEmpid = encrypt.encryptData(URLEncoder.encode(strEmpid.trim(), "utf-8").trim()).trim();
                String strCid = appPreference.getCountryId();
                strCid = encrypt.encryptData(URLEncoder.encode(strCid.trim(), "utf-8").trim()).trim();
                String strSession_id = appPreference.getSessionId();
                strSession_id = encrypt.encryptData(URLEncoder.encode(strSession_id, "utf-8").trim()).trim();
                String strLogin = appPreference.getloginName();
                strLogin = encrypt.encryptData(URLEncoder.encode(strLogin, "utf-8").trim()).trim();

                // The identity fields go in encrypted while both dates go in as plain text; empty
                // dates are sent as empty strings.
                JSONObject json = new JSONObject();
                json.put("dirgm", strEmpid.trim());
                json.put("diYrtnuoc", strCid.trim());
                json.put("sessionId", strSession_id);
                json.put("loginId", strLogin);
                json.put("fromDate", strFromdate);
                json.put("toDate", strTodate);

                // Id 108 tags this request so onSuccess can pick the ResponseTimeBooking branch;
                // this fragment receives the reply.
                AsyncTaskApi apiForTimebooking = new AsyncTaskApi(getActivity(), 108, this);
                apiForTimebooking.execute("https://api.example/GlobalIntranet/services/GetTimeBookingDetails/TBDetails", Utility.getCertificate(getActivity()), json);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including the back arrow and the pickers, is ignored while there is no
        // network.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (v.getId()) {
                case R.id.ivBackArrow:
                    replaceFragment(new MyActionsFragment());
                    break;
                case R.id.ivFromDate:
                    openFromDatePicker(tvFromDate);
                    break;
                case R.id.ivToDate:
                    openToDatePicker(tvToDate);
                    break;
                case R.id.tvSearchDatesRecords:
                    // Set before the request so that an empty reply for this search reports "No
                    // records found" instead of leaving the screen.
                    isDateSearchClicked = true;
                    strFromDate = tvFromDate.getText().toString().trim();
                    strTodate = tvToDate.getText().toString().trim();
                    // This checks only that both views show text; the comparison below uses the
                    // forApi values, which match the views after a pick or after a server reply.
                    if (strFromDate != null && !strFromDate.isEmpty() && strTodate != null && !strTodate.isEmpty()) {
                        // "YES" comes back only when the from date is strictly before the to date.
                        // Choosing the same day for both gives "NO", and an unparseable value
                        // gives "", so both cases show the to-date message.
                        if (dateCompare(forApiFromDate, forApiToDate).equals("YES"))
                            callTimeBookingDetailsAPI(forApiFromDate, forApiToDate);
                        else
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ToDateHigherThanFromDate), Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(getActivity(), "Please select from & to date's", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

        }
    }

    @Override
    public void onSuccessString(String results) {

    }


    /**
     * Dispatches on the request id: 108 loads details, 110 is approve, 111 is send-back and 131 is
     * logout. A null reply shows the generic error.
     */
    @Override
    public void onSuccess(BaseResponse myResponse) {
        if (myResponse != null) {

            //parsing time booking details JSON
            if (myResponse.getApiName() == 108) {
                // Both this cast and the getSessionCode().trim() call assume a 108 reply is a
                // ResponseTimeBooking with a session code set.
                ResponseTimeBooking response = (ResponseTimeBooking) myResponse;
                String strSessionCode = response.getSessionCode().trim();
                // The server's range is saved, shown and copied into the forApi fields, so a
                // search pressed without new picks resends this range. This is also how the views
                // get filled after the first load with empty dates.
                appPreference.setTimeFromDate(response.getFromDate());
                appPreference.setTimeToDate(response.getToDate());
                tvFromDate.setText(response.getFromDate());
                tvToDate.setText(response.getToDate());
                forApiFromDate = response.getFromDate();
                forApiToDate = response.getToDate();
                String strErrMsg = response.getErrMsg();

                // A session code of "SUC" (any case) means the session is valid. Any other code
                // shows the server message and goes to sign-in.
                if (strSessionCode.equalsIgnoreCase("SUC")) {
                    arrTimeBooking = response.getTbLeaveDetails();
                    // A non-empty list gets a fresh adapter and layout manager each time.
                    if (arrTimeBooking.size() > 0) {
                        adapterTimeBookingNew = new AdapterTimeBooking(getActivity(), R.layout.row_emp_time_booking, arrTimeBooking, this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        lvTimeBookingDetails.setLayoutManager(linearLayoutManager);
                        lvTimeBookingDetails.setAdapter(adapterTimeBookingNew);

                    } else {
                        // For an empty list, an error message of "ERR" shows the 45-day rule and
                        // binds the empty list. Otherwise a user search shows "No records found",
                        // and an empty first load returns to MyActionsFragment.
                        if (strErrMsg.equals("ERR")) {
                            Toast.makeText(getActivity(), "From date should not be before 45 days from today's date", Toast.LENGTH_SHORT).show();
                            adapterTimeBookingNew = new AdapterTimeBooking(getActivity(), R.layout.row_emp_time_booking, arrTimeBooking, this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            lvTimeBookingDetails.setLayoutManager(linearLayoutManager);
                            lvTimeBookingDetails.setAdapter(adapterTimeBookingNew);
                        } else if (isDateSearchClicked) {
                            Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
                            adapterTimeBookingNew = new AdapterTimeBooking(getActivity(), R.layout.row_emp_time_booking, arrTimeBooking, this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            lvTimeBookingDetails.setLayoutManager(linearLayoutManager);
                            lvTimeBookingDetails.setAdapter(adapterTimeBookingNew);
                            // Cleared so the next empty reply is treated as a user search only if
                            // search is pressed again.
                            isDateSearchClicked = false;

                        } else {
                            replaceFragment(new MyActionsFragment());
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), response.getSessionMsg().trim(), Toast.LENGTH_LONG).show();
                    signInIntent();
                }

            }
            //parsing time booking approve JSON
            else if (myResponse.getApiName() == 110) {
                // Approval counts as done only when both the session code and the result are
                // "SUC". Success replaces this screen with a new instance, which runs timeout and
                // refetches the list.
                ResponseTBApproveSendback response = (ResponseTBApproveSendback) myResponse;
                String strSessionCode = response.getSessionCode();
                if (strSessionCode.equalsIgnoreCase("SUC")) {
                    String strResult = response.getResult();
                    if (strResult.equalsIgnoreCase("SUC")) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.SuccessfulApprov), Toast.LENGTH_SHORT).show();
                        replaceFragment(new TimeBookingApprovalMytime());
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An invalid session ends the same way as in the 108 branch: server message,
                    // then sign-in.
                    Toast.makeText(getActivity(), response.getSessionMsg().trim(), Toast.LENGTH_LONG).show();
                    signInIntent();
                }

            }
            //parsing time booking sendback JSON
            else if (myResponse.getApiName() == 111) {
                // Send-back follows the same two-level "SUC" check and reload as approve, with a
                // different success message.
                ResponseTBApproveSendback response = (ResponseTBApproveSendback) myResponse;
                String strSessionCode = response.getSessionCode();
                if (strSessionCode.equalsIgnoreCase("SUC")) {
                    String strResult = response.getResult();
                    if (strResult.equalsIgnoreCase("SUC")) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.SuccessfulSendback), Toast.LENGTH_SHORT).show();
                        replaceFragment(new TimeBookingApprovalMytime());
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.getSessionMsg().trim(), Toast.LENGTH_LONG).show();
                    signInIntent();
                }
            }
            else if(myResponse.getApiName()== 131){
                // A logout error code of "SUC" sends the user to sign-in; any other code shows the
                // server's message and the user stays here.
                ResponseLogout response=(ResponseLogout)myResponse;
                if(response.getErrCode().equalsIgnoreCase("SUC"))   {
                    signInIntent();
                }else{
                    Toast.makeText(getActivity(),response.getErrMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens at today's date with no limits. The picked date is formatted by dateForApi, stored as
     * forApiFromDate and shown in the given view.
     */
    private void openFromDatePicker(final TextView tvNew) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String number = String.valueOf(dayOfMonth) + '/' + String.valueOf(monthOfYear + 1) + '/' + String.valueOf(year);
                forApiFromDate = dateForApi(year, monthOfYear, dayOfMonth);
                tvNew.setText(forApiFromDate);
            }
        }, year, month, day);
        // setFirstDayOfWeek exists on DatePicker from API 21 onward, so older devices keep the
        // default week start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        datePickerDialog.show();
    }

    /**
     * Works like the from picker, but writes forApiToDate and shows the result in the given view.
     */
    private void openToDatePicker(final TextView tvToDate) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                forApiToDate = dateForApi(year, monthOfYear, dayOfMonth);
                tvToDate.setText(forApiToDate);
            }
        }, year, month, day);
        // Stops the to date from going past today; the from picker has no such cap.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    //function to arrange date as "dd MMM yyyy"
    private String dateForApi(int year1, int month1, int dayOfMonth1) {
        // Builds "dd-MM-yyyy" by zero-padding day and month and adding 1 to the zero-based picker
        // month, then reformats it as "dd MMM yyyy". For example, month index 2 and day 5 give
        // "05-03-<year>", then "05 Mar <year>" in an English locale. A parse failure returns "".
        String day = "";
        String month = "";
        String year = "";
        String date = "";
        String dateNew = "";

        SimpleDateFormat sdfCTN;
        try {
            day = String.valueOf(dayOfMonth1);
            month = String.valueOf(month1 + 1);
            year = String.valueOf(year1);

            if (day.length() <= 1)
                day = "0" + day;
            if (month.length() <= 1)
                month = "0" + month;
            date = day + '-' + month + '-' + year;
            // No locale is given, so the month name follows the device's default locale;
            // dateCompare parses with the same default, so the two stay consistent.
            sdfCTN = new SimpleDateFormat("dd-MM-yyyy");
            Date d = sdfCTN.parse(date);
            sdfCTN = new SimpleDateFormat("dd MMM yyyy");
            dateNew = sdfCTN.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateNew;
    }

    //function to compare from date and to date
    private String dateCompare(String strFROMDate, String strToDate) {
        // Parses both strings with the "dd MMM yyyy" pattern. The result is "YES" or "NO", or ""
        // when either string fails to parse.
        String strBoolean = "";
        try {

            SimpleDateFormat sdfEMPRUD = new SimpleDateFormat("dd MMM yyyy");
            Date dtFromDate = sdfEMPRUD.parse(strFROMDate);
            Date dtToDate = sdfEMPRUD.parse(strToDate);

            if (dtFromDate.before(dtToDate)) {
                strBoolean = "YES";
            } else {
                strBoolean = "NO";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strBoolean;
    }


    //checking device is idle or not
    private void timeout() {

        // Saved for the deviceID field of the logout request.
        strDevice_Id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The stored timeout is in seconds; a non-numeric value throws NumberFormatException,
        // which the ParseException catch below does not handle.
        final Long timeOut = Long.parseLong(appPreference.getTimeOut());

        LAT = appPreference.getLastAccessedTime();
        CT = setCurrTime();

        // Both times carry the date, so a gap across midnight or over days counts in full. A
        // negative gap (the clock set back) gets one day added.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date1 = format.parse(LAT);
            Date date2 = format.parse(CT);
            // The gap is turned into whole minutes by integer division. For example, last access
            // at 10:00:00 and now at 10:31:30 gives 1,890,000 ms, which is 31 minutes. A timeout
            // of 1800 seconds gives 30 minutes, and since 31 >= 30 the user is logged out.
            long diff = date2.getTime() - date1.getTime();
            if (diff < 0)
                diff += 24L * 60 * 60 * 1000;
            long sessionExTime = diff / (60 * 1000);
            // The timeout is converted from seconds to minutes: a stored value of 1800 gives
            // 1800 / 60 = 30 minutes.
            long minutes = timeOut / 60;

            // Reaching the limit exactly also logs out. Otherwise the access time is refreshed
            // before the details request, and the empty initial dates let the reply's dates fill
            // the views.
            if (sessionExTime >= minutes) {
                callLogOutAPI();
            } else {
                //updates last accessed time to the current time
                appPreference.setLastAccessedTime(CT);
                callTimeBookingDetailsAPI(strFromDate, strTodate);
            }
        } catch (ParseException e) {
            // If either time cannot be parsed, neither the logout nor the details request happens.
            e.printStackTrace();
        }
    }

    //current system time as yyyy-MM-dd HH:mm:ss
    public static String setCurrTime() {
        // Locale.US and 24-hour yyyy-MM-dd HH:mm:ss keep this output parseable by the same pattern
        // in timeout().
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US); //24h
        dateFormat.setLenient(false);
        return dateFormat.format(new Date());
    }

    //to logout
    private void callLogOutAPI() {
        // Sends the session id, login name, emp id, device id and the fixed app name "GI", each
        // URL-encoded then encrypted, as request id 131. The reply is handled in the 131 branch of
        // onSuccess.
        if (Utility.isNetworkAvailable(getActivity())) {
            Encrypt encrypt = new Encrypt();
            JSONObject k = null;
            try {
                k = new JSONObject();
                String strSession_id = appPreference.getSessionId();
                strSession_id = encrypt.encryptData(URLEncoder.encode(strSession_id, "utf-8").trim()).trim();
                String strLogin = appPreference.getloginName();
                strLogin = encrypt.encryptData(URLEncoder.encode(strLogin, "utf-8").trim()).trim();
                String strEmpid = appPreference.getEmpId();
                strEmpid = encrypt.encryptData(URLEncoder.encode(strEmpid, "utf-8").trim()).trim();
                // strDevice_Id has been set by timeout, which is the only path here that calls
                // this method.
                String strDeviceId = encrypt.encryptData(URLEncoder.encode(strDevice_Id, "utf-8").trim()).trim();
                String strAppName = encrypt.encryptData(URLEncoder.encode("GI", "utf-8").trim()).trim();
                k.put("sessionId", strSession_id);
                k.put("loginId", strLogin);
                k.put("empId", strEmpid);
                k.put("deviceID", strDeviceId);
                k.put("appName", strAppName);

                InputStream certificate = Utility.getCertificate(getActivity());
                AsyncTaskApi asyncTaskApi = new AsyncTaskApi(getActivity(), 131, this);
                asyncTaskApi.execute("https://api.example/EnterpriseAPI/Logout/sessionExpire", certificate, k);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the "LAT" preference and marks the user as logged out. It then opens
     * MPINSignInActivity and finishes the hosting activity, so back navigation cannot return to
     * this screen.
     */
    private void signInIntent() {
        appPreference.remove("LAT");
        appPreference.setIsUserLogin("NO");
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getActivity(), MPINSignInActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        getActivity().finish();

    }

    //FragmentTransaction to call new fragment
    public void replaceFragment(Fragment fragment) {

        // A null fragment is ignored.
        if (fragment != null) {
            // Each replacement is added to the back stack under the fragment's class name, so each
            // reload after approve or send-back adds one more entry.
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            transaction.replace(R.id.frame, fragment);
            transaction.commit();
        }
    }
}
