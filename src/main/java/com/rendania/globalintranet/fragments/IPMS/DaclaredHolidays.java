/*
 * Fetches the user's declared holidays for the current calendar year, with weekends excluded by a
 * request flag, and lists the upcoming ones before the past ones. inIt computes January 1 and
 * December 31 of this year and sends the request under code 716. onSuccess parses each holiday's
 * date, compares it with today and sorts it into one of two lists. getFormattedMonth converts the
 * month name to a two-digit number so that parsing can work. If the server returns nothing, the
 * screen goes back to IPMSMenu.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.adapter.IPMS.AdapterDaclaredHolidays;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.holdy.IPMSHolidayList;
import com.rendania.globalintranet.response.ipms.holdy.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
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

public class DaclaredHolidays extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler, Utility.RowLeaveApprovalBtnClick {

    View view;
    AppPreference appPreference;
    ImageView ivBackArrowLeaveDetails;
    RecyclerView rvIPMSEmpHolidays;

    LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.declared_holidays, container, false);
        inIt();
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        ivBackArrowLeaveDetails = view.findViewById(R.id.ivBackArrowLeaveDetails);
        rvIPMSEmpHolidays = view.findViewById(R.id.rvIPMSEmpHolidays);
        ivBackArrowLeaveDetails.setOnClickListener(this);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Calendar calFrom = Calendar.getInstance();
        // The month and day fields are only resolved at getTime, so setting the day before the
        // month still gives January 1 of the current year.
        calFrom.set(Calendar.DAY_OF_MONTH, 1);
        calFrom.set(Calendar.MONTH, 0);
        String strFromDate = dateFormat.format(calFrom.getTime());

        Calendar calYearEnd = Calendar.getInstance();
        // Both fields are set before getTime, so Calendar resolves them together as December 31.
        // This holds even when the current month has fewer than 31 days.
        calYearEnd.set(Calendar.DAY_OF_MONTH, 31);
        calYearEnd.set(Calendar.MONTH, 11);
        String strToDate = dateFormat.format(calYearEnd.getTime());

        //Call Leave Details API to fetch List of Holidays
        if (Utility.isNetworkAvailable(getActivity())) {
            callLeaveDetailsAPI(strFromDate, strToDate);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void callLeaveDetailsAPI(String fromDate, String toDate) {
        String apiName = appPreference.getloginName();
        // includeWeekend=false asks for holidays without weekend days. Code 716 routes the reply
        // to onSuccess.
        String URL = "https://portal.example/ipms/rest/leaveManagementService/getEmployeeHolidayList?userLogin=" + apiName + "&fromDate=" + fromDate + "&toDate=" + toDate + "&includeWeekend=false";

        JSONArray jsonArray = new JSONArray();
        new IPMSAsyncClass(getActivity(), 716, DaclaredHolidays.this).execute(URL, jsonArray);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackArrowLeaveDetails:
                IPMSMenu ipmsMenuFragment = new IPMSMenu();
                replaceFragment(ipmsMenuFragment);
                break;
        }
    }

    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            String backStateName = fragment.getClass().toString();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().addToBackStack(backStateName);
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Row actions do nothing on this screen.
     */
    @Override
    public void recyclerViewClicked(View v, int position, JSONArray jsonArray, String apiAction) {

    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result != null) {
            if (result.getApiName() == 716) {
                List<OwnArray> customObject = ((IPMSHolidayList) result).getOwnObj().getOwnArray();
                List<OwnArray> listHolidayFuture = new ArrayList<>();
                List<OwnArray> listHolidayPast = new ArrayList<>();

                for (int i = 0; i < customObject.size(); i++) {
                    // The date string is split on "-" into year, month and day, with the month as
                    // a three-letter English name. A string with fewer than three parts throws
                    // ArrayIndexOutOfBoundsException, which nothing here catches.
                    String hmData = customObject.get(i).getDateString();
                    String[] strArray = hmData.split("-");
                    String strYear = strArray[0];
                    String strMonth = strArray[1];
                    String strDate = strArray[2];
                    // An unknown month name gives null, so the combined string contains "null".
                    // The parse below then fails, the exception is printed, and that holiday
                    // appears in neither list.
                    String monthNew = getFormattedMonth(strMonth);

                    // Rebuilds the date as day-month-year with a numeric month. For example, parts
                    // year, "Mar" and "05" become "05-03-" followed by the year.
                    String strCombineHolidayDates = strDate + "-" + monthNew + "-" + strYear;
                    // check past holidays and future holidays
                    String strCurrentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        Date currentDate = originalFormat.parse(strCurrentDate);
                        Date holidayDate = originalFormat.parse(strCombineHolidayDates);
                        // The holiday counts as past only if it falls strictly before today.
                        if (currentDate.after(holidayDate)) {
                            listHolidayPast.add(customObject.get(i));
                        } else {
                            listHolidayFuture.add(customObject.get(i));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Upcoming holidays come first and past ones follow, each group in the order the
                // server returned them.
                listHolidayFuture.addAll(listHolidayPast);
                // This checks the server list, not the sorted list. If every entry fails to parse,
                // the adapter gets an empty list instead of sending the user back to the menu.
                if (customObject.size() > 0) {
                    AdapterDaclaredHolidays customAdapter = new AdapterDaclaredHolidays(getContext(), R.layout.row_declared_holidays, listHolidayFuture, this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvIPMSEmpHolidays.setLayoutManager(mLayoutManager);
                    rvIPMSEmpHolidays.setAdapter(customAdapter);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoRecordsFound), Toast.LENGTH_LONG).show();
                    IPMSMenu ipmsMenuFragment = new IPMSMenu();
                    replaceFragment(ipmsMenuFragment);
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccessString(String result) {

    }

    /**
     * Maps a three-letter English month name, case-sensitive, to "01" through "12". Any other
     * text, such as "MAR" or "March", gives null. A null argument throws NullPointerException at
     * the switch.
     */
    public String getFormattedMonth(String strMonth) {
        String monthNew = null;
        switch (strMonth) {
            case "Jan":
                monthNew = "01";
                break;
            case "Feb":
                monthNew = "02";
                break;
            case "Mar":
                monthNew = "03";
                break;
            case "Apr":
                monthNew = "04";
                break;
            case "May":
                monthNew = "05";
                break;
            case "Jun":
                monthNew = "06";
                break;
            case "Jul":
                monthNew = "07";
                break;
            case "Aug":
                monthNew = "08";
                break;
            case "Sep":
                monthNew = "09";
                break;
            case "Oct":
                monthNew = "10";
                break;
            case "Nov":
                monthNew = "11";
                break;
            case "Dec":
                monthNew = "12";
                break;
        }
        return monthNew;
    }

}
