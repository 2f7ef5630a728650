/*
 * Lists the user's own additional time booking requests for a window from 45 days back to two
 * months ahead, and reacts to the result of a delete. inIt wires the views, computes both dates
 * and sends the list request under code 800. onSuccess fills the recycler from the 800 response.
 * After a successful delete (code 900) it reloads by pushing a new instance. An empty list or the
 * back arrow returns to IPMSMenu.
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
import com.rendania.globalintranet.adapter.IPMS.AdapterAdditionalBookingRequestList;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList.IPMSGetAdditionalBookingList;
import com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList.OwnArray;
import com.rendania.globalintranet.response.ipms.IPMS_reponseDeleteTBRequest.ResponseDeleteTimeBookingRequest;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class AdditionalBookingRequestList extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler, Utility.RowAdditionlBokingRequestListClick {

    View view;
    AppPreference appPreference;
    ImageView ivBackArrowLeaveDetails;
    RecyclerView rvAdditionalBookingList;

    LinearLayoutManager mLayoutManager;
    /**
     * dateBefore45days writes both fields: today's date and the date 45 days earlier. It returns
     * only the earlier one.
     */
    String strToCurrentDate = "", strFromDatePrevious45Days = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.additional_booking_request_list, container, false);
        inIt();
        return view;
    }

    /**
     * Sends the list request during view creation, after appPreference and the views are set,
     * because the request reads appPreference.
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());
        ivBackArrowLeaveDetails = view.findViewById(R.id.ivBackArrowLeaveDetails);
        rvAdditionalBookingList = view.findViewById(R.id.rvAdditionalBookingList);
        ivBackArrowLeaveDetails.setOnClickListener(this);

        String fromDateStr = dateBefore45days();
        String toDateStr = calculate2MonthsAfterDate();
        if (Utility.isNetworkAvailable(getActivity())) {
            callAdditionalBookingListAPI(fromDateStr, toDateStr);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void callAdditionalBookingListAPI(String fromDateStr, String toDateStr) {
        // The user's login name is the only identity sent with the list request.
        String apiName = appPreference.getloginName();
        // The values are joined into the URL without encoding. The dates use the "yyyy-MMM-dd"
        // form with English month names.
        String URL = "https://portal.example/ipms/rest/timesheetRequestService/getAdditionalTimeBookingRequests?userLogin=" + apiName + "&fromDate=" + fromDateStr + "&toDate=" + toDateStr;

        JSONArray jsonArray = new JSONArray();
        // Code 800 makes the response arrive in onSuccess's list branch.
        new IPMSAsyncClass(getActivity(), 800, AdditionalBookingRequestList.this).execute(URL, jsonArray);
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

    @Override
    public void onSuccess(BaseResponse result) {
        if (result != null) {
            if (result.getApiName() == 800) {
                List<OwnArray> customObject = ((IPMSGetAdditionalBookingList) result).getOwnObj().getOwnArray();
                // An empty list shows a long "no records" toast and goes back to the IPMS menu
                // instead of showing an empty screen.
                if (customObject.size() > 0) {
                    // This fragment is given to the adapter as its
                    // Utility.RowAdditionlBokingRequestListClick row handler.
                    AdapterAdditionalBookingRequestList customAdapter = new AdapterAdditionalBookingRequestList(getContext(), R.layout.row_additional_booking_request_list, customObject, this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvAdditionalBookingList.setLayoutManager(mLayoutManager);
                    rvAdditionalBookingList.setAdapter(customAdapter);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoRecordsFound), Toast.LENGTH_LONG).show();
                    IPMSMenu ipmsMenuFragment = new IPMSMenu();
                    replaceFragment(ipmsMenuFragment);
                }
            } else if (result.getApiName() == 900) {
                String status = ((ResponseDeleteTimeBookingRequest) result).getStatus();
                // The comparison is exact and case-sensitive, unlike the approval screen, so
                // "SUCCESS" counts as a failure.
                if (status.equals("Success")) {
                    Toast.makeText(getContext(), "Additional Booking request has been deleted successfully.", Toast.LENGTH_SHORT).show();
                    // Replaces this screen with a new instance so the list is fetched again
                    // without the deleted request.
                    replaceFragment(new AdditionalBookingRequestList());
                } else {
                    Toast.makeText(getContext(), "Failed to delete booking request.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A null result shows the generic error and keeps the current list.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Goes back 45 days through Calendar.add, which carries over month and year boundaries. The
     * date uses the same English "yyyy-MMM-dd" form as the end date, so both strings have the same
     * shape.
     */
    private String dateBefore45days() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        strToCurrentDate = dateFormat.format(cal.getTime());
        cal.add(Calendar.DATE, -45);
        strFromDatePrevious45Days = dateFormat.format(cal.getTime());
        return strFromDatePrevious45Days;
    }

    /**
     * Adds two calendar months rather than a fixed number of days. Calendar pins the day to the
     * target month's last day, so day 31 moved into a 30-day month becomes day 30.
     */
    private String calculate2MonthsAfterDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 2);
        Date strDate = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        String strCurrentDate = dateFormat.format(strDate);
        return strCurrentDate;
    }

    /**
     * Puts the fragment into R.id.frame and records the transaction on the back stack under its
     * class name. A null fragment is ignored.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            String backStateName = fragment.getClass().toString();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().addToBackStack(backStateName);
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * String results are ignored.
     */
    @Override
    public void onSuccessString(String result) {

    }

}
