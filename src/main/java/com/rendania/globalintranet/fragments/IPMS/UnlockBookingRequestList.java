/*
 * Lists the signed-in user's own requests to unlock time bookings, for a window from 45 days back
 * to two months ahead. init starts a fetch with request code 802, and onSuccess builds the adapter
 * from the returned rows. onSuccess also takes code 902, a delete status, and on success reloads
 * by swapping in a new instance of this fragment. The fragment acts as the adapter's row click
 * handler, and it leaves through replaceFragment, which puts each swap on the back stack.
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
import com.rendania.globalintranet.adapter.IPMS.AdapterUnlockBookingRequestList;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.IPMSDeleteRespUnlockBookingAndApproval.IPMSDeleteUnlockBookingAndApprovalResponse;
import com.rendania.globalintranet.response.ipms.Response_Get_TB_Unlock_Req_List.OwnArray;
import com.rendania.globalintranet.response.ipms.Response_Get_TB_Unlock_Req_List.ResponseGetUnlockTBRequestList;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class UnlockBookingRequestList extends Fragment implements View.OnClickListener, IPMSAsyncClass.ResponseHandler, Utility.RowUnlockRequestListClick {

    View view;
    RecyclerView rvGetUnlockReqList;
    AppPreference appPreference;
    LinearLayoutManager mLayoutManager;
    /**
     * Set only inside dateBefore45days, to today's date and the date 45 days earlier in
     * yyyy-MMM-dd. They stay empty until init runs.
     */
    String strToCurrentDate = "", strFromDatePrevious45Days = "";
    ImageView ivBackArrowLeaveDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field because init and later callbacks look up children
        // from it.
        view = inflater.inflate(R.layout.unlock_booking_request_list, container, false);
        init();
        return view;
    }

    private void init() {
        appPreference = new AppPreference(getActivity());
        ivBackArrowLeaveDetails=view.findViewById(R.id.ivBackArrowLeaveDetails);
        rvGetUnlockReqList = view.findViewById(R.id.rvGetUnlockReqList);
        // The window is computed before the connectivity check, so these dates exist even when no
        // request is sent.
        String fromDate = dateBefore45days();
        String toDate = calculate2MonthsAfterDate();
        // The list view is registered for clicks, but onClick reacts only to the back arrow id, so
        // such clicks do nothing.
        rvGetUnlockReqList.setOnClickListener(this);
        ivBackArrowLeaveDetails.setOnClickListener(this);
        // Offline, only a toast is shown and the list stays empty until the fragment is recreated.
        if (Utility.isNetworkAvailable(getActivity())) {
            callUnlockTimeBookingReqListAPI(fromDate, toDate);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBackArrowLeaveDetails:
                replaceFragment(new IPMSMenu());
                break;
        }
    }

    private void callUnlockTimeBookingReqListAPI(String fromDate, String toDate) {
        // Both dates use yyyy-MMM-dd in the English locale, so the month appears as its English
        // abbreviation.
        String strBaseUrl = "https://intranet-api.example/ipms/rest/timesheetRequestService/getTimeBookingUnlockRequests?userLogin=" + appPreference.getloginName() + "&fromDate=" + fromDate + "&toDate=" + toDate;
        // The parameters all go in the query string; the array sent with the URL is empty.
        JSONArray array = new JSONArray();
        // 802 identifies the unlock time booking request list call
        new IPMSAsyncClass(getActivity(), 802, this).execute(strBaseUrl, array);

    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {

            // The api name on the response separates the list reply from the delete reply, because
            // both arrive through this single callback.
            if (response.getApiName() == 802) {

                ResponseGetUnlockTBRequestList responsenew = (ResponseGetUnlockTBRequestList) response;
                List<OwnArray> ownArray = responsenew.getOwnObj().getOwnArray();

                // With rows, the list gets a new vertical layout manager and adapter. With none, a
                // toast is shown and the user is sent back to the menu.
                if (ownArray.size() > 0) {
                    AdapterUnlockBookingRequestList Adapter = new AdapterUnlockBookingRequestList(getContext(), R.layout.row_unlock_booking_req_list, ownArray, this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvGetUnlockReqList.setLayoutManager(mLayoutManager);
                    rvGetUnlockReqList.setAdapter(Adapter);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoRecordsFound), Toast.LENGTH_LONG).show();
                    replaceFragment(new IPMSMenu());
                }

            } else if (response.getApiName() == 902) {
                // 902 is the delete unlock time booking request result
                IPMSDeleteUnlockBookingAndApprovalResponse resp = (IPMSDeleteUnlockBookingAndApprovalResponse) response;

                // Only the exact string "Success" counts. Anything else shows the failure toast
                // and keeps the current list on screen.
                if (resp.getStatus().equals("Success")) {
                    Toast.makeText(getContext(), "Unlock TimeBooking request has been deleted successfully.", Toast.LENGTH_SHORT).show();
                    // A new instance runs init again, so the list is fetched fresh with a
                    // recomputed window.
                    replaceFragment(new UnlockBookingRequestList());
                } else {
                    Toast.makeText(getContext(), "Failed to delete booking request.", Toast.LENGTH_SHORT).show();
                }

            }

        } else {
            // A null response, whether from the list load or the delete, gets the generic error
            // toast.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns now minus 45 days. The DATE field rolls over month and year, so day 20 minus 45 days
     * gives day 6 of the month before when that month has 31 days.
     */
    private String dateBefore45days() {
        final String OLD_FORMAT = "yyyy-MMM-dd";
        final String NEW_FORMAT = "yyyy-MMM-dd";

        String newDateString = "";
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        strToCurrentDate = sdf.format(c.getTime());
        c.add(Calendar.DATE, -45);
        sdf = new SimpleDateFormat(NEW_FORMAT, Locale.ENGLISH);
        newDateString = sdf.format(c.getTime());
        strFromDatePrevious45Days = sdf.format(c.getTime());
        return newDateString;

    }

    /**
     * Moves two calendar months ahead and clamps the day to the target month's length, so day 31
     * becomes day 30 when that month has 30 days.
     */
    private String calculate2MonthsAfterDate() {

        final String NEW_FORMAT = "yyyy-MMM-dd";
        String newDateString = "";
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 2);
        Date dateTwoMonthsAhead = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(NEW_FORMAT, Locale.ENGLISH);
        newDateString = sdf.format(dateTwoMonthsAhead);

        return newDateString;
    }

    /**
     * Ignores null. Otherwise it replaces the frame container's content and pushes the step on the
     * back stack under the class string. commit throws IllegalStateException once the activity has
     * saved its state.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction().
                    addToBackStack(fragment.getClass().toString());
            transaction.replace(R.id.frame, fragment);
            transaction.commit();
        }
    }
}
