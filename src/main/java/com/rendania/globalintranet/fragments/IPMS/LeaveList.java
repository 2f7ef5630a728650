/*
 * Lists the employee's leave records from the IPMS leave service in a RecyclerView and lets the
 * user search them by date range, delete a pending leave or cancel an approved one. onCreateView
 * runs inIt, which loads a default window from six months back to three months ahead. The search
 * button reloads the list for a picked range. A row click goes to recyclerViewClicked, which opens
 * either a delete confirmation or a CustomDialogClass cancellation dialog. All three requests go
 * through IPMSAsyncClass with a request code, and onSuccess branches on that code to fill the list
 * or reload the screen.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.IPMS.AdapterLeaveList;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.CancelFutureLeaveResp.CancelFutureLeaveResp;
import com.rendania.globalintranet.response.ipms.delete_leave.IPMSResponseLeaveDelete;
import com.rendania.globalintranet.response.ipms.ipmsLeaveList.OwnArray;
import com.rendania.globalintranet.response.ipms.ipmsLeaveList.ResponseIPMSLeaveList;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Acts as the click listener for its own header views, as the result handler for its async
 * requests, and as the row-button callback that AdapterLeaveList receives as LeaveList.this.
 */
public class LeaveList extends Fragment implements View.OnClickListener,
        AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler,
        Utility.RowLeaveApprovalBtnClick {
View view;
ImageView ivBackArrowLeaveDetails,ivFromDate,ivToDate;
AppPreference appPreference;
RecyclerView rvMyLeavesDetails;
LinearLayoutManager mLayoutManager;
/**
 * Holds the rows from the latest list response; recyclerViewClicked indexes it by adapter
 * position, so it must stay the same list the adapter shows.
 */
List<OwnArray> arrList;
TextView tvFromDate,tvToDate,tvSearchDatesRecords;
LinearLayout llToDate,llFromDate;
/**
 * Holds the cancellation dialog shown last; its Apply handler dismisses itself through this field
 * rather than through its own dismiss().
 */
CustomDialogClass approveDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.leave_list, container, false);
        // inIt looks up views through the field set on the line above, so the inflate must happen
        // first.
        inIt();
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        ivBackArrowLeaveDetails = view.findViewById(R.id.ivBackArrowLeaveDetails);
        rvMyLeavesDetails = view.findViewById(R.id.rvMyLeavesDetails);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        tvSearchDatesRecords = view.findViewById(R.id.tvSearchDatesRecords);
        llToDate = view.findViewById(R.id.llToDate);
        llFromDate = view.findViewById(R.id.llFromDate);
        ivFromDate = view.findViewById(R.id.ivFromDate);
        ivToDate = view.findViewById(R.id.ivToDate);

        tvSearchDatesRecords.setOnClickListener(this);
        ivBackArrowLeaveDetails.setOnClickListener(this);
        llToDate.setOnClickListener(this);
        llFromDate.setOnClickListener(this);
        ivFromDate.setOnClickListener(this);
        ivToDate.setOnClickListener(this);


        // Both bounds come back as "dd-MM-yyyy" strings built from the current time, so the
        // default window runs from six months ago to three months ahead.
        String strOldDate = calculate6MonthsB4Date();
        String strNewDate = calculate3MonthsAfterDate();

        // Turns "dd-MM-yyyy" into the "yyyy-MMM-dd" form the service takes; for example a day of
        // 05 in month 09 becomes "<year>-Sep-05".
        String formatedDate = getFormatedDate(strOldDate);
        String afterDateFormated = getFormatedDate(strNewDate);

        // If there is no network, only a toast is shown and the list stays empty until a later
        // search.
        if (Utility.isNetworkAvailable(getActivity())) {
            callLeaveDetailsAPI(formatedDate, afterDateFormated);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The back arrow swaps in the IPMS menu, and replaceFragment also pushes it onto the
            // back stack.
            case R.id.ivBackArrowLeaveDetails:
                replaceFragment(new IPMSMenu());
                break;

            case R.id.ivFromDate:
            case R.id.llFromDate:
                openFromDatePicker(tvFromDate);
                break;

            case R.id.ivToDate:
            case R.id.llToDate:
                // The To fields reuse the same picker; only the target TextView differs, so both
                // labels get the "d MMM yyyy" text from getChangedDateFormat.
                openFromDatePicker(tvToDate);
                break;

            case R.id.tvSearchDatesRecords:

                String strFromDate = tvFromDate.getText().toString().trim();
                String strToDate = tvToDate.getText().toString().trim();
                // Both labels must hold picked dates; they are then reshaped from "d MMM yyyy" to
                // "yyyy-MMM-dd" (day padded to two digits) before they are compared and sent.
                if (!strFromDate.isEmpty() && !strToDate.isEmpty()) {
                    String newFormatFromDate = getFormatedDateWithOtherFormat(strFromDate);
                    String newFormatToDate = getFormatedDateWithOtherFormat(strToDate);

                    //todate validation start
                    String goodOrBadDate = dateCompare(newFormatFromDate, newFormatToDate);

                    // dateCompare gives "YES" when From is on or before To. It gives "NO" when
                    // From is later and "" when either date fails to parse, and both of those land
                    // in the error toast.
                    if (goodOrBadDate.equals("YES")) {
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callLeaveDetailsAPI(newFormatFromDate, newFormatToDate);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //date validation failed
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ToDateHigherThanFromDate), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please select dates", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private void callLeaveDetailsAPI(String strFromDate, String strToDate) {
        String strUserName = appPreference.getloginName();
        // Drops the first three characters of the stored login name, so a login shorter than three
        // characters throws here. The rest then passes through Config.removeLeadingZeros to form
        // employeeNo.
        String newUserName = strUserName.substring(3, strUserName.length());
        String finalEmpNoWithoutZeros = Config.removeLeadingZeros(newUserName);
        // The dates are placed into the query string as given, in "yyyy-MMM-dd" form, without
        // encoding.
        String URL = "https://ipms.example/ipms/rest/" + "leaveManagementService/getEmployeeLeaveList?employeeNo=" + finalEmpNoWithoutZeros +
                "&fromDate=" + strFromDate + "&toDate=" + strToDate;
        JSONArray jsonArray = new JSONArray();
        // Request code 714 is the value onSuccess matches against getApiName() to treat the reply
        // as a ResponseIPMSLeaveList. The empty JSONArray is passed as the second argument to
        // execute.
        IPMSAsyncClass asyncTaskApi = new IPMSAsyncClass(getActivity(), 714, this);
        asyncTaskApi.execute(URL, jsonArray);
    }

    /**
     * Called by the adapter for a row button. It compares today, formatted as "yyyy-MMM-dd" in
     * English, with the row's from and to display dates to choose an action.
     */
    @Override
    public void recyclerViewClicked(View v, int position, JSONArray ownArray, String strLeaveId) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        String strTodayDate = mdformat.format(calendar.getTime());
        // The row's dates must be in "yyyy-MMM-dd" form; otherwise both comparisons return "" and
        // an approved row takes no action.
        String strFromDate = arrList.get(position).getFromDisplayDate();
        String strToDate = arrList.get(position).getToDisplayDate();
        String strDateCompare = dateCompareforLeaveCancel(strTodayDate, strFromDate);
        String strTodateValidation = dateCompareWithToDateValidation(strTodayDate, strToDate);
        // A Pending row is always offered for deletion, whatever its dates. An Approved row whose
        // from date is after today gets the future-dated dialog. If the leave has started but its
        // to date is today or later, it gets the partial dialog. Approved leave that has fully
        // passed, and any other status, does nothing.
        if (arrList.get(position).getStatus().equals("Pending")) {
            deleteConfirmationDialog(strLeaveId);
        } else if (strDateCompare.equalsIgnoreCase("Yes") &&
                arrList.get(position).getStatus().equals("Approved")) {
            //call only future dated leave cancellation
            callOnlyFutureDatedApprovedLeaveCancel("Future Dated Leave", "Future dated leave cancellation",
                    strLeaveId, getNewFormatedDate(strFromDate), getNewFormatedDate(strToDate));
        } else if (strDateCompare.equalsIgnoreCase("No") && strTodateValidation.equalsIgnoreCase("Yes") &&
                arrList.get(position).getStatus().equals("Approved")) {
            //call partial leave cancellation
            callPartialLeaveFutureDatedApprovedLeaveCancel("Partial Leave", "Partial Leave cancellation",
                    strLeaveId, getNewFormatedDate(strFromDate), getNewFormatedDate(strToDate));
        }
    }

    /**
     * Not cancelable by tapping outside; No just closes it. Yes checks the network and then sends
     * the delete request for this leave id.
     */
    private void deleteConfirmationDialog(final String strLeaveId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete leave?")
                .setCancelable(false).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (Utility.isNetworkAvailable(getActivity())) {
                    callDeleteAPI(strLeaveId);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void callDeleteAPI(String strLeaveId) {
        // Unlike the list request, the full login name is sent here as userLogin, with no prefix
        // stripped.
        String strlogin = appPreference.getloginName();
        String URL = "https://ipms.example/ipms/rest/" + "leaveManagementService/deleteLeave?userLogin=" + strlogin +
                "&leaveId=" + strLeaveId;
        JSONArray jsonArray = new JSONArray();
        // Code 715 routes the reply to the IPMSResponseLeaveDelete branch of onSuccess.
        IPMSAsyncClass asyncTaskApi = new IPMSAsyncClass(getActivity(), 715, this);
        asyncTaskApi.execute(URL, jsonArray);
    }

    /**
     * Future-dated and partial cancellation differ only in the header and message text; both build
     * the same dialog with dates already converted to "dd MMM yyyy".
     */
    private void callOnlyFutureDatedApprovedLeaveCancel(String strHeader, String strMessage, String strLeaveId,
                                                        String strFromDate, String strToDate) {
        approveDialog = new CustomDialogClass((MainDashboard) getActivity(), strHeader, strMessage, strLeaveId, strFromDate,
                strToDate);
        approveDialog.show();
    }

    /**
     * Same dialog as the future-dated path; the getActivity() cast requires the host activity to
     * be MainDashboard.
     */
    private void callPartialLeaveFutureDatedApprovedLeaveCancel(String strHeader, String strMessage, String strLeaveId,
                                                                String strFromDate, String strToDate) {
        approveDialog = new CustomDialogClass((MainDashboard) getActivity(),
                strHeader, strMessage, strLeaveId, strFromDate,
                strToDate);
        approveDialog.show();
    }

    /**
     * Lets the user pick a new start date for cancelling an approved leave and enter a remark. It
     * then sends the cancellation through the enclosing fragment, using its date helpers and
     * request methods.
     */
    public class CustomDialogClass extends Dialog {
        TextView tvDialogApply,  tvDialogCancel,tvFromDateD,tvToDateD;
        EditText etComments;
        String strUserComments = "";
        String mHeader, mMessage,leaveRuleId="",displayFromDate="",displayToDate="";
        ImageView ivFromDateD;

        CustomDialogClass(MainDashboard mainDashboard, String strHeader, String strMessage, String strLeaveId,
                          String displayFromDate, String displayToDate) {
            super(mainDashboard);
            this.mHeader = strHeader;
            this.mMessage = strMessage;
            this.leaveRuleId = strLeaveId;
            this.displayFromDate = displayFromDate;
            this.displayToDate = displayToDate;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog layout has no title bar; requestWindowFeature is called before
            // setContentView because the feature must be set before content is added.
            setContentView(R.layout.partial_leave_dailog);
            tvDialogApply = findViewById(R.id.tvDialogApply);
            tvDialogCancel = findViewById(R.id.tvDialogCancel);
            etComments = findViewById(R.id.etComments);
            ivFromDateD = findViewById(R.id.ivFromDate);
            tvFromDateD = findViewById(R.id.tvFromDateD);
            tvToDateD = findViewById(R.id.tvToDateD);

            // Only the To label is filled in; the From label stays empty until the user picks a
            // date, so Apply is refused until then.
            tvToDateD.setText(displayToDate);
            tvDialogApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strFromDate = tvFromDateD.getText().toString().trim();
                    String strToDate = tvToDateD.getText().toString().trim();
                    String strComment = etComments.getText().toString().trim();
                    // The picked date must fall within the leave's original from and to dates,
                    // both given as "dd MMM yyyy". An empty pick fails to parse and yields false.
                    boolean isValid = checkFromDateValidity(displayFromDate, strToDate, strFromDate);
                    if (!strFromDate.trim().isEmpty() && !strToDate.trim().isEmpty()) {
                        if (isValid) {
                            if (!strComment.isEmpty()) {
                                // The comment is encoded for the query string, so spaces are
                                // sent as %20.
                                strComment = Uri.encode(strComment);
                                // The dialog closes before the network check, so without a network
                                // the remark is lost and the user must reopen the dialog.
                                approveDialog.dismiss();
                                if (Utility.isNetworkAvailable(getActivity())) {
                                    // Reshapes the picked "d MMM yyyy" date into "yyyy-MMM-dd" for
                                    // the request; if parsing fails, an empty fromDate is sent.
                                    String strToSend = getFormatedDateForLeaveCancellation(strFromDate);
                                    callLeaveCancellatioAPI(leaveRuleId, strToSend, strComment);
                                } else {
                                    Toast.makeText(getActivity(),
                                            getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getActivity(),
                                        "Please enter the remarks", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(),
                                    "Please select valid from date", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(),
                                "Please select the from date & todate", Toast.LENGTH_SHORT).show();
                    }


                }
            });

            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ivFromDateD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This picker blocks days before today, so the new start can't be in the past.
                    openFromDatePickerWithStartDateLimit(tvFromDateD);
                }
            });



        }


    }

    /**
     * Sends the login name, leave id, new start date and the already encoded remark as query
     * parameters.
     */
    private void callLeaveCancellatioAPI(String leaveRuleId, String strFromDate, String strComment) {
        String loginName = appPreference.getloginName();
        String URL = "https://ipms.example/ipms/rest/" + "leaveManagementService/cancelLeave?userLogin=" + loginName +
                "&leaveId=" + leaveRuleId + "&fromDate=" + strFromDate + "&comment=" + strComment;
        JSONArray jsonArray = new JSONArray();
        // Code 805 routes the reply to the CancelFutureLeaveResp branch of onSuccess.
        IPMSAsyncClass asyncTaskApi = new IPMSAsyncClass(getActivity(), 805, this);
        asyncTaskApi.execute(URL, jsonArray);

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // A null response means the request produced nothing usable, and it gets the generic error
        // toast.
        if (baseResponse != null) {

            if (baseResponse.getApiName() == 714) {
                ResponseIPMSLeaveList object = (ResponseIPMSLeaveList) baseResponse;
                arrList = object.getOwnObj().getOwnArray();
                // A non-empty list gets a new adapter and layout manager on every response, which
                // replaces any rows from an earlier search.
                if (arrList.size() > 0) {
                    AdapterLeaveList adpt = new AdapterLeaveList(getContext(),
                            R.layout.row_leave_list, arrList, LeaveList.this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvMyLeavesDetails.setLayoutManager(mLayoutManager);
                    rvMyLeavesDetails.setAdapter(adpt);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoRecordsFound), Toast.LENGTH_LONG).show();
                    // An empty response still installs an empty adapter so rows from a previous
                    // search are cleared.
                    List<OwnArray> mylist = new ArrayList<OwnArray>();
                    AdapterLeaveList adpt = new AdapterLeaveList(getContext(),
                            R.layout.row_leave_list, mylist, LeaveList.this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvMyLeavesDetails.setLayoutManager(mLayoutManager);
                    rvMyLeavesDetails.setAdapter(adpt);
                }
            } else if (baseResponse.getApiName() == 715) {
                IPMSResponseLeaveDelete object = (IPMSResponseLeaveDelete) baseResponse;
                String strStatus = object.getStatus();
                String strMessage = object.getMessage();
                // Status must equal "Success" exactly, including case; anything else shows the
                // server's message.
                if (strStatus.equals("Success")) {
                    Toast.makeText(getContext(), "Leave has been deleted successfully.", Toast.LENGTH_SHORT).show();
                    // Reloads by replacing this screen with a fresh LeaveList, which refetches the
                    // default window and adds an entry to the back stack.
                    replaceFragment(new LeaveList());
                } else {
                    Toast.makeText(getContext(), strMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (baseResponse.getApiName() == 805) {
                CancelFutureLeaveResp object = (CancelFutureLeaveResp) baseResponse;
                String strStatus = object.getStatus();
                String strMessage = object.getMessage();
                if (strStatus.equals("Success")) {
                    Toast.makeText(getActivity(), "Leave has been cancelled successfully.", Toast.LENGTH_SHORT).show();
                    replaceFragment(new LeaveList());
                } else {
                    Toast.makeText(getContext(), strMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Raw string replies are ignored; this screen acts only on typed responses through onSuccess.
     */
    @Override
    public void onSuccessString(String response) {

    }

    /**
     * Opens a picker set to today with no date limits and writes the result into the given label.
     */
    private void openFromDatePicker(final TextView tvFromDate) {

        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month from the picker is zero-based, hence the +1. For day 5 of month index
                // 8 this builds "5-9-<year>", which getChangedDateFormat turns into "5 Sep
                // <year>".
                String strPickedDate = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                String newFormatedDate = getChangedDateFormat(strPickedDate);
                tvFromDate.setText(newFormatedDate);
            }
        }, mYear, mMonth, mDay);
        // 2 equals Calendar.MONDAY, so weeks in the calendar start on Monday; the setter only
        // exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            datePickerDialog.getDatePicker().setFirstDayOfWeek(2);
        }
        datePickerDialog.show();
    }

    private void openFromDatePickerWithStartDateLimit(final TextView tvFromDate) {

        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String strPickedDate = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                String newFormatedDate = getChangedDateFormat(strPickedDate);
                tvFromDate.setText(newFormatedDate);
            }
        }, mYear, mMonth, mDay);
        if (Build.VERSION.SDK_INT >= 21) {
            datePickerDialog.getDatePicker().setFirstDayOfWeek(2);
        }
        // Uses the current time as the minimum, so today stays selectable and earlier days are
        // disabled.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }
    //initialize date
    private String calculate6MonthsB4Date() {
        // Calendar.add keeps the day within the target month, so a 31st moved into a 30-day month
        // lands on the 30th.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -6);
        Date dt = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return dateFormat.format(dt);
    }


    /**
     * Turns "yyyy-MMM-dd" into "dd MMM yyyy"; for example "<year>-Sep-05" gives "05 Sep <year>".
     * Unparseable input returns "".
     */
    private String getNewFormatedDate(String strDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        Date date1 = null;
        String str = "";

        try {
            date1 = inputFormat.parse(strDate);
            str = outputFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns "YES" when today is on or before the leave's to date and "NO" when it has passed. It
     * returns "" when either string fails to parse as "yyyy-MMM-dd".
     */
    private String dateCompareWithToDateValidation(String strTodayDate, String strToDate) {
        String strCheck = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
            Date strTodate1 = sdf.parse(strTodayDate);
            Date strToDate1 = sdf.parse(strToDate);
            if (strTodate1.equals(strToDate1)) {
                strCheck = "YES";
            } else if (strTodate1.before(strToDate1)) {
                strCheck = "YES";
            } else
                strCheck = "NO";

        } catch (Exception i) {
            i.printStackTrace();
        }
        return strCheck;
    }

    /**
     * Strictly before: a leave starting today gives "NO", so it is treated as already started and
     * goes to the partial path. Parse failure returns "".
     */
    private String dateCompareforLeaveCancel(String strTodayDate, String strFromDate) {
        String strCheck = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
            Date strTodate1 = sdf.parse(strTodayDate);
            Date strToDate1 = sdf.parse(strFromDate);

            if (strTodate1.before(strToDate1)) {
                strCheck = "YES";
            } else
                strCheck = "NO";

        } catch (Exception i) {
            i.printStackTrace();
        }
        return strCheck;
    }

    /**
     * The inverse of getNewFormatedDate. Parsing "dd" also accepts a one-digit day, so a picked "5
     * Sep <year>" becomes "<year>-Sep-05"; failure returns "".
     */
    private String getFormatedDateForLeaveCancellation(String mData) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Date date1 = null;
        String str = "";
        try {
            date1 = inputFormat.parse(mData);
            str = outputFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Left-pads a one-character day with a zero ("5" becomes "05"); longer values and an empty
     * string come back unchanged.
     */
    @NonNull
    private String getDayLenght(String str) {
        String checkValue = str;
        if (str.length() == 1) {
            checkValue = "0"+str;
        }

        return checkValue;
    }

    /**
     * Expects "day month year" separated by single spaces, as written by getChangedDateFormat;
     * fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private String getFormatedDateWithOtherFormat(String mDate) {
        String[] arr = mDate.split(" ");
        String day = arr[0];
        String finaldayWith0 = getDayLenght(day.trim());
        String month = arr[1];
        String year = arr[2];
        String formatedDate = year + "-" + month + "-" + finaldayWith0;
        return formatedDate;
    }

    //initialize date
    private String calculate3MonthsAfterDate() {
        // Builds the upper bound of the default window, three months ahead, in the same
        // "dd-MM-yyyy" form that getFormatedDate splits on "-".
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, +3);
        Date dt = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return dateFormat.format(dt);
    }

    /**
     * Keeps the day as given and swaps the numeric month for its English abbreviation, so
     * "05-09-<year>" becomes "<year>-Sep-05".
     */
    private String getFormatedDate(String strDate) {

        String[] arr = strDate.split("-");
        String day = arr[0];
        String convertedMonth = getFormattedMonth(arr[1]);
        String year = arr[2];
        String formatedDate = year + "-" + convertedMonth + "-" + day;
        return formatedDate;
    }

    /**
     * Takes the picker's "d-M-yyyy" text and pads and names the month, so "5-9-<year>" becomes "5
     * Sep <year>". The day is left unpadded.
     */
    private String getChangedDateFormat(String strMyDate) {

        String[] arr = strMyDate.split("-");
        String day = arr[0];
        String convertedMonth = getFormattedMonth(arr[1]);
        String year = arr[2];
        String formatedDate = day + " " + convertedMonth + " " + year;
        return formatedDate;
    }

    /**
     * Returns "YES" when the From date is on or before the To date and "NO" when it is later. It
     * returns "" if either string fails to parse as "yyyy-MMM-dd".
     */
    private String dateCompare(String newFormatFromDate, String newFormatToDate) {
        String strCheck = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
            Date strDate = sdf.parse(newFormatFromDate);
            Date toDate = sdf.parse(newFormatToDate);
            if (strDate.equals(toDate)) {
                strCheck = "YES";
            } else if (strDate.before(toDate)) {
                strCheck = "YES";
            } else
                strCheck = "NO";

        } catch (Exception i) {
            i.printStackTrace();
        }
        return strCheck;
    }

    /**
     * Pads a one-digit month, then maps "01"–"12" to English three-letter names that match MMM
     * parsing with Locale.ENGLISH. Any other input returns null.
     */
    public String getFormattedMonth(String str) {
        if (str.length() == 1) {
            str = "0" + str;
        }
        String mMonth = null;
        switch (str) {

            case "01":
                mMonth = "Jan";
                break;

            case "02":
                mMonth = "Feb";
                break;

            case "03":
                mMonth = "Mar";
                break;

            case "04":
                mMonth = "Apr";
                break;

            case "05":
                mMonth = "May";
                break;

            case "06":
                mMonth = "Jun";
                break;

            case "07":
                mMonth = "Jul";
                break;

            case "08":
                mMonth = "Aug";
                break;

            case "09":
                mMonth = "Sep";
                break;

            case "10":
                mMonth = "Oct";
                break;

            case "11":
                mMonth = "Nov";
                break;

            case "12":
                mMonth = "Dec";
                break;
        }

        return mMonth;
    }

    /**
     * Parses all three "dd MMM yyyy" dates. The final check multiplies two compareTo results (each
     * -1, 0 or 1 for Date). With leave dates 10 and 15 of a month, picking the 12th gives -1 × -1
     * = 1, so it is accepted; picking the 20th gives -1 × 1 = -1, so it is rejected. Either end
     * date itself gives 0, which is also accepted.
     */
    private Boolean checkFromDateValidity(String displayFromDate, String mToDate, String mSelectedFromDate) {

        Date fromDate = null;
        Date toDate = null;
        Date selectedFromDate = null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            fromDate = sdf.parse(displayFromDate);
            toDate = sdf.parse(mToDate);
            selectedFromDate = sdf.parse(mSelectedFromDate);

        } catch (Exception i) {
            i.printStackTrace();
        }

        // a date that could not be parsed is never valid
        if (fromDate == null || toDate == null || selectedFromDate == null) {
            return false;
        }

        // selected date must lie between the leave's from and to dates
        return (fromDate.compareTo(selectedFromDate) * selectedFromDate.compareTo(toDate) >= 0);
    }

    /**
     * Swaps the given fragment into R.id.frame and adds the change to the back stack, using the
     * fragment's class name as the entry name. A null argument does nothing.
     */
    public void replaceFragment(Fragment fragmentClass) {
        Fragment fragment = fragmentClass;
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                    .addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }

    }

}
