/*
 * Shows one Monday-to-Sunday week of an employee's time bookings in a grid, lets the user move
 * between weeks or pick a date, and collects the ticked days for submission. On creation it works
 * out the current week and requests that week's day-wise bookings (request 726). It also requests
 * the user's booking rule (request 903), whose reply stores the allowed hours and requests the
 * week again. Each 726 reply fills seven day entries, padding missing days, then asks which days
 * are weekly offs (request 1004); that reply builds the grid adapter. ApiStartDate, the Monday of
 * the shown week in "yyyy-MMM-dd" form, is the shared anchor that navigation and reply handling
 * read. arrComm holds the dates ticked through the adapter until the llApprove click passes them
 * on through AppPreference.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.app.DatePickerDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.IPMS.AdapterTimeBookingCalendar;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.getweekend.GetWeekend;
import com.rendania.globalintranet.response.getweekend.WeeklyOfList;
import com.rendania.globalintranet.response.ipms.IPMSRespRuleConfigByLogin.IPMSRuleConfigByUserLogin;
import com.rendania.globalintranet.response.ipms.tb_sumry_newwww.IPMSTBSummaryNewwwww;
import com.rendania.globalintranet.response.ipms.tb_sumry_newwww.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for its own views, as the adapter's selection callback (OnCheck) and as
 * reply handler for both async request classes; onSuccess tells replies apart by their request
 * number.
 */
