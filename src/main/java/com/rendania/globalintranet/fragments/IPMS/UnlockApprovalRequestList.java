/*
 * Lists the signed-in user's unlock approval requests. On view creation it builds a window running
 * from 45 days back to two months ahead, asks for the list with request code 803, and fills the
 * RecyclerView when onSuccess receives the reply. The same onSuccess also takes code 901, a delete
 * status, and on success reloads by swapping in a fresh instance of this fragment. Every move to
 * another screen goes through replaceFragment, and the instance is handed to the row adapter as
 * its click handler.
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
import com.rendania.globalintranet.adapter.IPMS.AdapterUnlockApprovalRequestList;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.IPMSDeleteRespUnlockBookingAndApproval.IPMSDeleteUnlockBookingAndApprovalResponse;
import com.rendania.globalintranet.response.ipms.IPMS_Get_Unlock_Approval_Req_List.OwnArray;
import com.rendania.globalintranet.response.ipms.IPMS_Get_Unlock_Approval_Req_List.ResponseUnlockTBApprovalList;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class UnlockApprovalRequestList extends Fragment implements View.OnClickListener, IPMSAsyncClass.ResponseHandler, Utility.RowUnlockApprovalRequestListClick {

    View view;
    RecyclerView rvGetUnlockReqApprovalList;
    AppPreference appPreference;
    LinearLayoutManager mLayoutManager;
    /**
     * Filled only as a side effect of dateBefore45days: today's date and the date 45 days back,
     * both as yyyy-MMM-dd. They hold empty strings until init has run.
     */
    String strToCurrentDate = "", strFromDatePrevious45Days = "";
    ImageView ivBackArrowLeaveDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before init, because init looks up its child views from it.
        view = inflater.inflate(R.layout.unlock_approval_request_list, container, false);
        init();
        return view;
    }

    private void init() {
        appPreference = new AppPreference(getActivity());
        ivBackArrowLeaveDetails=view.findViewById(R.id.ivBackArrowLeaveDetails);
        rvGetUnlockReqApprovalList = view.findViewById(R.id.rvGetUnlockReqApprovalList);
        // Both dates are worked out before the network check, so the date fields are set even when
        // the device is offline.
        String fromDate = dateBefore45days();
        String toDate = calculate2MonthsAfterDate();
        // onClick handles only the back arrow id, so a click on the list view itself falls through
        // the switch and does nothing.
        rvGetUnlockReqApprovalList.setOnClickListener(this);
        ivBackArrowLeaveDetails.setOnClickListener(this);
        // With no connection the only result is a toast; the list stays empty and no retry is
        // scheduled.
        if (Utility.isNetworkAvailable(getActivity())) {
            callUnlockTBAprrovalvalReqListAPI(fromDate, toDate);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }

    private void callUnlockTBAprrovalvalReqListAPI(String fromDate, String toDate) {
        // Both dates use yyyy-MMM-dd with the English locale, so the month part is the English
        // abbreviation.
        String strBaseUrl = "https://intranet-api.example/ipms/rest/timesheetRequestService/getTimeBookingUnlockApprovalRequests?userLogin=" + appPreference.getloginName() + "&fromDate=" + fromDate + "&toDate=" + toDate;
        // All parameters travel in the query string, so the array passed alongside the URL is
        // empty.
        JSONArray array = new JSONArray();
        // 803 identifies the unlock approval request list call
        new IPMSAsyncClass(getActivity(), 803, this).execute(strBaseUrl, array);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBackArrowLeaveDetails:
                replaceFragment(new IPMSMenu());
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {

            // The response's api name tells which request it answers, so this one callback serves
            // both the list load and the delete.
            if (response.getApiName() == 803) {

                ResponseUnlockTBApprovalList responsenew = (ResponseUnlockTBApprovalList) response;
                List<OwnArray> ownArray = responsenew.getOwnObj().getOwnArray();

                // An empty list shows a no-records toast and returns to the menu rather than
                // leaving a blank screen.
                if (ownArray.size() > 0) {
                    AdapterUnlockApprovalRequestList Adapter = new AdapterUnlockApprovalRequestList(getContext(), R.layout.row_unlock_aaproval_req_list, ownArray, this);
                    // A new layout manager and adapter are built on every 803 reply, replacing any
                    // earlier ones.
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvGetUnlockReqApprovalList.setLayoutManager(mLayoutManager);
                    rvGetUnlockReqApprovalList.setAdapter(Adapter);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoRecordsFound), Toast.LENGTH_LONG).show();
                    replaceFragment(new IPMSMenu());
                }

            } else if (response.getApiName() == 901) {
                // 901 is the delete unlock approval request result
                IPMSDeleteUnlockBookingAndApprovalResponse resp = (IPMSDeleteUnlockBookingAndApprovalResponse) response;

                // The status must equal exactly "Success", case-sensitive. Any other value counts
                // as failure and the current list is left as it is.
                if (resp.getStatus().equals("Success")) {
                    Toast.makeText(getContext(), "Unlock Approval request has been deleted successfully.", Toast.LENGTH_SHORT).show();
                    // Reloads by replacing this fragment with a new instance, whose init fetches
                    // again with fresh dates. This also adds a back-stack entry.
                    replaceFragment(new UnlockApprovalRequestList());
                } else {
                    Toast.makeText(getContext(), "Failed to delete booking request.", Toast.LENGTH_SHORT).show();
                }

            }

        } else {
            // A null response, whichever request it answers, gets the generic error toast.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the date 45 days before now. Calendar.add with DATE rolls across month and year
     * boundaries: from day 20, going back 45 days lands on day 6 of the previous month when that
     * month has 31 days.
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
     * Adds two calendar months, not a fixed day count. If the target month is shorter, the day is
     * clamped, so day 31 becomes day 30 in a 30-day month.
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
     * A null fragment is ignored. Each swap goes on the back stack, named by the fragment's class
     * string, so Back returns to the screen that was replaced. commit throws IllegalStateException
     * if it is called after the activity has saved its state.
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
