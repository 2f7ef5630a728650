/*
 * Shows an approver the week's pending time-booking summary, lets them tick rows and approve them
 * or send them back with a comment. Week selection (start-up, calendar pick, next/previous arrows)
 * writes the range into AppPreference as yyyy-MMM-dd strings and calls the summary service with
 * request code 501. onSuccess fills the RecyclerView from that reply, and the adapter reports
 * ticks back through OnCheck, which keeps the shared selection list arrComm. Approve or the
 * send-back dialog flattens arrComm into one JSON body posted with request code 502, whose success
 * reloads a fresh instance of this fragment.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.IPMS.AdapterTimeBookingApprovalIpms;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.fragments.MyActionsFragment;
import com.rendania.globalintranet.response.ipms.tb_approve_sendback.TBApproveSendBack;
import com.rendania.globalintranet.response.ipms.tb_summary.IpmsTBSummary;
import com.rendania.globalintranet.response.ipms.tb_summary.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Utility;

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
 * Acts as its own click listener, adapter tick callback, async response handler and row click
 * handler, so every network reply and selection change comes back into this one object.
 */
public class TimeBookingApprovalIpms extends Fragment implements View.OnClickListener,
        AdapterTimeBookingApprovalIpms.MyInterface, IPMSAsyncClass.ResponseHandler, Utility.RecyclerClick {

    View view;
    RecyclerView rv_tsas;
    LinearLayout llExpApprove, llExpSendBack;
    TextView tvActualWeek, tvWeekNo, tvItemsSelected;
    ImageView ivBackTB, ivDateCal, ivNext, ivPrevious;
    AppPreference appPreference;
    AdapterTimeBookingApprovalIpms adapterTimeBooking;
    LinearLayoutManager mLayoutManager;
    /**
     * Rows of the current summary reply; row clicks index into it, so it must be replaced whenever
     * the adapter is rebuilt.
     */
    List<OwnArray> arrResult;
    CheckBox chkSelectAllTB;
    boolean isMultiSelect = false;
    List<String> arrMyIds = new ArrayList<>();
    /**
     * Selected rows, one entry per row holding that row's list of timesheet detail ids; emptied on
     * each summary reply and read by approve and send back.
     */
    List<List<String>> arrComm = new ArrayList<>();
    CustomDialogClass approveDialog;
    DatePickerDialog datePicker;
    /**
     * Flat list of every id from arrComm, rebuilt on each approve or send-back request.
     */
    ArrayList<String> mfinalArrStr;
    /**
     * End of the range sent to the service: the week's Sunday, or today when the week has not
     * finished yet.
     */
    String strFinalEndDate = "";
    String isCalenderClicked = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.time_booking_approval_ipms, container, false);

        inIt();
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        rv_tsas = view.findViewById(R.id.rv_tsas);
        llExpApprove = view.findViewById(R.id.llExpApprove);
        llExpSendBack = view.findViewById(R.id.llExpSendBack);
        tvActualWeek = view.findViewById(R.id.tvActualWeek);
        tvWeekNo = view.findViewById(R.id.tvWeekNo);
        tvItemsSelected = view.findViewById(R.id.tvItemsSelected);
        ivBackTB = view.findViewById(R.id.ivBackTB);
        ivDateCal = view.findViewById(R.id.ivDateCal);
        ivNext = view.findViewById(R.id.ivNext);
        ivPrevious = view.findViewById(R.id.ivPrevious);
        chkSelectAllTB = view.findViewById(R.id.chkSelectAllTB);
        rv_tsas.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        llExpApprove.setOnClickListener(this);
        llExpSendBack.setOnClickListener(this);
        ivBackTB.setOnClickListener(this);
        ivDateCal.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);

        // Reloads the week of the date last picked on the calendar when the picker has stored "Y";
        // otherwise the current week is shown.
        if (appPreference.getIsCalClicked().equalsIgnoreCase("N")) {
            setWeekWithStartEndDates("NA");
        } else
            setWeekWithStartEndDates(appPreference.getCalDate());


        //select all listener
        chkSelectAllTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter is only built by onSuccess, so this relies on a summary reply having
                // arrived before the box is touched.
                if (isChecked) {
                    adapterTimeBooking.checkAll();
                } else {
                    adapterTimeBooking.unCheckAll();
                }
            }
        });

    }

    /**
     * Takes a dd-MM-yyyy date or "NA" for today, works out its Monday-to-Sunday week, updates the
     * labels and preferences, then requests that week's summary. Any parse or format failure is
     * printed and the request is skipped.
     */
    private void setWeekWithStartEndDates(String dateStr) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            if (!dateStr.equals("NA")) {
                Date fdt = simpleDateFormat.parse(dateStr);
                calendar.setTime(fdt);
            }
            // Today is formatted with the same pattern so dateCompare can parse both sides alike.
            String todayDate = simpleDateFormat.format(Calendar.getInstance().getTime());
            // The week number comes from the calendar's default-locale week rules, read before the
            // first day of week is changed below.
            int weekNo = calendar.get(Calendar.WEEK_OF_YEAR);

            tvWeekNo.setText("W-" + weekNo);

            // Steps back one day before snapping to Monday. With a Sunday-first calendar, setting
            // MONDAY on a Sunday would land on the following Monday. The step back keeps Sunday in
            // the week that began six days earlier, so each Monday-to-Sunday run maps onto its own
            // Monday. The calendar is made Sunday-first whatever the default locale.
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.add(Calendar.DATE, -1);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String dtFrom = simpleDateFormat.format(calendar.getTime());

            // Moving six days on gives the Sunday that closes the week starting at dtFrom. For
            // example, Monday the 4th gives Sunday the 10th.
            calendar.add(Calendar.DATE, 6);
            String dtTo = simpleDateFormat.format(calendar.getTime());

            // Builds the visible range label from the Monday, e.g. a Monday the 4th of June gives
            // "04 Jun - 10 Jun".
            String temp = getWeekStartEndDates(dtFrom);
            tvActualWeek.setText(temp);

            // dateCompare answers "YES" only when today is strictly before the Sunday, so a
            // running week ends at today and a past week ends at its Sunday.
            if (dateCompare(todayDate, dtTo).equalsIgnoreCase("Yes"))
                strFinalEndDate = todayDate;
            else
                strFinalEndDate = dtTo;

            // Both service dates are turned from dd-MM-yyyy into yyyy-MMM-dd; the stored fromDate
            // is what the arrows later step from.
            String strFormatedFrmDate = getFormatedDate(dtFrom);
            String strFormatedToDate = getFormatedDate(strFinalEndDate);
            appPreference.setFromDate(strFormatedFrmDate);
            appPreference.setTodate(strFormatedToDate);

            // The yyyy-MMM-dd string splits into year, month name and day, so index 2 then 1 gives
            // a label such as "04 Jun"; this label uses the uncapped Sunday.
            String[] fa = getFormatedDate(dtFrom).split("-");
            String f1 = fa[2];
            String f2 = fa[1];
            String frm = f1 + " " + f2;

            String[] ta = getFormatedDate(dtTo).split("-");
            String t1 = ta[2];
            String t2 = ta[1];
            String to = t1 + " " + t2;
            appPreference.setSelectedPreWeeks(frm + " - " + to);

            if (Utility.isNetworkAvailable(getActivity())) {
                callTimeBookingRecordsAPI(strFormatedFrmDate, strFormatedToDate);
            } else
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the range and the approver's login as query parameters with an empty JSON body; code
     * 501 tells onSuccess this is a summary reply.
     */
    private void callTimeBookingRecordsAPI(String formatedFrmDate, String formatedToDate) {
        JSONArray jsonArray = new JSONArray();
        String deleteTBApi = "https://intranet.example/ipms/rest/timesheetApproverService/tsPendingApprovalSummary"
                + "?fromDate=" + formatedFrmDate
                + "&toDate=" + formatedToDate + "&approverLogin=" + appPreference.getloginName();

        IPMSAsyncClass tsas = new IPMSAsyncClass(getActivity(), 501, TimeBookingApprovalIpms.this);
        tsas.execute(deleteTBApi, jsonArray);
    }

    @Override
    public void onClick(View view) {

        // When offline the whole switch is skipped, so no button reacts and no message is shown
        // here.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (view.getId()) {
                case R.id.ivBackTB:
                    replaceFragment(new MyActionsFragment());
                    break;
                case R.id.ivDateCal:

                    openFromDatePicker(tvWeekNo, tvActualWeek);
                    break;
                case R.id.ivNext:
                    // Stays null if the stored start date cannot be parsed, which makes the check
                    // below fail and shows the future-week message.
                    String strFrom = null;
                    String sd = appPreference.getFromDate();

                    try {
                        strFrom = calcPrevNextWeek(sd, 7);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Moving forward is allowed only while the next Monday is on or before today,
                    // so the arrow never opens a week that has not started.
                    if (isWeekStartDateIsSmaller(strFrom)) {
                        try {
                            String fDate = calcPrevNextWeek(sd, 7);
                            // The range runs from the next Monday to six days later; unlike
                            // setWeekWithStartEndDates, this end date is not capped at today.
                            String tDate = calcPrevNextWeek(fDate, 6);
                            appPreference.setFromDate(fDate);

                            String strFrm = showDateFormat(fDate);
                            String strTo = showDateFormat(tDate);
                            String strWeek = "W-" + getWeekNo(fDate);
                            tvWeekNo.setText(strWeek);
                            tvActualWeek.setText(strFrm + " - " + strTo);

                            //call web service
                            if (Utility.isNetworkAvailable(getActivity()))
                                callTimeBookingRecordsAPI(fDate, tDate);
                            else
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.FutureApprovalIsNotAllow), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ivPrevious:

                    String sDate = appPreference.getFromDate();
                    try {
                        // Previous week: Monday is seven days back and Sunday is the day before
                        // the current Monday, e.g. from Monday the 11th the range is the 4th to
                        // the 10th.
                        String fDate = calcPrevNextWeek(sDate, -7);
                        String tDate = calcPrevNextWeek(sDate, -1);
                        appPreference.setFromDate(fDate);

                        String strFrm = showDateFormat(fDate);
                        String strTo = showDateFormat(tDate);
                        int wk = getWeekNo(fDate);
                        String strWeek = "W-" + wk;
                        tvWeekNo.setText(strWeek);
                        tvActualWeek.setText(strFrm + " - " + strTo);

                        //call web service
                        if (Utility.isNetworkAvailable(getActivity()))
                            callTimeBookingRecordsAPI(fDate, tDate);
                        else
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.llExpApprove:
                    // Approve sends the selection straight away with the fixed comment "Approve";
                    // only send back asks for a comment first.
                    if (arrComm.size() > 0)
                        callApproveSendBackApi(Config.IPMS_TRUE, "Approve");
                    else
                        Toast.makeText(getActivity(), "Please select the records from above", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.llExpSendBack:
                    //show dialog box to approver
                    if (arrComm.size() > 0) {
                        // The dialog is kept in a field because its Apply handler dismisses it
                        // through approveDialog.
                        approveDialog = new CustomDialogClass((MainDashboard) getActivity(), "Send Back",
                                "Are you sure you want to continue?");
                        approveDialog.show();
                    } else
                        Toast.makeText(getActivity(), "Please select the records from above", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Parses a yyyy-MMM-dd date with English month names, adds the given number of days (negative
     * steps back) and formats it in the same pattern, so month and year rollovers are handled by
     * Calendar.
     */
    private String calcPrevNextWeek(String date, int weekDays)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        c.setTime(sdf.parse(date));
        c.add(Calendar.DATE, weekDays);
        return sdf.format(c.getTime());
    }

    /**
     * Builds one JSON object per selected detail id, all with the same comment and approved flag,
     * and posts the array with request code 502; offline, only a message is shown.
     */
    private void callApproveSendBackApi(Boolean isApprove, String userComments) {
        JSONArray jsonArray = new JSONArray();
        mfinalArrStr = new ArrayList<>();
        //convert list of list to single list
        for (int i = 0; i < arrComm.size(); i++) {
            // Each selection entry is a list of ids, so two rows with three and two ids give five
            // objects in the body.
            JSONArray arr = new JSONArray(arrComm.get(i));
            for (int j = 0; j < arr.length(); j++) {
                try {
                    mfinalArrStr.add(arr.get(j).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < mfinalArrStr.size(); i++) {
            try {
                JSONObject jsonList = new JSONObject();
                jsonList.put("activityTimesheetDetailsId", mfinalArrStr.get(i).toString());
                // st, dt, ot and tt are all sent as "-1" for every id.
                jsonList.put("st", "-1");
                jsonList.put("dt", "-1");
                jsonList.put("ot", "-1");
                jsonList.put("tt", "-1");
                jsonList.put("comments", userComments);
                jsonList.put("approved", isApprove);

                jsonArray.put(jsonList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Utility.isNetworkAvailable(getActivity())) {
            String approveSendBackApi = "https://intranet.example/ipms/rest/timesheetApproverService/approveTimesheet" + "?approverLogin=" + appPreference.getloginName();
            IPMSAsyncClass asyncClass = new IPMSAsyncClass(getActivity(), 502, TimeBookingApprovalIpms.this);
            asyncClass.execute(approveSendBackApi, jsonArray);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the clicked row's assignee together with the week number and range labels in
     * preferences, then opens the details fragment.
     */
    @Override
    public void recyclerViewClicked(View v, int position) {
        appPreference.setSelectedHdrEmp(arrResult.get(position).getAssigneeName());
        appPreference.setAssigneeId(arrResult.get(position).getAssigneeId());
        appPreference.setWeekNo(tvWeekNo.getText().toString());
        appPreference.setSelectedWeeks(tvActualWeek.getText().toString());
        replaceFragment(new TimeBookingApprovalDetailsIpms());
    }

    @Override
    public void onSuccess(BaseResponse response) {

        // A null reply shows the generic error message.
        if (response != null) {
            /*For Time Booking Summary*/
            if (response.getApiName() == 501) {
                // A new summary always starts with nothing selected, so the counter is reset to 0
                // before the adapter is rebuilt.
                arrComm.clear();
                tvItemsSelected.setText(arrComm.size() + " Items Selected");
                IpmsTBSummary mModelObj = (IpmsTBSummary) response;
                arrResult = mModelObj.getOwnObj().getOwnArray();
                if (arrResult.size() > 0) {
                    adapterTimeBooking = new AdapterTimeBookingApprovalIpms(getActivity(), R.layout.row_tb_approval_ipms, arrResult, TimeBookingApprovalIpms.this, TimeBookingApprovalIpms.this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rv_tsas.setLayoutManager(mLayoutManager);
                    rv_tsas.setAdapter(adapterTimeBooking);
                } else {
                    //call webservice for previous week

                    if (appPreference.getIsPreWeekAPICalled().equalsIgnoreCase("N")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        String strCurrentDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                        // Date seven days before today, in dd-MM-yyyy, so the retry below loads
                        // last week.
                        String strPDate = calculate7DaysB4Date();

                        // The flag is set before the retry so an empty previous week ends in the
                        // "no records" message instead of stepping back again.
                        appPreference.setIsPreWeekAPICalled("Y");
                        setWeekWithStartEndDates(strPDate);
                    } else {
                        Toast.makeText(getActivity(), "No records available for selected week", Toast.LENGTH_SHORT).show();
                    }

                    // An empty adapter is installed straight away so old rows disappear; a reply
                    // to the retry replaces it.
                    arrResult = new ArrayList<>();
                    adapterTimeBooking = new AdapterTimeBookingApprovalIpms(getActivity(), R.layout.row_tb_approval_ipms, arrResult, TimeBookingApprovalIpms.this, TimeBookingApprovalIpms.this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rv_tsas.setLayoutManager(mLayoutManager);
                    rv_tsas.setAdapter(adapterTimeBooking);
                }
            }
            /*For Time Booking Approve and SendBack*/
            else if (response.getApiName() == 502) {
                TBApproveSendBack tbApproveSendBack = (TBApproveSendBack) response;
                com.rendania.globalintranet.response.ipms.tb_approve_sendback.OwnArray resArr =
                        (com.rendania.globalintranet.response.ipms.tb_approve_sendback.OwnArray) tbApproveSendBack.getOwnObj().getOwnArray().get(0);
                // Only the first element of the reply's array is checked; "Success" in any case
                // reloads this screen with a fresh fragment, which fetches the summary again.
                String status = resArr.getStatus();
                if (status.equalsIgnoreCase("Success")) {
                    replaceFragment(new TimeBookingApprovalIpms());
                    Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.timebookingfailmsg), Toast.LENGTH_SHORT).show();
                }
            }
        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Today minus seven days in dd-MM-yyyy, e.g. a Wednesday gives the previous Wednesday.
     */
    private String calculate7DaysB4Date() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -7);
        Date date = cal.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Swaps the given fragment into the R.id.frame container and adds the step to the back stack
     * under the fragment's class name, so Back returns here; null is ignored.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            transaction.replace(R.id.frame, fragment);
            transaction.commit();
        }
    }

    /**
     * Called by the adapter with its full row list, an action and a row index; the index is only
     * read for "add" and "remove".
     */
    @Override
    public void OnCheck(List<OwnArray> arrMyIds, String action, int position) {
        //add id in list
        if (action.equalsIgnoreCase("add")) {
            // contains compares whole id lists, so a row whose id list equals one already stored
            // is not added a second time.
            if (!arrComm.contains(arrMyIds.get(position).getActivityTimesheetDetailsIds()))
                arrComm.add(arrMyIds.get(position).getActivityTimesheetDetailsIds());
        }
        //remove id from list
        else if (action.equalsIgnoreCase("remove")) {
            if (arrComm.contains(arrMyIds.get(position).getActivityTimesheetDetailsIds()))
                arrComm.remove(arrMyIds.get(position).getActivityTimesheetDetailsIds());
        }
        //add all
        else if (action.equalsIgnoreCase("addAll")) {
            for (int i = 0; i < arrMyIds.size(); i++) {
                if (!arrComm.contains(arrMyIds.get(i).getActivityTimesheetDetailsIds()))
                    arrComm.add(arrMyIds.get(i).getActivityTimesheetDetailsIds());
            }

        }
        //remove all
        else if (action.equalsIgnoreCase("removeAll")) {
            // removeAll drops every selection regardless of which rows the adapter passes.
            if (arrComm.size() > 0)
                arrComm.clear();
        }

        //if no checkbox is checked
        if (arrComm.size() == 0)
            chkSelectAllTB.setChecked(false);
        //if all checkbox is checked
        if (arrComm.size() == arrMyIds.size())
            chkSelectAllTB.setChecked(true);
        // The select-all box was synced just above: an empty selection unchecks it and a selection
        // as large as the row list checks it, which fires its listener when the state changes. The
        // counter text then shows the selection size.
        tvItemsSelected.setText(arrComm.size() + " Items Selected");
    }

    /**
     * Send-back confirmation dialog with a comment box; Apply sends the selection back with the
     * typed comment and Cancel only closes it.
     */
    public class CustomDialogClass extends Dialog {
        public Activity c;
        public TextView tvDialogApply, tvDialogCancel, tvHeader, tvHeaderMsg;
        EditText etComments;
        String mMessage, mHeader, strUserComments = "";

        public CustomDialogClass(Activity c, String mHeader, String mMessage) {
            super(c);
            this.c = c;
            this.mHeader = mHeader;
            this.mMessage = mMessage;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.temp_dailog_ipms_tbapproval);

            tvHeader = findViewById(R.id.tvHeader);
            tvHeaderMsg = findViewById(R.id.tvHeaderMsg);
            tvDialogApply = findViewById(R.id.tvDialogApply);
            tvDialogCancel = findViewById(R.id.tvDialogCancel);
            etComments = findViewById(R.id.etComments);

            tvHeader.setText(mHeader);
            tvHeaderMsg.setText(mMessage);

            tvDialogApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strUserComments = etComments.getText().toString().trim();

                    // The trimmed comment must not be empty; otherwise the dialog stays open and
                    // asks for one.
                    if (!strUserComments.isEmpty()) {
                        if (arrComm.size() > 0) {
                            //call webservice to send back the selected records
                            if (Utility.isNetworkAvailable(getActivity())) {
                                if (arrComm.size() > 0)
                                    callApproveSendBackApi(Config.IPMS_FALSE, strUserComments);
                                else
                                    Toast.makeText(getActivity(), "Please select the records from above ", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getActivity(), "Please select at least one record", Toast.LENGTH_SHORT).show();
                        // After any attempt with a comment, sent or refused, the dialog is closed.
                        approveDialog.dismiss();
                    } else
                        Toast.makeText(c, "Please enter your comments", Toast.LENGTH_SHORT).show();
                }
            });

            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Opens a date picker starting on today and limited to dates up to today; the chosen day's
     * week is loaded and the choice is stored for later start-ups.
     */
    private void openFromDatePicker(TextView tv, final TextView tvSelectedWeeks) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int month, int day) {

                // The string is not zero padded, e.g. day 4 of month 6 gives "4-6-" plus the year;
                // SimpleDateFormat still parses one-digit days and months for dd and MM.
                String dateStr = day + "-" + (month + 1) + "-" + year;
                setWeekWithStartEndDates(dateStr);

                // Stored after the load so inIt reopens this same week next time the fragment is
                // created.
                appPreference.setIsCalClicked("Y");
                appPreference.setCalDate(dateStr);
            }
        }, year, month, day);

        // The picker grid starts weeks on Monday on Lollipop and later, matching the
        // Monday-to-Sunday weeks loaded here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            datePicker.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);

        datePicker.getDatePicker().setMaxDate(new Date().getTime());// today's date..
        datePicker.show();
    }


    /**
     * Maps a two-digit month from "01" to "12" to its English three-letter name; any other text,
     * including "1" without padding, returns null.
     */
    public String getFormattedMonth(String s) {
        String strMonth = null;
        switch (s) {
            case "01":
                strMonth = "Jan";
                break;
            case "02":
                strMonth = "Feb";
                break;
            case "03":
                strMonth = "Mar";
                break;
            case "04":
                strMonth = "Apr";
                break;
            case "05":
                strMonth = "May";
                break;
            case "06":
                strMonth = "Jun";
                break;
            case "07":
                strMonth = "Jul";
                break;
            case "08":
                strMonth = "Aug";
                break;
            case "09":
                strMonth = "Sep";
                break;
            case "10":
                strMonth = "Oct";
                break;
            case "11":
                strMonth = "Nov";
                break;
            case "12":
                strMonth = "Dec";
                break;
        }
        return strMonth;
    }

    /**
     * Turns dd-MM-yyyy into yyyy-MMM-dd, e.g. day 04 and month 06 give the year, then "-Jun-04".
     */
    private String getFormatedDate(String inputDateStr) {
        String[] ds = inputDateStr.split("-");
        String day = ds[0];// day
        String s1 = ds[1];// month

        String strMonth = getFormattedMonth(s1);
        return ds[2] + "-" + strMonth + "-" + day;
    }

    /**
     * Takes a yyyy-MMM-dd string and returns day then month name, e.g. "04 Jun".
     */
    private String showDateFormat(String strDate) {
        String[] ds = strDate.split("-");
        String day = ds[0];
        String s1 = ds[1];
        String year = ds[2];

        String strMonth = getFormattedMonth(s1);
        return ds[2] + " " + ds[1];
    }

    /**
     * Parses two dd-MM-yyyy dates and answers "YES" when the first is strictly earlier, "NO" when
     * it is equal or later, and an empty string if either fails to parse.
     */
    private String dateCompare(String strDate1, String strDate2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String strResult = "";
        try {
            if (dateFormat.parse(strDate1).compareTo(dateFormat.parse(strDate2)) < 0) {
                strResult = "YES";
            } else {
                strResult = "NO";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * Returns the week of year for a yyyy-MMM-dd date using the default locale's week rules; an
     * unparsable date reaches setTime as null.
     */
    int getWeekNo(String strFrom) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(strFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        int wk = calendar.get(Calendar.WEEK_OF_YEAR);
        return wk;
    }

    /**
     * Given a Monday in dd-MM-yyyy, returns a label running to six days later, e.g. "04 Jun - 10
     * Jun"; on failure both halves read "null".
     */
    private String getWeekStartEndDates(String dateStr){
        String dtFrom = null, dtTo = null;
        try{
            SimpleDateFormat simpInput = new SimpleDateFormat("dd-MM-yyyy");
            Date date = simpInput.parse(dateStr);
            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
            String strFrmDate = sdFormat.format(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdFormat.parse(strFrmDate));
            calendar.add(Calendar.DATE,6);
            String toDate = sdFormat.format(calendar.getTime());

            dtFrom = showDateFormat(sdFormat.format(date));
            dtTo = showDateFormat(toDate);
        }catch(Exception e){
            e.printStackTrace();
        }

        return dtFrom + " - " + dtTo;
    }

    /**
     * True when the yyyy-MMM-dd date is today or earlier; both sides are compared at day precision
     * because today is also parsed from its formatted string. Any parse failure, including a null
     * input, gives false.
     */
    private boolean isWeekStartDateIsSmaller(String strFrom) {
        boolean isEqual = false;
        try {
            String d1 = getCurrentDate();
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
            Date d1CommonDate = sdformat.parse(strFrom);
            Date currentDate = sdformat.parse(d1);

            if (d1CommonDate.before(currentDate) || d1CommonDate.equals(currentDate)) {
                isEqual = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEqual;
    }

    /**
     * Today as yyyy-MMM-dd with English month names, matching the format used by the week arrows.
     */
    private String getCurrentDate() {
        String strCD;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        strCD = simpleDateFormat.format(calendar.getTime());
        return strCD;
    }
}
