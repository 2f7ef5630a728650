/*
 * Shows the user's compensatory-off entries in a list and lets a tapped entry open ApplyLeave.
 * onCreateView inflates the layout and calls inIt to bind the views. It then calls
 * setWeekWithStartEndDates, which builds a window from three months before today to three months
 * after, and callGetCompOffLeaveList sends that window through IPMSAsyncClass tagged 908. The
 * async result comes back in onSuccess, which stores the entries in arrResult and binds them to
 * the RecyclerView through AdapterLeaveCompOffNew; an empty result sends the user back to
 * LeaveDashboard. recyclerViewClicked reads arrResult by position, so it depends on onSuccess
 * having filled that list first.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.IPMS.AdapterLeaveCompOffNew;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.IPMSLeaveCompOffResponseData.IPMSLeaveCompOffResp;
import com.rendania.globalintranet.response.ipms.IPMSLeaveCompOffResponseData.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Implementation for getting comp off leave list
 */
public class LeaveCompOff extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, IPMSAsyncClass.ResponseHandler, Utility.CompOffRecycleClick, Utility.RecyclerClick, Utility.checkRadioBtnClick {
    /**
     * Root of the inflated layout; inIt looks up every child view through it, so it must be
     * assigned before inIt runs.
     */
    View view;
    LinearLayout layout_CompoffList;
    ImageView  ivBackTravel;
    AppPreference appPreference;
    RecyclerView rv_LeaveCompOfflist;
    /**
     * Date strings in dd-MM-yyyy form; setWeekWithStartEndDates writes mCurrentDate and
     * strFinalEndDate each time it runs.
     */
    String mCurrentDate = "", strFinalEndDate = "", actLeaveStartDate = "", actLeaveEndDate = "";
    ArrayList<String> arrValidityDate;
    /**
     * Entries from the latest 908 response; recyclerViewClicked indexes this list by adapter
     * position, so it must stay the same list the adapter was built with.
     */
    List<OwnArray> arrResult;
    LinearLayoutManager mLayoutManager;
    /**
     * Set by checkRadioBtn from the adapter's radio callback, together with mCompOffPos.
     */
    Boolean isRadioBtnCheckedByUser = false;
    int mCompOffPos;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.leave_comp_off, container, false);
        // inIt must run first: it creates appPreference, which callGetCompOffLeaveList reads for
        // the login name.
        inIt();
        // "NA" means no start date is given, so the calendar stays on today; this call also starts
        // the network request.
        setWeekWithStartEndDates("NA");
        return view;
    }

    /**
     * Method responsible for getting xml ids
     */
    private void inIt() {
        appPreference = new AppPreference(getContext());
        rv_LeaveCompOfflist = view.findViewById(R.id.rv_LeaveCompOfflist);
        layout_CompoffList = view.findViewById(R.id.layout_CompoffList);
        ivBackTravel = view.findViewById(R.id.ivBackTravel);
        // The back icon is the only view wired to onClick in this fragment.
        ivBackTravel.setOnClickListener(this);
    }

    /**
     * Method for hit web service for getting comp off leave list
     *
     * @param strStartDate start date of the requested range
     * @param strEndDate   end date of the requested range
     */
    private void callGetCompOffLeaveList(String strStartDate, String strEndDate) {
        JSONArray jRequest = new JSONArray();
        // The login name and both dates are appended as query parameters; the dates arrive already
        // in the year-month name-day form made by getFormatedDate.
        String url = "https://leave-portal.example/ipms/rest/leaveManagementService/getCompensatoryLeaveList" + "?userLogin=" + appPreference.getloginName() + "&fromDate=" + strStartDate + "&toDate=" + strEndDate;
        // The empty JSONArray goes in as the request body; tag 908 lets onSuccess recognise this
        // response, and this fragment receives it as the ResponseHandler.
        new IPMSAsyncClass(getActivity(), 908, this).execute(url, jRequest);
    }

    public void onClick(View v) {
        // When no network is available every click is ignored, including the back icon.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (v.getId()) {

                case R.id.ivBackTravel:
                    // Back works by replacing this fragment with a new dashboard, not by popping
                    // the back stack.
                    replaceFragment(new LeaveDashboard());
                    break;

            }

        }
    }

    @Override
    public void onSuccess(BaseResponse result) {
        // A null result counts as a failed call and only shows the generic error toast.
        if (result != null) {
            //consume response for other actions
            if (result.getApiName() == 908) {
                // The cast relies on responses tagged 908 being IPMSLeaveCompOffResp; a new
                // validity list is started for every response.
                arrResult = ((IPMSLeaveCompOffResp) result).getOwnObj().getOwnArray();
                arrValidityDate = new ArrayList<>();
                // When arrResult is empty the body still runs once, since i = 0 satisfies i <= 0,
                // and takes the else branch.
                for (int i = 0; i <= arrResult.size(); i++) {
                    if (arrResult.size() > 0) {
                        // This fragment is handed to the adapter as its callback and implements
                        // the click and radio interfaces whose methods appear below.
                        AdapterLeaveCompOffNew adapterrvCompOff = new AdapterLeaveCompOffNew(getActivity(), R.layout.row_adapter_comp_off_new, arrResult, LeaveCompOff.this);
                        mLayoutManager = new LinearLayoutManager(getActivity());
                        rv_LeaveCompOfflist.setLayoutManager(mLayoutManager);
                        rv_LeaveCompOfflist.setAdapter(adapterrvCompOff);
                    }else{
                        Toast.makeText(getActivity(), "Comp Off not found", Toast.LENGTH_LONG).show();
                        // With no comp-off entries there is nothing to choose, so the user is sent
                        // back to the dashboard.
                        replaceFragment(new LeaveDashboard());

                    }
                }

            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Method for calculating the dates and requesting the comp off list
     *
     * @param strStartDate start date of week
     */
    private void setWeekWithStartEndDates(String strStartDate) {
        // Any parse or format failure lands in the catch at the end, so no request is sent and the
        // user sees nothing.
        try {
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Calendar c = Calendar.getInstance();
            // A supplied start date must be dd-MM-yyyy, or the parse throws and the method stops
            // in the catch.
            if (!strStartDate.equals("NA")) {
                Date d = df.parse(strStartDate);
                c.setTime(d);
            }
            // Moves to the Monday of the calendar's current week. Whether this lands before or
            // after the date depends on the locale's first day of the week.
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

            String firstDayOfWeek = df.format(c.getTime());

            // The end date is the Sunday six days after that Monday.
            c.add(Calendar.DATE, 6);

            String lastDayOfWeek = df.format(c.getTime());

            mCurrentDate = df.format(Calendar.getInstance().getTime());
            // dateCompare returns "YES" when today is strictly before that Sunday, and the
            // case-insensitive check matches it. The end date is therefore capped at today unless
            // today is already that Sunday or later.
            String strCompare = dateCompare(mCurrentDate, lastDayOfWeek);
            if (strCompare.equalsIgnoreCase("Yes")) {
                strFinalEndDate = mCurrentDate;
            } else {
                strFinalEndDate = lastDayOfWeek;
            }


            // Converts dd-MM-yyyy into year-month name-day, for example 07-03-YYYY becomes
            // YYYY-Mar-07.
            String stStartDateInFormat = getFormatedDate(firstDayOfWeek);

            String stEndDateInFormat = getFormatedDate(strFinalEndDate);

            // The request window runs from today minus three months to today plus three months.
            String strCalculate3Months = calculate3MonthsB4Date();
            String strCalculate3MonthsAfterDate = calculate3MonthsAfterDate();

            String strB4DateInFormat2 = getFormatedDate(strCalculate3Months);
            String strAfterDateInFormat2 = getFormatedDate(strCalculate3MonthsAfterDate);
            if (Utility.isNetworkAvailable(getActivity())) {
                callGetCompOffLeaveList(strB4DateInFormat2, strAfterDateInFormat2);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method for formatting date
     *
     * @param strDate get date as sting
     * @return formated date
     */
    private String getFormatedDate(String strDate) {
        // Expects exactly dd-MM-yyyy. With fewer than three dash-separated parts,
        // ArrayIndexOutOfBoundsException is thrown, which setWeekWithStartEndDates catches.
        String[] strSplitDot = strDate.split("-");
        String strsDate = strSplitDot[0];
        String strsMonth = getFormattedMonth(strSplitDot[1]);
        String strsYear = strSplitDot[2];
        // Example: "05-11-YYYY" splits into 05, 11 and YYYY and is rebuilt as "YYYY-Nov-05".
        String strsFormatedDate = strsYear + "-" + strsMonth + "-" + strsDate;
        return strsFormatedDate;
    }

    /**
     * Method for fetching monthly format date
     *
     * @param monthValue get month value as string
     * @return monthName
     */
    public String getFormattedMonth(String monthValue) {
        // Stays null for anything other than the two-digit months 01 to 12, such as "1", and
        // getFormatedDate then embeds the text "null".
        String monthName = null;
        switch (monthValue) {
            case "01":
                monthName = "Jan";
                break;
            case "02":
                monthName = "Feb";
                break;
            case "03":
                monthName = "Mar";
                break;
            case "04":
                monthName = "Apr";
                break;
            case "05":
                monthName = "May";
                break;
            case "06":
                monthName = "Jun";
                break;
            case "07":
                monthName = "Jul";
                break;
            case "08":
                monthName = "Aug";
                break;
            case "09":
                monthName = "Sep";
                break;
            case "10":
                monthName = "Oct";
                break;
            case "11":
                monthName = "Nov";
                break;
            case "12":
                monthName = "Dec";
                break;
            default:
                break;
        }
        return monthName;
    }

    /**
     * Method for date comparisoning
     *
     * @param strFromDate get selected from date
     * @param strToDate   geth selected to date
     * @return YES if the first date is before the second, otherwise NO
     */
    private String dateCompare(String strFromDate, String strToDate) {
        // Stays empty when either date fails to parse, so a caller testing for YES treats that
        // case like NO.
        String finalFlag = "";
        try {
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date startDate = df.parse(strFromDate);
            Date endDate = df.parse(strToDate);
            // The test is strictly before, so two equal dates give NO.
            if (startDate.before(endDate)) {
                finalFlag = "YES";
            } else {
                finalFlag = "NO";
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
        return finalFlag;
    }

    /**
     * Method for calculation of the date 3 months after today for comp off list
     *
     * @return date 3 months after current date
     */
    private String calculate3MonthsAfterDate() {
        Calendar calendarPrev = Calendar.getInstance();
        // Now use today date.
        calendarPrev.add(Calendar.MONTH, 3);
        Date afterCalendarPrev = calendarPrev.getTime();

        // Locale.US formats the digits in ASCII, which the string cases in getFormattedMonth match
        // against.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String strBefore3Months = sdf.format(afterCalendarPrev);

        return strBefore3Months;

    }

    /**
     * Method for calculation of the date 3 months before today for comp off list
     *
     * @return date 3 months before current date
     */

    private String calculate3MonthsB4Date() {
        Calendar calendarPrev = Calendar.getInstance();
        // Now use today date.
        calendarPrev.add(Calendar.MONTH, -3);
        Date beforeCalendarPrev = calendarPrev.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String strBefore3Months = sdf.format(beforeCalendarPrev);

        return strBefore3Months;
    }

    public void replaceFragment(Fragment someFragment) {
        if (someFragment != null) {
            // Each replacement is pushed onto the back stack under the new fragment's class name.
            // The host activity must be MainDashboard, or the cast throws ClassCastException.
            android.support.v4.app.FragmentTransaction transaction = ((MainDashboard) getActivity()).getSupportFragmentManager().beginTransaction().addToBackStack(someFragment.getClass().toString());
            // R.id.frame is the container whose current fragment is swapped out.
            transaction.replace(R.id.frame, someFragment);
            transaction.commit();
        }
    }

    @Override
    public void recyclerViewClicked(View v, int pos) {

        // The origin marker, the stored comp-off name as the selected leave name, and the entry's
        // rule id are put in AppPreference before ApplyLeave is shown.
        appPreference.setApplyLeaveFrom("FrmCompOf");
        appPreference.setSelectedLeaveName(appPreference.getSelectedLeaveCompOffName());
        // pos must be a valid index into arrResult as bound in onSuccess.
        appPreference.setLeaveRuleId(arrResult.get(pos).getCompOffLeaveRuleId());
        replaceFragment(new ApplyLeave());
    }

    @Override
    public void checkRadioBtn(View v, int pos, Boolean vCheck) {
        // Keeps only the latest radio state and row reported by the adapter.
        isRadioBtnCheckedByUser = vCheck;
        mCompOffPos = pos;

    }
}