public class TimeBookingCalendar extends Fragment implements View.OnClickListener, AdapterTimeBookingCalendar.MyInterface,
        AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler {

    ImageView iv_ipms, ivPrevious, ivNext, ivDateCal;
    GridView gvTimeBooking;
    View view;
    AdapterTimeBookingCalendar ipms_adapter_new_empTimeBookingSummary;
    TextView tvClickToExpand, tvClickToHide, tvActualWeek, tvWeekNo;
    AppPreference appPreference;
    /**
     * End of the range sent by the first bookings request, in "dd-MM-yyyy" form: the week's
     * Sunday, or today plus 10 days when today is before that Sunday.
     */
    String strFinalEndDate = "";
    DatePickerDialog datePicker;
    boolean isUp;
    LinearLayout llApprove, myView;
    /**
     * The seven Dates of the shown week, rebuilt on each 726 reply.
     */
    List<Date> arrSelectedWeekCompleteDates;
    /**
     * Date strings, as returned by each entry's getTsDatString, of the days the user has ticked;
     * OnCheck keeps it free of duplicates and the llApprove click reads it.
     */
    List<String> arrComm = new ArrayList<>();
    /**
     * Raw day entries from the last 726 reply, before padding to seven days.
     */
    List<OwnArray> arrSummary;
    /**
     * Monday and Sunday of the week computed by setWeekWithStartEndDates, in "yyyy-MMM-dd" form;
     * the 903 reply uses them as the range when it requests that week.
     */
    String showSD = "", showED = "";
    /**
     * Parses "HH:mm" times for parseDate; every result lies on the same day, so comparisons
     * between them only see the time of day.
     */
    SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * ApiStartDate is the Monday of the week on screen; next and previous step from it, and the
     * 726 reply builds its seven days from it.
     */
    String ApiStartDate = null, ApiEndDate = null;
    /**
     * Daily hour limit from the rule reply; a weekly limit is divided by 5 before it is stored
     * here.
     */
    int Allowed_hours_basis;
    /**
     * Weekly-off dates from the 1004 reply in "yyyy-MMM-dd" form, handed to the adapter.
     */
    ArrayList<String> WeekdnDtFormated;
    ArrayList<String> weekndDates;
    /**
     * The seven entries shown in the grid; set by the 726 reply and read when the 1004 reply
     * builds the adapter.
     */
    ArrayList<OwnArray> myFinalListNew;
    /**
     * Today plus 10 days in "yyyy-MMM-dd" form, passed to the adapter.
     */
    String strDateWithFuture10Days = null;
    private ComponentName mComponentName;
    DevicePolicyManager mDevicePolicyManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.time_booking_calendar, container, false);
        // init already sends the first bookings request for the current week, so that request goes
        // out before the rule request below.
        init();

        if (Utility.isNetworkAvailable(getActivity())) {
            // The rule reply (903) requests the week's bookings again, this time with showSD and
            // showED as the range.
            RuleConfigAPI();
        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        return view;
    }

    private void init() {
        appPreference = new AppPreference(getActivity());

        iv_ipms = view.findViewById(R.id.iv_ipms);
        gvTimeBooking = view.findViewById(R.id.gvTimeBooking);
        llApprove = view.findViewById(R.id.llApprove);

        tvClickToExpand = view.findViewById(R.id.tvClickToExpand);
        tvClickToHide = view.findViewById(R.id.tvClickToHide);
        ivPrevious = view.findViewById(R.id.ivPrevious);
        ivPrevious.setOnClickListener(this);
        ivNext = view.findViewById(R.id.ivNext);
        ivNext.setOnClickListener(this);

        tvActualWeek = view.findViewById(R.id.tvActualWeek);
        tvWeekNo = view.findViewById(R.id.tvWeekNo);
        ivDateCal = view.findViewById(R.id.ivDateCal);
        myView = view.findViewById(R.id.myView);

        iv_ipms.setOnClickListener(this);
        ivDateCal.setOnClickListener(this);
        llApprove.setOnClickListener(this);
        tvClickToExpand.setOnClickListener(this);
        tvClickToHide.setOnClickListener(this);
        myView.setOnClickListener(this);
        isUp = false;

        // Passing "NA" makes the week be computed from today instead of from a picked date.
        setWeekWithStartEndDates("NA");

        // The guide runs only while the stored flag is "NO"; callGuidedTools sets it to "YES".
        if(appPreference.getTBCalGuided().equals("NO")) {
            callGuidedTools();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ipms:
                // Goes back to the IPMS menu, keeping this screen on the back stack.
                replaceFragment(new IPMSMenu());
                break;
            case R.id.tvClickToExpand:
                myView.setVisibility(View.VISIBLE);
                break;
            case R.id.tvClickToHide:
                myView.setVisibility(View.GONE);
                break;
            // Next week starts 7 days after ApiStartDate and ends 6 days after that, and it is
            // only loaded when its Monday is no later than today plus 10 days. Example: on a
            // Wednesday, next Monday is 5 days away and loads, but the Monday after is 12 days
            // away and is refused.
            case R.id.ivNext:
                try {
                    String strFS = calcPrevNextWeek(ApiStartDate, 7);
                    String strLS = calcPrevNextWeek(strFS, 6);
                    if (isWeekStartDateIsSmaller(strFS)) {
                        // ApiStartDate moves before the request is sent, so the 726 reply builds
                        // its week from the new Monday.
                        ApiStartDate = strFS;
                        if (Utility.isNetworkAvailable(getActivity()))
                            callEmpTBDetailsAsync(strFS, strLS);
                        else
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.FutureTenDaysAllow), Toast.LENGTH_SHORT).show();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Going back has no lower limit: the range runs from 7 days before ApiStartDate to the
            // day before it, the prior Sunday.
            case R.id.ivPrevious:
                try {

                    String strFS = calcPrevNextWeek(ApiStartDate, -7);
                    String strLS = calcPrevNextWeek(ApiStartDate, -1);
                    ApiStartDate = strFS;
                    new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    Calendar cal = Calendar.getInstance();
                    String startDate = dateFormater(strFS, "dd-mm-yyyy", "yyyy-MMM-dd");
                    String endDate = dateFormater(strLS, "dd-mm-yyyy", "yyyy-MMM-dd");
                    if (Utility.isNetworkAvailable(getActivity()))
                        callEmpTBDetailsAsync(strFS, strLS);
                    else
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llApprove:
                // Turns the ticked dates into a sorted range plus two comma-joined strings stored
                // in AppPreference, then opens TimeBookingSubmit.
                String apiStartDt = null, apiEndDt = null, strDisplySlctDts = "", strSlctDts = "";

                if (arrComm.size() > 0) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                    ArrayList<Date> dates = new ArrayList<Date>();

                    // Strings that fail to parse are skipped, so only parsed dates reach the
                    // range.
                    for (int i = 0; i < arrComm.size(); i++) {
                        try {
                            dates.add(format.parse(arrComm.get(i)));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // arrComm is in tick order; sorting makes the first and last Date the earliest
                    // and latest, which become the stored from and to dates.
                    Collections.sort(dates);
                    ArrayList<String> arrDisplayDt = new ArrayList<>();
                    ArrayList<String> arrSelectedDt = new ArrayList<>();
                    for (int i = 0; i < dates.size(); i++) {
                        // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so after splitting
                        // on spaces index 1 is the month, 2 the day and 5 the year; the display
                        // form is "dd MMM" and the stored form "yyyy-MMM-dd".
                        String[] arrDt = String.valueOf(dates.get(i)).split(" ");
                        String displayy = arrDt[2] + " " + arrDt[1];
                        String selecteddt = arrDt[5] + "-" + arrDt[1] + "-" + arrDt[2];
                        arrDisplayDt.add(displayy);
                        arrSelectedDt.add(selecteddt);

                        // With a single date the same string is both start and end; otherwise
                        // index 0 gives the start and the last index gives the end.
                        if (dates.size() == 1) {
                            String[] arrDt1 = String.valueOf(dates.get(0)).split(" ");
                            apiStartDt = arrDt1[5] + "-" + arrDt1[1] + "-" + arrDt1[2];
                            apiEndDt = arrDt1[5] + "-" + arrDt1[1] + "-" + arrDt1[2];
                        } else {
                            if (i == 0 || i == dates.size() - 1) {
                                if (i == 0) {
                                    apiStartDt = arrDt[5] + "-" + arrDt[1] + "-" + arrDt[2];
                                } else {
                                    apiEndDt = arrDt[5] + "-" + arrDt[1] + "-" + arrDt[2];
                                }
                            }
                        }
                    }

                    appPreference.setTBFromDt(apiStartDt);
                    appPreference.setTBToDt(apiEndDt);

                    for (String s : arrDisplayDt) {
                        strDisplySlctDts += s + ",";
                    }
                    // Drops the trailing comma from the display string; the selected-dates string
                    // built below keeps its trailing comma.
                    strDisplySlctDts = strDisplySlctDts.substring(0, strDisplySlctDts.length() - 1);

                    for (String s : arrSelectedDt) {
                        strSlctDts += s + ",";
                    }
                    appPreference.setTBDisplyDt(strDisplySlctDts);

                    appPreference.setTBSelectedDates(strSlctDts);

                    replaceFragment(new TimeBookingSubmit());
                } else {
                    Toast.makeText(getActivity(), "Please select at least one date", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivDateCal:
                openFromDatePicker(tvWeekNo, tvActualWeek);
                break;
        }
    }

    /**
     * Requests the booking rule for the stored login name as request 903 with an empty JSON array;
     * onSuccess reads the reply.
     */
    private void RuleConfigAPI() {
        String url = "https://ipms.example/ipms/rest/timesheetApproverService/getTimesheetRuleConfigurationByUserLogin?userLogin="
                + appPreference.getloginName();
        JSONArray jsonArray = new JSONArray();
        IPMSAsyncClass asyncTask = new IPMSAsyncClass(getActivity(), 903, this);
        asyncTask.execute(url, jsonArray);
    }

    /**
     * Requests day-wise bookings and leave between two "yyyy-MMM-dd" dates as request 726. The
     * employee number is the login name from its fourth character on, passed through
     * Config.removeLeadingZeros; a login name shorter than three characters makes substring throw.
     */
    private void callEmpTBDetailsAsync(String strFS, String strLS) {
        String login = Config.removeLeadingZeros(appPreference.getloginName().substring(3, appPreference.getloginName().length()));
        String url = "https://ipms.example/ipms/rest/timesheetBookingService/getTimesheetAndLeaveDetailsDaywise";
        url += "?employeeNo=" + login + "&fromDate=" + strFS + "&toDate=" + strLS;
        JSONArray jsonArray = new JSONArray();
        IPMSAsyncClass asyncTask = new IPMSAsyncClass(getActivity(), 726, this);
        asyncTask.execute(url, jsonArray);
    }

    @Override
    public void onSuccess(BaseResponse data) {
        // A null reply only shows the generic error toast at the end.
        if (data != null) {
            if (data.getApiName() == 726) {

                // The week number label is recomputed from the Monday, replacing the one
                // setWeekWithStartEndDates set from the picked or current date.
                int weekno = getWeekNo(ApiStartDate);
                tvWeekNo.setText("W-" + weekno);

                try {
                    // dateFormater takes the target pattern before the source pattern, so these
                    // turn the "yyyy-MMM-dd" Monday and Monday plus 6 into "yyyy-MM-dd" strings
                    // for getListData, which returns the seven days Monday to Sunday.
                    String strLS = calcPrevNextWeek(ApiStartDate, 6);
                    String startDate = dateFormater(ApiStartDate, "yyyy-MM-dd", "yyyy-MMM-dd");
                    String endDate = dateFormater(strLS, "yyyy-MM-dd", "yyyy-MMM-dd");
                    arrSelectedWeekCompleteDates = new ArrayList<>();
                    // all dates between the two dates, both included
                    arrSelectedWeekCompleteDates = getListData(startDate, endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                arrSummary = ((IPMSTBSummaryNewwwww) data).getOwnObj().getOwnArray();
                ArrayList<String> arrApiServerDates = new ArrayList<>(), arrSelectedWeekDatess = new ArrayList<>();
                ArrayList<OwnArray> myFinalList = new ArrayList<>();

                for (int i = 0; i < arrSummary.size(); i++) {
                    arrApiServerDates.add(arrSummary.get(i).getTsDatString());
                }

                // Rebuilds each day as "yyyy-MMM-dd" from Date.toString (month at index 1, day at
                // 2, year at 5) so it can be compared with the server's date strings.
                for (int i = 0; i < arrSelectedWeekCompleteDates.size(); i++) {
                    String[] arrDates = String.valueOf(arrSelectedWeekCompleteDates.get(i)).split(" ");
                    String dt = arrDates[5] + "-" + arrDates[1] + "-" + arrDates[2];  //  added month name according to API
                    arrSelectedWeekDatess.add(dt);
                }

                // Sends one object per day, holding empId and the date as "dd MMM yyyy", to ask
                // which days are weekly offs; the 1004 reply builds the grid.
                try {
                    ArrayList<String> arrWeekdnDtFormated = new ArrayList<>();
                    SimpleDateFormat inputParser = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                    SimpleDateFormat outputParser = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    for (int i = 0; i < arrSelectedWeekDatess.size(); i++) {
                        Date value = inputParser.parse(arrSelectedWeekDatess.get(i));
                        String output = outputParser.format(value);
                        arrWeekdnDtFormated.add(output);
                    }

                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < arrSelectedWeekDatess.size(); j++) {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("empId", appPreference.getEmpId());
                        jsonObject.put("date", arrWeekdnDtFormated.get(j));

                        jsonArray.put(jsonObject);
                    }
                    getIsWeekend(jsonArray);
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }

                // Only the first server entry for a week day is added, so a date the server returns
                // twice still gives one entry. A date the server lacks gets a placeholder with 0 minutes.
                // The list therefore always has exactly seven entries.
                for (int ii = 0; ii < arrSelectedWeekDatess.size(); ii++) {
                    //if date exist in API then add to final list
                    if (arrApiServerDates.contains(arrSelectedWeekDatess.get(ii))) {
                        String strDt = arrSelectedWeekDatess.get(ii);
                        // Server entries for dates outside the seven days, such as the extra days
                        // up to today plus 10 in the first request, are never picked.
                        for (int jj = 0; jj < arrSummary.size(); jj++) {
                            if (arrSummary.get(jj).getTsDatString().equalsIgnoreCase(strDt)) {
                                myFinalList.add(arrSummary.get(jj));
                                break;
                            }
                        }
                    }
                    //else create a default list entry for that missing date and add to final list
                    else {
                        OwnArray defaultDate = new OwnArray();
                        defaultDate.setTsDatString(arrSelectedWeekDatess.get(ii));
                        defaultDate.setTotalMinutesFilled(0);
                        myFinalList.add(defaultDate);
                    }
                }

                String ss = "", f = "";

                // More than seven entries does not happen, since each week day adds one entry. Only the first
                // seven are kept, and the label uses the first and seventh.
                if (myFinalList.size() > 7) {
                    ArrayList<OwnArray> myNewFinalList = new ArrayList<>();
                    for (int kk = 0; kk < 7; kk++) {
                        myNewFinalList.add(myFinalList.get(kk));
                        String strDt = myFinalList.get(0).getTsDatString();
                        String[] d = strDt.split("-");
                        ss = strDt.replace(strDt, d[2] + " " + d[1]);
                        strDt = myFinalList.get(6).getTsDatString();
                        String[] d1 = strDt.split("-");
                        f = strDt.replace(strDt, d1[2] + " " + d1[1]);
                    }
                    myFinalListNew = new ArrayList<>();
                    myFinalListNew.addAll(myNewFinalList);
                    tvActualWeek.setText(ss + " - " + f);
                } else {
                    // Splitting "yyyy-MMM-dd" on "-" puts the day at index 2 and the month at 1,
                    // so the label reads "dd MMM - dd MMM"; replace on the whole string just
                    // returns the new text.
                    String strDt = myFinalList.get(0).getTsDatString();
                    String[] d = strDt.split("-");
                    ss = strDt.replace(strDt, d[2] + " " + d[1]);
                    strDt = myFinalList.get(6).getTsDatString();
                    String[] d1 = strDt.split("-");
                    f = strDt.replace(strDt, d1[2] + " " + d1[1]);
                    tvActualWeek.setText(ss + " - " + f);
                    // myFinalListNew is what the 1004 reply later hands to the adapter.
                    myFinalListNew = new ArrayList<>();
                    myFinalListNew.addAll(myFinalList);
                }

            } else if (data.getApiName() == 903) {

                // Daily basis stores the maximum as is, and Weekly divides it by 5 with integer
                // division, so 42 becomes 8. Any other basis stores nothing and does not request
                // the week from here.
                IPMSRuleConfigByUserLogin ruleConfigByUserLogin = ((IPMSRuleConfigByUserLogin) data);
                String AllowedHoursBasis = ((IPMSRuleConfigByUserLogin) data).getAllowedHoursBasis();
                Integer MaxAllowedBookingTime = ruleConfigByUserLogin.getMaxAllowedBookingTime();
                if (AllowedHoursBasis.equalsIgnoreCase("Daily")) {
                    Allowed_hours_basis = MaxAllowedBookingTime;
                    appPreference.setAllowed_hours_basis(String.valueOf(Allowed_hours_basis));
                    appPreference.setCountryFromRuleConfig(ruleConfigByUserLogin.getCountry());
                    if (Utility.isNetworkAvailable(getActivity()))
                        callEmpTBDetailsAsync(showSD, showED);
                    else
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

                } else if (AllowedHoursBasis.equalsIgnoreCase("Weekly")) {
                    Allowed_hours_basis = MaxAllowedBookingTime / 5;
                    appPreference.setAllowed_hours_basis(String.valueOf(Allowed_hours_basis));
                    appPreference.setCountryFromRuleConfig(ruleConfigByUserLogin.getCountry());
                    if (Utility.isNetworkAvailable(getActivity()))
                        callEmpTBDetailsAsync(showSD, showED);
                    else
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

                }
            } else if (data.getApiName() == 1004) {
                // Keeps only rows marked "WeeklyOff", then converts each "yyyy-MM-dd" date to the
                // "yyyy-MMM-dd" form the day entries use; dates that fail to parse are dropped.
                List<WeeklyOfList> list = ((GetWeekend) data).getWeeklyOfList();
                weekndDates = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getWeeklyOffHoliday().equals("WeeklyOff")) {
                        weekndDates.add(list.get(i).getTDate());
                    }
                }
                WeekdnDtFormated = new ArrayList<>();
                SimpleDateFormat inputParser = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat outputParser = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                for(int i = 0 ; i < weekndDates.size(); ++i) {
                    try {
                        Date value = inputParser.parse(weekndDates.get(i));
                        String output = outputParser.format(value);
                        WeekdnDtFormated.add(output);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Today plus 10 days, the same ten-day span that next-week navigation and the
                    // date picker use.
                    strDateWithFuture10Days = calcPrevNextWeek(getCurrentDate(), 10);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The adapter gets the seven entries, this fragment as its OnCheck callback, the
                // ten-day limit and the weekly-off dates.
                if(WeekdnDtFormated != null) {
                    if (arrSummary.size() > 0) {
                        ipms_adapter_new_empTimeBookingSummary = new AdapterTimeBookingCalendar(getActivity(), R.layout.row_time_booking_calendar, myFinalListNew, this, strDateWithFuture10Days, WeekdnDtFormated);
                        gvTimeBooking.setAdapter(ipms_adapter_new_empTimeBookingSummary);
                    } else{
                        ipms_adapter_new_empTimeBookingSummary = new AdapterTimeBookingCalendar(getActivity(), R.layout.row_time_booking_calendar, myFinalListNew, this, strDateWithFuture10Days, WeekdnDtFormated);
                        gvTimeBooking.setAdapter(ipms_adapter_new_empTimeBookingSummary);
                    }
                }

            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This fragment does nothing with string replies.
     */
    @Override
    public void onSuccessString(String data) {
    }

    /**
     * Today's date as "yyyy-MMM-dd" with English month abbreviations.
     */
    private String getCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        String dateNow = formatter.format(currentDate.getTime());
        return dateNow;
    }

    /**
     * Parses an "HH:mm" string with the shared field parser; a string that fails to parse yields
     * new Date(0).
     */
    private Date parseDate(String date) {

        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Dismisses the keyguard and acquires a full wake lock that also turns the screen on; the
     * timeout given to acquire releases it.
     */
    private void unlockDevice(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mKeyguardLock = km.newKeyguardLock("keyguard");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        mKeyguardLock.disableKeyguard();
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
    }

    /**
     * Compares the current hour and minute with the lunch and snack windows from Config. The
     * comparisons are strict, so a time equal to a window's start or end falls to the else branch.
     * lockNow throws SecurityException unless the app is an active device admin allowed to
     * force-lock.
     */
    public void getUpdatedTime(Context context) {
        mDevicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        mComponentName = new ComponentName(context, MainDashboard.class);

        Date lunchStart = parseDate(Config.FROM_LUNCH);
        Date lunchEnd = parseDate(Config.TO_LUNCH);

        Date snackStart = parseDate(Config.FROM_SNACKS);
        Date snackEnd = parseDate(Config.TO_SNACKS);

        Calendar now = Calendar.getInstance();

        // current time of day only, so it compares with the parsed break times
        Date minTime = parseDate("" + now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));

        // inside a lunch or snack break: unlock, otherwise lock the device
        if (minTime.before(lunchEnd) && minTime.after(lunchStart)) {
            // Config.IS_API_CALL is set to "YES" inside a break and to "NO" outside one.
            Config.IS_API_CALL = "YES";
            unlockDevice(context);
        } else if (minTime.before(snackEnd) && minTime.after(snackStart)) {
            Config.IS_API_CALL = "YES";
            unlockDevice(context);
        } else {
            Config.IS_API_CALL = "NO";
            mDevicePolicyManager.lockNow();
        }

    }

    /**
     * Swaps the fragment in R.id.frame and adds the change to the back stack under the class name,
     * so back returns here; a null fragment is ignored.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft;
        if (fragment != null) {
            ft = getFragmentManager().beginTransaction()
                    .addToBackStack(fragment.getClass().toString());
            ft.replace(R.id.frame, fragment);
            ft.commit();
        }
    }

    /**
     * Finds the Monday-to-Sunday week holding the given "dd-MM-yyyy" date, or today for "NA",
     * stores its bounds and requests its bookings. Any exception, such as an unparsable date, is
     * printed and nothing is requested.
     */
    private void setWeekWithStartEndDates(String strSelectedDate) {
        try {

            String dateNow, show_sd = "", show_ed = "";
            Calendar cal;
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            cal = Calendar.getInstance();

            // DATE SELECTED FROM CALENDAR
            if (!strSelectedDate.equals("NA")) {
                // The picker passes an unpadded "d-M-yyyy" string; SimpleDateFormat still parses
                // it, because field width is not enforced when numeric fields are separated by
                // "-".
                cal.setTime(dateFormat.parse(strSelectedDate));
            }

            int weekNumber = cal.get(Calendar.WEEK_OF_YEAR);

            tvWeekNo.setText("W-" + weekNumber);
            cal.setFirstDayOfWeek(Calendar.SUNDAY);

            // With weeks starting on Sunday, stepping back one day before setting MONDAY gives the
            // Monday of a Monday-start week. For a Sunday, the day before is Saturday, whose
            // week's Monday is six days before that Sunday; for a Monday, the day before is
            // Sunday, whose week's Monday is that same Monday.
            cal.add(Calendar.DATE, -1);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            Date monday = cal.getTime();
            String firstDate = dateFormat.format(monday);
            // One week on lands on the next Monday; setting SUNDAY then moves back to the Sunday
            // that starts that week, six days after the first Monday.
            cal.add(Calendar.WEEK_OF_YEAR, 1);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            Date sunday = cal.getTime();
            String lastDate = dateFormat.format(sunday);
            Calendar now = Calendar.getInstance();
            dateNow = dateFormat.format(now.getTime());
            String strFS, strLS;
            // getFormatedDate turns "dd-MM-yyyy" into "yyyy-MMM-dd", the form used by the requests
            // and by the reply comparisons.
            strFS = getFormatedDate(firstDate);

            String[] arrLS = strFS.split("-");
            String ss = "", f = "";
            ss = strFS.replace(strFS, arrLS[2] + " " + arrLS[1]);
            show_sd = arrLS[0] + "-" + arrLS[1] + "-" + arrLS[2];
            showSD = show_sd;

            strLS = getFormatedDate(lastDate);

            String[] arrLS1 = strLS.split("-");
            f = strLS.replace(strLS, arrLS1[2] + " " + arrLS1[1]);
            show_ed = arrLS1[0] + "-" + arrLS1[1] + "-" + arrLS1[2];

            showED = show_ed;

            strLS = lastDate;

            // dateCompare answers "YES" only when today is strictly before Sunday, and
            // equalsIgnoreCase matches that against "Yes"; the range then runs to today plus 10
            // days instead of Sunday.
            String isDateSmaller = dateCompare(dateNow, strLS);
            if (isDateSmaller.equalsIgnoreCase("Yes")) {

                cal = Calendar.getInstance();
                // Add Days To Current Date
                cal.add(Calendar.DATE, 10);
                strLS = dateFormat.format(cal.getTime());
                strFinalEndDate = strLS;
            } else
                strFinalEndDate = lastDate;


            ApiStartDate = getFormatedDate(firstDate);
            ApiEndDate = getFormatedDate(strFinalEndDate);

            if (Utility.isNetworkAvailable(getActivity()))
                callEmpTBDetailsAsync(ApiStartDate, ApiEndDate);
            else
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shifts a "yyyy-MMM-dd" date by a signed number of days. Calendar carries over months and
     * years, so +7 from day 28 of a 30-day month gives day 5 of the next month. Strings in any
     * other format throw ParseException.
     */
    private String calcPrevNextWeek(String strDate, int days) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        Date dt = formatter.parse(strDate);
        cal.setTime(dt);

        // manipulate date
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        dt = cal.getTime();
        String f = formatter.format(dt);
        return f;
    }

    /**
     * Reorders "dd-MM-yyyy" into "yyyy-MMM-dd" by splitting on "-". The middle part must be a
     * two-digit month: for anything else getFormattedMonth returns null, which ends up as the text
     * "null" in the result.
     */
    private String getFormatedDate(String s) {
        String[] arrLS = s.split("-");
        String ms = null;
        ms = getFormattedMonth(arrLS[1]);
        return arrLS[2] + "-" + ms + "-" + arrLS[0];
    }

    /**
     * Maps "01" to "12" to three-letter English month names, so the result can be read by the
     * Locale.US "yyyy-MMM-dd" parsers in this class.
     */
    public String getFormattedMonth(String strMonth) {
        String month = null;
        switch (strMonth) {
            case "01":
                month = "Jan";
                break;
            case "02":
                month = "Feb";
                break;
            case "03":
                month = "Mar";
                break;
            case "04":
                month = "Apr";
                break;
            case "05":
                month = "May";
                break;
            case "06":
                month = "Jun";
                break;
            case "07":
                month = "Jul";
                break;
            case "08":
                month = "Aug";
                break;
            case "09":
                month = "Sep";
                break;
            case "10":
                month = "Oct";
                break;
            case "11":
                month = "Nov";
                break;
            case "12":
                month = "Dec";
                break;
        }
        return month;
    }

    /**
     * Returns "YES" only when date1 is strictly before date2, "NO" for the same day or a later
     * one, and an empty string when either date fails to parse.
     */
    private String dateCompare(String date1, String date2) {
        try {
            DateFormat sdf;
            String inputPattern = "dd-MM-yyyy";
            sdf = new SimpleDateFormat(inputPattern, Locale.getDefault());
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            return d1.before(d2) ? "YES" : "NO";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The picker opens on today and cannot go past today plus 10 days; day, month and year are
     * read before cldr is moved forward, so that move affects only the maximum.
     */
    private void openFromDatePicker(final TextView tvWeekNo, final TextView tvActualWeek) {
        final Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        datePicker = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1.
                        String strDate = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);

                        setWeekWithStartEndDates(strDate);

                    }
                }, year, month, day);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shows weeks starting on Monday, in line with the Monday-to-Sunday weeks;
            // setFirstDayOfWeek exists from Lollipop on.
            datePicker.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        }
        cldr.add(Calendar.DATE, 10);
        datePicker.getDatePicker().setMaxDate(cldr.getTimeInMillis());
        datePicker.show();
    }

    @Override
    public void OnCheck(List<OwnArray> arrFinalList, String add_remove, int position) {

        if (add_remove.equalsIgnoreCase("add")) {
            if (!arrComm.contains(arrFinalList.get(position).getTsDatString()))
                arrComm.add(arrFinalList.get(position).getTsDatString());
        } else if (add_remove.equalsIgnoreCase("remove")) {
            if (arrComm.contains(arrFinalList.get(position).getTsDatString())) {
                arrComm.remove(arrFinalList.get(position).getTsDatString());
            }

        } else if (add_remove.equalsIgnoreCase("addAll")) {
            for (int i = 0; i < arrFinalList.size(); i++) {
                if (!arrComm.contains(arrFinalList.get(i).getTsDatString()))
                    arrComm.add(arrFinalList.get(i).getTsDatString());
            }
        } else if (add_remove.equalsIgnoreCase("removeAll")) {
            if(arrComm.size() > 0) {
                arrComm.clear();
            }
        }
    }

    /**
     * Walks one day at a time from sd up to and including Ed, both "yyyy-MM-dd"; if sd is after Ed
     * the list is empty. Monday to Monday plus 6 gives seven Dates.
     */
    private List<Date> getListData(String sd, String Ed) {
        List<Date> dates = new ArrayList<>();

        // No locale is given, so parsing uses the default locale.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null, endDate = null;

        try {
            startDate = formatter.parse(sd);
            endDate = formatter.parse(Ed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(startDate);
        Calendar calendar1 = Calendar.getInstance();

        calendar1.setTime(endDate);

        while (!calendar.after(calendar1)) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Highlights the date picker icon with a tap-target guide; tapping the target starts sequence,
     * to which no targets are added here.
     */
    public void callGuidedTools() {

        final TapTargetSequence sequence = new TapTargetSequence(getActivity());

        String guidedMsg = getActivity().getResources().getString(R.string.tb_cal_guided_desc);
        TapTargetView.showFor(getActivity(),
                TapTarget.forView(view.findViewById(R.id.ivDateCal), getActivity().getResources().getString(R.string.tb_cal_guided_header), guidedMsg)
                        .cancelable(true)
                        .drawShadow(true)
                        .titleTextSize(20)
                        .outerCircleColor(R.color.guidedOuterCircle)
                        .targetCircleColor(R.color.guidedInnerCircle)
                        .tintTarget(false),
                new TapTargetView.Listener() {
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
        // The flag is set right after the guide is shown, not when it is dismissed.
        appPreference.setTBCalGuided("YES");
    }

    /**
     * Converts a date string from inputFormat, parsed with Locale.US, to toFormat in the default
     * locale; the target pattern comes before the source pattern. Returns null when parsing fails.
     */
    public String dateFormater(String date, String toFormat, String inputFormat) {

        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
        java.util.Date dt = null;
        try {
            dt = inputParser.parse(date);
            SimpleDateFormat outputParser = new SimpleDateFormat(toFormat);
            return outputParser.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Week of year of a "yyyy-MMM-dd" date, using the default Calendar's first-day and
     * minimal-days rules.
     */
    int getWeekNo(String strDate) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        Date date = null;
        try {
            DateFormat formater = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
            date = formater.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        return week;
    }

    /**
     * True when strDate falls on or before today plus 10 days; false as well when either date
     * fails to parse.
     */
    private boolean isWeekStartDateIsSmaller(String strDate) {

        boolean isAllow = false;

        try {
            String strDateWithFuture10Days = calcPrevNextWeek(getCurrentDate(), 10);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
            Date strDate1 = dateFormat.parse(strDate);
            Date strDate2 = dateFormat.parse(strDateWithFuture10Days);

            if ((strDate1.before(strDate2)) || (strDate1.equals(strDate2))) {
                isAllow = true;
            } else {
                isAllow = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAllow;

    }

    /**
     * Posts the per-day JSON array with Utility.getCertificate as request 1004. Without network
     * only a toast is shown, so no 1004 reply arrives and the grid adapter is not rebuilt.
     */
    private void getIsWeekend(final JSONArray jsonArray) {

        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                AsyncTaskApi asyncTask = new AsyncTaskApi(getActivity(), 1004, this);
                asyncTask.execute("https://apilibrary.example/EnterpriseAPI/getWeeklyOff/getDetails",
                        Utility.getCertificate(getActivity()), jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(getActivity(), getActivity().getApplicationContext().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

    }

}
