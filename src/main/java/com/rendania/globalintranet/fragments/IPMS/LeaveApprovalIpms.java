/*
 * Lists leave requests awaiting the signed-in approver's decision and sends each decision. On
 * opening it posts the leave IDs in the static MyActionsFragment.myLeaveIds to the
 * pending-approval API (507); a non-empty result fills the RecyclerView, and an empty one returns
 * to MyActionsFragment. A row action comes back through recyclerViewClicked, which records the row
 * and action and posts the adapter's JSON to the approve API (508). On a success status the leave
 * ID is removed from the shared list, the screen reloads with what remains, and a push
 * notification (1001) tells the requester the outcome.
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
import com.rendania.globalintranet.adapter.IPMS.AdapterLeaveApprovalIpms;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.fragments.MyActionsFragment;
import com.rendania.globalintranet.response.ipms.ipms_leave_approval.IpmsLeaveApproval;
import com.rendania.globalintranet.response.ipms.ipms_leave_approval.OwnArray;
import com.rendania.globalintranet.response.ipms.leave_app_rej_send.LeaveApprovalStatus;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Utility.RowLeaveApprovalBtnClick so the adapter can report row button taps back here.
 */
public class LeaveApprovalIpms extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler, Utility.RowLeaveApprovalBtnClick {
    View view;
    RecyclerView rvMyLeaves;
    LinearLayoutManager mLayoutManager;
    ImageView ivBackArrowLeave;
    /**
     * Set from the 507 reply and given to the adapter, so a row position the adapter reports
     * indexes this same list.
     */
    List<OwnArray> arrResult;

    AdapterLeaveApprovalIpms adapter;

    AppPreference appPreference;

