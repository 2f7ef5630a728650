/*
 * Fragment screen that lists pending unlock requests for the logged-in approver and lets them
 * approve or reject one. On creation it fetches requests dated from 45 days back to 60 days ahead.
 * It keeps only pending lock-period entries in tmpList and binds them to the RecyclerView through
 * an adapter, which calls back into recyclerViewClicked. That method sends the decision as a
 * second request, and a successful reply stores the outcome in AppPreference, reloads this screen
 * and sends a push notification built from fields captured during the click. Both replies arrive
 * in onSuccess, which tells them apart by their request codes.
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
import com.rendania.globalintranet.adapter.IPMS.AdapterUnlockRequestApproval;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.fragments.MyActionsFragment;
import com.rendania.globalintranet.response.ipms.ResponseUnlockApprovalRequest.UnlockApproveRequestResponse;
import com.rendania.globalintranet.response.ipms.getUnlockApproval.IPMSRespGetUnlockReq;
import com.rendania.globalintranet.response.ipms.getUnlockApproval.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as listener for its own back icon, for both async callback interfaces and for row button
 * clicks from the adapter, so network results and row actions all come back to this instance.
 */
public class UnlockRequestApproval extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler, Utility.RowLeaveApprovalBtnClick {
    View view;
    ImageView iv_ipms;
    RecyclerView rvApproveUnlockRequest;
    LinearLayoutManager mLayoutManager;
    /**
     * Full list from the last 719 reply; only the filtered subset in tmpList is shown.
     */
    List<OwnArray> arrGetUnlockRequest;
    /**
     * Rows handed to the adapter; this class only appends to it, and each new instance starts with
     * it empty.
     */
    ArrayList<OwnArray> tmpList = new ArrayList<>();
     ArrayList<OwnArray> tmpListnew = new ArrayList<>();
    AppPreference appPreference;
    /**
     * apiAction keeps the action label from the last row click so the 720 reply can turn it into a
     * stored push action and a toast.
     */
    String apiAction,strComments="";

    String reqId="";
    /**
     * Captured from the clicked row and later sent under the managerId key in callPushNotifAPI.
     */
    String reqForPerName=null;
    String pushMgrName = null;
    /**
     * Set to approval or booking by onSuccess; the push text embeds the last value set, which is
     * booking when the push is sent.
     */
    String mCategory=null;

