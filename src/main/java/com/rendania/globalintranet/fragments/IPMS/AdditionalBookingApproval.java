/*
 * Shows the approver's pending additional time booking requests and sends the approver's decision
 * on one of them. onCreateView requests the list under code 718 for a window from 45 days back to
 * 60 days ahead. onSuccess keeps only rows whose status is "Pending" and gives them to the
 * adapter, with this fragment as the row click handler. The click callbacks store apiAction,
 * reqForName and pushMgrName in fields, then send the decision under code 717 or 1005. The 717
 * success branch reads apiAction and reqForName again, so those fields must be set before that
 * response arrives. Each success path reloads by replacing this screen with a new instance.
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
import com.rendania.globalintranet.adapter.IPMS.AdapterAdditionalBookingApproval;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.fragments.MyActionsFragment;
import com.rendania.globalintranet.response.ipms.AdditionalTBApproveResponse.AdditionalTimeBookingApproveResponse;
import com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB.IPMSATBDisplayResp;
import com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB.OwnArray;
import com.rendania.globalintranet.response.secondlevelapprover.SecondLevelApproverRes;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdditionalBookingApproval extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler, Utility.RowATBapprovalBtnClick {

    View view;
    AppPreference appPreference;

    ImageView iv_BackTravelAdditonalTimeBooking;
    RecyclerView rvAdditionalTimeBookingApproval;

    LinearLayoutManager mLayoutManager;
    int mSelectedTBRecordPosition;

    /**
     * Holds the whole list from the last 718 response, including rows that are not pending.
     */
    List<OwnArray> arrResult;
    /**
     * Only the 718 response fills this list, and it clears the list first, so reloading this
     * instance does not repeat rows.
     */
    ArrayList<OwnArray> pendingList = new ArrayList<>();
    /**
     * Set by both click callbacks. The 717 branch compares it, ignoring case, with "Approve",
     * "Send Back" and "Reject"; any other value leaves the stored push action unchanged but is
     * still shown in the toast.
     */
    String apiAction;
    /**
     * Both are taken from the last object of the click's JSON array. reqForName is later sent as
     * "managerId" in the push notification.
     */
    String reqForName = null, pushMgrName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.additional_booking_approval, container, false);
        inIt();
        // The start date is today minus 45 days and the end date is today plus 60 days. Both are
        // formatted the same way, so the server receives a matching pair.
        String fromDateStr = get45DaysPrevNextDate(-45);
        String toDateStr = get45DaysPrevNextDate(60);
        if (Utility.isNetworkAvailable(getActivity())) {
            callDisplayAdditionalTimeBookingAPI(fromDateStr, toDateStr);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Adds the signed day offset to today through Calendar.add, which carries over month and year
     * boundaries, so negative values go back in time. The offset can be any value despite the
     * name; 60 is used for the end date. Locale.ENGLISH keeps the month abbreviation in English
     * whatever the device language is.
     */
    private String get45DaysPrevNextDate(int days) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return dateFormat.format(cal.getTime());
    }

    private void callDisplayAdditionalTimeBookingAPI(String fromDateStr, String toDateStr) {
        String apiName = appPreference.getloginName();
        JSONArray jsonArray = new JSONArray();
        // The login name and dates are joined into the query without encoding, and an empty JSON
        // array goes along with the request.
        String URL = "https://portal.example/ipms/rest/timesheetRequestService/getTimeBookingRequestsForApprove?userLogin=" + apiName + "&fromDate=" + fromDateStr + "&toDate=" + toDateStr + "&requestFor=ADDITIONAL_TIME_BOOKING";
        // Passing this fragment as the handler routes the response to onSuccess with getApiName()
        // equal to 718.
        new IPMSAsyncClass(getActivity(), 718, AdditionalBookingApproval.this).execute(URL, jsonArray);

    }

    /**
     * Must run before any request is sent, because the request methods read appPreference.
     * onCreateView calls it first for that reason.
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());

        iv_BackTravelAdditonalTimeBooking = view.findViewById(R.id.iv_BackTravelAdditonalTimeBooking);
        rvAdditionalTimeBookingApproval = view.findViewById(R.id.rvAdditionalTimeBookingApproval);
        iv_BackTravelAdditonalTimeBooking.setOnClickListener(this);
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result != null) {
            if (result.getApiName() == 718) {
                arrResult = ((IPMSATBDisplayResp) result).getOwnObj().getOwnArray();
                pendingList.clear();
                for (int i = 0; i < arrResult.size(); i++) {
                    // Rows with a null status are skipped before equals is called. The test is
                    // case-sensitive, so "pending" in lower case is not kept.
                    if (arrResult.get(i).getStatus() != null) {
                        if (arrResult.get(i).getStatus().equals("Pending")) {
                            pendingList.add(arrResult.get(i));
                        }
                    }
                }

                // With no pending rows the screen does not stay empty: it shows a toast and moves
                // to MyActionsFragment.
                if (pendingList.size() > 0) {
                    // This fragment is passed as the adapter's Utility.RowATBapprovalBtnClick
                    // handler, the interface that declares the two click callbacks below.
                    AdapterAdditionalBookingApproval addtionalTimebookingAdapter = new AdapterAdditionalBookingApproval(getContext(), R.layout.row_additionaltimebooking_approval, pendingList, this);
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvAdditionalTimeBookingApproval.setLayoutManager(mLayoutManager);
                    rvAdditionalTimeBookingApproval.setAdapter(addtionalTimebookingAdapter);
                } else {
                    Toast.makeText(getActivity(), "No pending records found", Toast.LENGTH_SHORT).show();
                    MyActionsFragment myActionsFragment = new MyActionsFragment();
                    replaceFragment(myActionsFragment);
                }


            } else if (result.getApiName() == 717) {
                // The status is trimmed and then compared ignoring case, so " SUCCESS " counts as
                // success.
                String status = ((AdditionalTimeBookingApproveResponse) result).getStatus().trim();
                if (status.equalsIgnoreCase("Success")) {
                    // Maps the stored action to the past-tense word that callPushNotifAPI puts
                    // into the notification title and text.
                    if (apiAction.equalsIgnoreCase("Approve")) {
                        appPreference.setPushAction("Approved");
                    } else if (apiAction.equalsIgnoreCase("Send Back")) {
                        appPreference.setPushAction("Sent Back");
                    } else if (apiAction.equalsIgnoreCase("Reject")) {
                        appPreference.setPushAction("Rejected");
                    }

                    Toast.makeText(getActivity(), apiAction + " successfully.", Toast.LENGTH_SHORT).show();
                    // The reload is committed before the push call. callPushNotifAPI still runs on
                    // this instance and uses its fields and activity.
                    replaceFragment(new AdditionalBookingApproval());
                    if (Utility.isNetworkAvailable(getActivity())) {
                        callPushNotifAPI();
                    } else
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other status is shown as is, with no reload and no push. The text is
                    // joined without a space, for example "status isFailure".
                    Toast.makeText(getActivity(), "status is" + status, Toast.LENGTH_SHORT).show();
                }
            } else if (result.getApiName() == 1005) {
                // A 1005 success reloads the list but does not set a push action or send a
                // notification.
                String status = ((SecondLevelApproverRes) result).getOwnObj().getOwnArray().getStatus();
                if (status.equalsIgnoreCase("Success")) {
                    Toast.makeText(getActivity(), "Your request has been processed successfully.", Toast.LENGTH_SHORT).show();
                    replaceFragment(new AdditionalBookingApproval());
                } else {
                    Toast.makeText(getActivity(), "Your request has failed, please try again", Toast.LENGTH_SHORT).show();
                }
            } else if (result.getApiName() == 804) {
                // Handled exactly like 1005.
                String status = ((SecondLevelApproverRes) result).getOwnObj().getOwnArray().getStatus();
                if (status.equalsIgnoreCase("Success")) {
                    Toast.makeText(getActivity(), "Your request has been processed successfully.", Toast.LENGTH_SHORT).show();
                    replaceFragment(new AdditionalBookingApproval());
                } else {
                    Toast.makeText(getActivity(), "Your request has failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A null result shows the generic error message and leaves the screen as it is.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_BackTravelAdditonalTimeBooking:
                MyActionsFragment myActionsFragment = new MyActionsFragment();
                replaceFragment(myActionsFragment);
                break;


        }
    }

    /**
     * Swaps the fragment in the activity's R.id.frame container and adds the transaction to the
     * back stack under the new fragment's class name, so Back returns to this screen. A null
     * fragment is ignored.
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

    @Override
    public void recyclerViewClickedForUKChinaContractualUsers(View v, int position, JSONArray jsonArray, String apiAction, String workflowstage) {
        this.mSelectedTBRecordPosition = position;
        this.apiAction = apiAction;
        String comment = null, requestIds = null, actionapi = null;
        try {
            // Each pass overwrites the same variables, so only the last object's values are used.
            // An empty array leaves them null, and the URL then contains the text "null".
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString throws JSONException for a missing key. That jumps to the catch block,
                // and nothing is sent.
                comment = jsonArray.getJSONObject(i).getString("comment");

                // The comment is URL-encoded, with spaces sent as %20.
                comment = URLEncoder.encode(comment, "UTF-8").replace("+", "%20");
                requestIds = jsonArray.getJSONObject(i).getString("requestId");
                actionapi = jsonArray.getJSONObject(i).getString("action");
                reqForName = jsonArray.getJSONObject(i).getString("reqForName");
                pushMgrName = jsonArray.getJSONObject(i).getString("pushMgrName");

            }
            // Only the comment is encoded. The login name, request id, stage names and action go
            // into the URL as they are.
            String URL = "https://portal.example/ipms/rest/timesheetRequestService/signoffActionTimeBookingRequest?approverLogin=" + appPreference.getloginName() + "&requestId=" + requestIds + "&toAndFromWorkflowStageNames=" + workflowstage + "&action=" + actionapi + "&comment=" + comment;
            if (Utility.isNetworkAvailable(getActivity())) {
                new IPMSAsyncClass(getActivity(), 1005, AdditionalBookingApproval.this).execute(URL, jsonArray);
            } else
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure is only printed, so the user gets no message and the screen stays
            // unchanged.
            e.printStackTrace();
        }

    }

    @Override
    public void recyclerViewClicked(View v, int position, JSONArray jsonArray, String apiAction) {
        // The action label stored here is what the 717 response branch later reads to choose the
        // push action.
        this.mSelectedTBRecordPosition = position;
        this.apiAction = apiAction;
        String comment = null, requestIds = null, actionapi = null;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                comment = jsonArray.getJSONObject(i).getString("comment");

                // URLEncoder writes spaces as "+", and the replace turns them into "%20", so
                // "needs more hours" becomes "needs%20more%20hours". A typed "+" is already "%2B"
                // at this point, so the replace does not change it.
                comment = URLEncoder.encode(comment, "UTF-8").replace("+", "%20");
                requestIds = jsonArray.getJSONObject(i).getString("requestId");
                actionapi = jsonArray.getJSONObject(i).getString("action");
                reqForName = jsonArray.getJSONObject(i).getString("reqForName");
                pushMgrName = jsonArray.getJSONObject(i).getString("pushMgrName");

            }
            String URL = "https://portal.example/ipms/rest/timesheetRequestService/approveTimeBookingRequest?approverLogin=" + appPreference.getloginName() + "&requestId=" + requestIds + "&action=" + actionapi + "&comment=" + comment;
            if (Utility.isNetworkAvailable(getActivity())) {
                // Code 717 routes the reply to the branch that records the push action and
                // notifies the requester.
                new IPMSAsyncClass(getActivity(), 717, AdditionalBookingApproval.this).execute(URL, jsonArray);
            } else
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the notification JSON and posts it with a certificate stream through AsyncTaskApi
     * under code 1001. Example: with push action "Approved", the flag is "Additional Booking
     * Request Approved" and the text is the approver's name followed by "  has approved your
     * additional booking request…". The name is followed by two spaces.
     */
    private void callPushNotifAPI() {
        ////SEND PUSH NOTIFICATION TO EMPLOYEE: START
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                JSONObject jsonObjectParams = new JSONObject();
                jsonObjectParams.put("managerId", reqForName);
                jsonObjectParams.put("platform", "Android");
                jsonObjectParams.put("flag", "Additional Booking Request " + appPreference.getPushAction());
                // getPushAction() must return a value here. A null would throw in toLowerCase, the
                // catch block would print it, and no notification would be sent.
                jsonObjectParams.put("appliedLaveMsg", appPreference.getEmpName() + "  has " + appPreference.getPushAction().toLowerCase() + " your additional booking request. You are requested to proceed with further action.");

                if (Utility.isNetworkAvailable(getActivity())) {
                    // The certificate stream is read from Utility and passed with the request so
                    // AsyncTaskApi can use it for the connection.
                    InputStream certificate = Utility.getCertificate(getActivity());
                    AsyncTaskApi callAPI = new AsyncTaskApi(getActivity(), 1001, AdditionalBookingApproval.this);
                    callAPI.execute("https://notify.example/APNSNotifications/APNSApplyLeave/pushNotification", certificate, jsonObjectParams);

                } else
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        ////SEND PUSH NOTIFICATION TO EMPLOYEE: END
    }

}