    /**
     * Index of the row acted on. After success that row's leave ID is removed from
     * MyActionsFragment.myLeaveIds.
     */
    int mSelectedTBRecordPosition;
    /**
     * Label of the last row action; it appears in the success toast and is mapped to the
     * notification wording.
     */
    String apiAction;
    /**
     * Both are read from the clicked row, and reqForName is sent as the notification recipient.
     */
    String reqForName = null, pushMgrName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.leave_approval_ipms_rv, container, false);
        inIt();

        // With no network nothing is requested and the list stays empty.
        if (Utility.isNetworkAvailable(getActivity())) {
            callDisplayPendingLeavesAPI();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    private void callDisplayPendingLeavesAPI() {
        JSONArray jsonArray = new JSONArray();
        // Builds one {"leaveId": id} object per ID, in list order; an empty list sends an empty
        // array.
        for (int i = 0; i < MyActionsFragment.myLeaveIds.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("leaveId", MyActionsFragment.myLeaveIds.get(i));
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        IPMSAsyncClass asyncTaskApi = new IPMSAsyncClass(getActivity(), 507, this);
        asyncTaskApi.execute("https://timesheets.example/ipms/rest/leaveManagementService/getPendingLeaveApprovalDetails", jsonArray);
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());

        rvMyLeaves = view.findViewById(R.id.rvMyLeaves);
        ivBackArrowLeave = view.findViewById(R.id.ivBackArrowLeave);
        ivBackArrowLeave.setOnClickListener(this);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.getApiName() == 507) {
                IpmsLeaveApproval ipmsLeaveApproval = (IpmsLeaveApproval) baseResponse;
                arrResult = ipmsLeaveApproval.getOwnObj().getOwnArray();

                // An empty result sends the user back to MyActionsFragment instead of showing an
                // empty list.
                if (arrResult.size() > 0) {
                    adapter = new AdapterLeaveApprovalIpms(getContext(), R.layout.row_leave_approval_ipms, arrResult, this);

                    mLayoutManager = new LinearLayoutManager(getActivity());
                    rvMyLeaves.setLayoutManager(mLayoutManager);
                    rvMyLeaves.setAdapter(adapter);

                } else {
                    replaceFragment(new MyActionsFragment());
                }

            } else if (baseResponse.getApiName() == 508) {
                LeaveApprovalStatus leaveApprovalStatus = (LeaveApprovalStatus) baseResponse;
                // Only the first element's status is checked, against "Sucess" spelled as here
                // with case ignored; any other value shows that element's message instead.
                if (((com.rendania.globalintranet.response.ipms.leave_app_rej_send.OwnArray) leaveApprovalStatus.getOwnObj().getOwnArray().get(0)).getStatus().equalsIgnoreCase("Sucess")) {
                    //to remove the decided leave's ID from myLeaveIds arrList
                    MyActionsFragment.myLeaveIds.remove(arrResult.get(mSelectedTBRecordPosition).getLeaveID());

                    Toast.makeText(getActivity(), apiAction + " successfully.", Toast.LENGTH_SHORT).show();
                    // The new instance runs the 507 request again with the shorter ID list, and
                    // once nothing is pending it goes back to MyActionsFragment.
                    replaceFragment(new LeaveApprovalIpms());

                    //callPushNotifAPI after approving for particular employee
                    String strFlag = null;
                    if (Utility.isNetworkAvailable(getActivity())) {
                        // Maps the action to past tense: Approve to Approved, Send Back to Sent
                        // Back, Reject to Rejected. Any other label leaves strFlag null, which
                        // then fails inside callPushNotifAPI's try block, so no notification is
                        // sent.
                        if (apiAction.equalsIgnoreCase("Approve")) {
                            strFlag = "Approved";
                        } else if (apiAction.equalsIgnoreCase("Send Back")) {
                            strFlag = "Sent Back";
                        } else if (apiAction.equalsIgnoreCase("Reject")) {
                            strFlag = "Rejected";
                        }
                        callPushNotifAPI(strFlag);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String message = ((com.rendania.globalintranet.response.ipms.leave_app_rej_send.OwnArray) leaveApprovalStatus.getOwnObj().getOwnArray().get(0)).getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    public void replaceFragment(Fragment someFragment) {
        Fragment fragment = someFragment;
        if (fragment != null) {
            // Uses the activity's fragment manager and names the back-stack entry after the new
            // fragment's class.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackArrowLeave:
                replaceFragment(new MyActionsFragment());
                break;
        }
    }

    @Override
    public void onSuccessString(String str) {
    }

    @Override
    public void recyclerViewClicked(View v, int position, JSONArray jsonArray, String strFlag) {
        // The request body comes ready-made from the adapter; this method only remembers the row
        // and action for the 508 reply.
        mSelectedTBRecordPosition = position;
        apiAction = strFlag;

        reqForName = arrResult.get(position).getEmployeeNumber();
        pushMgrName = arrResult.get(position).getEmployeeName();

        //to call approveLeave API_508
        String URL = "https://timesheets.example/ipms/rest/leaveManagementService/approveLeave" + "?approverLogin=" + appPreference.getloginName();

        if (Utility.isNetworkAvailable(getActivity())) {
            IPMSAsyncClass asyncTaskApi = new IPMSAsyncClass(getActivity(), 508, this);
            asyncTaskApi.execute(URL, jsonArray);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }

    // 1001, push notif manager leave approval API
    private void callPushNotifAPI(String strFlag) {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("managerId", reqForName);   //selected employee who requested the leave
                jsonObject.put("platform", "Android");
                // The flag is prefixed with "Leave ", for example "Leave Sent Back".
                jsonObject.put("flag", "Leave " + strFlag);
                // Example: approver name "A" with flag "Approved" gives "A  has approved your
                // leave.", with two spaces after the name and the flag in lower case.
                jsonObject.put("appliedLaveMsg", appPreference.getEmpName() + "  has " + strFlag.toLowerCase() + " your leave.");
                InputStream inputStream = Utility.getCertificate(getActivity());
                // Code 1001 has no branch in onSuccess, so its reply is not acted on.
                AsyncTaskApi asyncTaskApi = new AsyncTaskApi(getActivity(), 1001, this);
                asyncTaskApi.execute("https://gateway.example/APNSNotifications/APNSApplyLeave/pushNotification", inputStream, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }
}