    public UnlockRequestApproval() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.unlock_request_approval, container, false);
        init();
        // 45 days before today
        String fromDate = get45DaysPrevNextDate(-45);

        // 60 days after today
        String toDate = get45DaysPrevNextDate(60);

        // Current Month First Date
        getStartDateOfMonth();

        // Without a network only a toast is shown and the list stays empty.
        if (Utility.isNetworkAvailable(getActivity())) {
            callUnlockReuqestDetails(fromDate, toDate);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Returns today shifted by the given number of days, formatted as yyyy-MMM-dd with English
     * month abbreviations; Calendar.add rolls over month and year ends, so an offset of -45 can
     * land in the previous year.
     */
    private String get45DaysPrevNextDate(int previousDays) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        // manipulate date
        c.add(Calendar.DATE, previousDays);
        return dateFormat.format(c.getTime());
    }

    private void init() {
        appPreference = new AppPreference(getActivity());
        iv_ipms = view.findViewById(R.id.iv_ipms);
        rvApproveUnlockRequest = view.findViewById(R.id.rvApproveUnlockRequest);
        iv_ipms.setOnClickListener(this);

    }

    // Current Month First Date
    private String getStartDateOfMonth() {
        // Time fields are reset so the value is midnight on the first of the month, though only
        // the date part is formatted.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        // get start of this month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        return simpleDateFormat.format(calendar.getTime());
    }

    private void callUnlockReuqestDetails(String fromDate, String toDate) {
        // The yyyy-MMM-dd dates contain only letters, digits and hyphens, so they are appended to
        // the query without encoding.
        String url = "https://ipms.intranet.example/ipms/rest/timesheetRequestService/getTimeBookingRequestsForApprove?userLogin=" + appPreference.getloginName() + "&fromDate=" + fromDate + "&toDate=" + toDate;
        JSONArray arrParams = new JSONArray();
        // Request code 719 comes back through getApiName, so onSuccess takes the list branch; the
        // params array is empty.
        new IPMSAsyncClass(getActivity(), 719, this).execute(url, arrParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon leaves this screen for MyActionsFragment.
            case R.id.iv_ipms:
               replaceFragment(new MyActionsFragment());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse responseObj) {
        if (responseObj != null) {
            if (responseObj.getApiName() == 719) {
                mCategory = "approval";
                arrGetUnlockRequest = ((IPMSRespGetUnlockReq) responseObj).getOwnObj().getOwnArray();
                for (int i = 0; i < arrGetUnlockRequest.size(); i++) {
                    // Keeps a row only when status and requestFor are non-null, status is exactly
                    // Pending and requestFor is one of the two lock-period kinds; an Approved row,
                    // or a Pending row of another kind, is skipped. The null checks run first so
                    // the equals calls cannot throw.
                    if (((arrGetUnlockRequest.get(i).getStatus()!=null) && (arrGetUnlockRequest.get(i).getRequestFor()!=null)) &&
                            ((arrGetUnlockRequest.get(i).getStatus().equals("Pending") && ((arrGetUnlockRequest.get(i).getRequestFor().equals("TIME_APPROVAL_IN_LOCK_PERIOD")) || (arrGetUnlockRequest.get(i).getRequestFor().equals("TIME_BOOKING_IN_LOCK_PERIOD"))))))
                        tmpList.add(arrGetUnlockRequest.get(i));
                }
                // With no matching rows the user is sent back to MyActionsFragment instead of
                // seeing an empty list.
                if(tmpList.size()>0) {
                    // Passing this fragment makes the adapter's approve and reject buttons call
                    // recyclerViewClicked.
                    AdapterUnlockRequestApproval adapter = new AdapterUnlockRequestApproval(getActivity(), R.layout.row_unlock_req_approval, tmpList, UnlockRequestApproval.this);
                    // use a linear layout manager
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvApproveUnlockRequest.setLayoutManager(mLayoutManager);
                    // set adapter
                    rvApproveUnlockRequest.setAdapter(adapter);
                }else {
                    // no pending records
                    UnlockRequestApproval.this.replaceFragment(new MyActionsFragment());
                    Toast.makeText(getActivity(),"No pending records found",Toast.LENGTH_SHORT).show();
                }
            } else if (responseObj.getApiName() == 720) {
                mCategory = "booking";

                // getStatus must be non-null here, since trim is called on it directly; trimming
                // lets " Success " still match.
                String status = ((UnlockApproveRequestResponse) responseObj).getStatus().trim();
                if (status.equals("Success")) {
                    // The stored Approved or Rejected word is read back by callPushNotifAPI, so it
                    // must be saved before that call; any other action label leaves the earlier
                    // stored value in place.
                    if(apiAction.equalsIgnoreCase("Approve"))
                        appPreference.setPushAction("Approved");
                    else if(apiAction.equalsIgnoreCase("Reject"))
                        appPreference.setPushAction("Rejected");
                    Toast.makeText(getActivity(), apiAction + " successfully.", Toast.LENGTH_SHORT).show();
                    // A new instance replaces this one and reloads the list in its own
                    // onCreateView, so the row just handled no longer appears once its status is
                    // no longer Pending.
                    UnlockRequestApproval.this.replaceFragment(new UnlockRequestApproval());

                    if (Utility.isNetworkAvailable(getActivity())) {
                        callPushNotifAPI();
                    } else
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), "status is" + status, Toast.LENGTH_SHORT).show();
                }
            }
           else{
              Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }


    // Replacing Fragement
    public void replaceFragment(Fragment someFragment) {
        // A null fragment is ignored.
        if (someFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The back stack entry is named after the new fragment's class, so Back returns to the
            // screen being replaced.
            transaction.addToBackStack(someFragment.getClass().toString());
            transaction.replace(R.id.frame, someFragment);
            transaction.commit();
        }
    }

    /**
     * This screen does not use plain-string results.
     */
    @Override
    public void onSuccessString(String result) {

    }

    // Checking Whether Approved or Declined actions from AdapterUnlockRequestApproval
    @Override
    public void recyclerViewClicked(View v, int position, JSONArray arrayParam, String action) {
        // Kept for the 720 reply, which only arrives after the request below succeeds.
        apiAction = action;
        String requestId = null,comment=null,actions=null;

        try {
            // Each element overwrites the same variables, so the URL and push fields come from the
            // last JSON object in the array.
            for (int i=0;i<arrayParam.length();i++) {
                comment = arrayParam.getJSONObject(i).getString("comment");
                // encode the free-text comment for the query string, keeping spaces as %20
                comment = URLEncoder.encode(comment, "UTF-8").replace("+", "%20");
                requestId = arrayParam.getJSONObject(i).getString("requestId");
                actions = arrayParam.getJSONObject(i).getString("action");

                reqForPerName =  arrayParam.getJSONObject(i).getString("reqForPerName");
                pushMgrName =  arrayParam.getJSONObject(i).getString("pushMgrName");

            }
           // requestId and actions are appended as read from the row, without encoding.
           String  url = "https://ipms.intranet.example/ipms/rest/timesheetRequestService/approveTimeBookingUnlockRequest?approverLogin="
                    + appPreference.getloginName() + "&requestId=" + requestId + "&action=" + actions + "&comment=" + comment;
            if (Utility.isNetworkAvailable(getActivity())) {
                // arrayParam is passed along with the URL; code 720 routes the reply to the
                // decision branch of onSuccess.
                new IPMSAsyncClass(getActivity(), 720, UnlockRequestApproval.this).execute(url, arrayParam);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a push to the requester about the decision, using reqForPerName and the push action
     * stored by onSuccess.
     */
    private void callPushNotifAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                JSONObject paramsObj = new JSONObject();
                paramsObj.put("managerId", reqForPerName);
                paramsObj.put("platform", "Android");
                paramsObj.put("flag", "Unlock Request " + appPreference.getPushAction());
                // With action Approved this reads "<employee name>  has approved your unlock
                // booking request. …", because mCategory is booking by the time this runs.
                paramsObj.put("appliedLaveMsg", appPreference.getEmpName() + "  has " + appPreference.getPushAction().toLowerCase() + " your unlock " + mCategory + " request. You are requested to proceed with further action.");
                // The certificate stream from Utility goes to AsyncTaskApi with the JSON body, and
                // request code 1001 tags the reply.
                InputStream inStream = Utility.getCertificate(getActivity());
                AsyncTaskApi archieveAsyncTask = new AsyncTaskApi(getActivity(), 1001, UnlockRequestApproval.this);
                archieveAsyncTask.execute("https://apilibrary.intranet.example/APNSNotifications/APNSApplyLeave/pushNotification", inStream, paramsObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
    }
}
