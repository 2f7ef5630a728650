/*
 * Shows the pending time-booking rows for one assignee and date range and lets an approver approve
 * or send back the selected ones. On view creation it reads the assignee, dates and header labels
 * from AppPreference and fires request 512, whose answer in onSuccess fills the RecyclerView.
 * Check events from the adapter reach OnCheck, which keeps arrComm as the set of selected
 * timesheet detail ids. Approve posts those ids at once, while Send Back first asks for a comment
 * in CustomDialogClass. Both go through callApproveSendBackApi as request 510, whose success
 * replaces this screen with a fresh instance.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.adapter.IPMS.AdapterTimeBookingApprovalDetailsIpms;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.TBPendingTaskWiseApproval.OwnArray;
import com.rendania.globalintranet.response.ipms.TBPendingTaskWiseApproval.TBPendingTaskWise;
import com.rendania.globalintranet.response.ipms.tbPendingDetails_timesheetApproverService.TBPendingApprovalDetailsApproveReject;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeBookingApprovalDetailsIpms extends Fragment implements View.OnClickListener, AdapterTimeBookingApprovalDetailsIpms.MyInterface, IPMSAsyncClass.ResponseHandler , Utility.RecyclerClickForLeaveApproval {
    View view;
    AppPreference appPreference;
    AdapterTimeBookingApprovalDetailsIpms adapterTBPendingDetails;
    RecyclerView rvTbPendingDetails;
    ImageView ivBackTBDetails;
    TextView tvWeekNoDetails, tvSelectedEmpDetails, tvActualWeekDetails;
    CustomDialogClass approveDialog;
    CheckBox chkSelectAllDetails;
    LinearLayout llTBSendBack, llTBApprove;
    /**
     * Selected activityTimesheetDetailsIds, kept free of duplicates by OnCheck; its size gates
     * both actions and each entry becomes one row of the request body.
     */
    ArrayList<String> arrComm = new ArrayList<>();
    /**
     * Rows from the last 512 response; recyclerViewClicked indexes into it by adapter position, so
     * it must be set before any row can be tapped.
     */
    List<OwnArray> ownArrays;
    /**
     * Label of the last action pressed, used only to prefix the success toast for request 510.
     */
    String mAction = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.time_booking_approval_details_ipms, container, false);

        appPreference = new AppPreference(getActivity());

        rvTbPendingDetails = view.findViewById(R.id.rvTbPendingDetails);
        ivBackTBDetails = view.findViewById(R.id.ivBackTBDetails);
        tvWeekNoDetails = view.findViewById(R.id.tvWeekNoDetails);
        tvActualWeekDetails = view.findViewById(R.id.tvActualWeekDetails);
        tvSelectedEmpDetails = view.findViewById(R.id.tvSelectedEmpDetails);
        chkSelectAllDetails = view.findViewById(R.id.chkSelectAllDetails);
        llTBSendBack = view.findViewById(R.id.llTBSendBack);
        llTBApprove = view.findViewById(R.id.llTBApprove);


        // Header texts come straight from AppPreference; of these, only the selected employee is
        // written by this screen, in recyclerViewClicked.
        tvSelectedEmpDetails.setText(appPreference.getSelectedHdrEmp());
        tvWeekNoDetails.setText(appPreference.getWeekNo());
        tvActualWeekDetails.setText(appPreference.getSelectedWeeks());

        // The request runs asynchronously, so adapterTBPendingDetails stays null until the 512
        // response arrives in onSuccess.
        calltsPendingApprovalDetailsAPI();


        llTBSendBack.setOnClickListener(this);
        llTBApprove.setOnClickListener(this);
        ivBackTBDetails.setOnClickListener(this);

        rvTbPendingDetails.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        chkSelectAllDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Before the adapter exists, toggling select-all does nothing to the rows, and the
                // box keeps its new state.
                if (adapterTBPendingDetails == null) {
                    return;
                }
                // Only the adapter's check state is changed here; arrComm is updated through
                // OnCheck, not by this listener.
                if (isChecked) {
                    adapterTBPendingDetails.checkAll();
                } else {
                    adapterTBPendingDetails.unCheckAll();
                }

                TextUtils.join(",", arrComm);

            }
        });

        return view;
    }

    /**
     * Puts the approver login, assignee id and from/to dates in the URL query and sends it with
     * request code 512 and an empty JSON array; the result comes back to onSuccess.
     */
    private void calltsPendingApprovalDetailsAPI() {

        if (Utility.isNetworkAvailable(getActivity())) {
            String assigneeId = appPreference.getAssigneeId();
            String frstDt = appPreference.getFromDate();
            String lastDt = appPreference.getTodate();

            if (Utility.isNetworkAvailable(getActivity())) {
                JSONArray jr = new JSONArray();
                String url = "https://timesheets.example/ipms/rest/timesheetApproverService/getTsPendingApprovalTaskDetails?approverLogin=" + appPreference.getloginName() + "&assigneeId=" + assigneeId + "&fromDate=" + frstDt + "&toDate=" + lastDt;
                IPMSAsyncClass RA = new IPMSAsyncClass(getActivity(), 512, TimeBookingApprovalDetailsIpms.this);
                RA.execute(url, jr);
            } else {

                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

            }

        } else {

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Turns every selected id in arrComm into one JSON object sharing the same comments and
     * approved flag, then posts the array with request code 510. For example, two selected ids
     * with Send Back give a two-element array, both carrying the user's comment; Approve sends the
     * fixed comment "Approve".
     */
    private void callApproveSendBackApi(boolean status, String comments) {
        JSONArray jsonArray = new JSONArray();


        for (int i = 0; i < arrComm.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uuid", "1");
                jsonObject.put("activityTimesheetDetailsId", arrComm.get(i).toString());
                jsonObject.put("st", "-1");
                jsonObject.put("dt", "-1");
                jsonObject.put("ot", "-1");
                jsonObject.put("tt", "-1");
                jsonObject.put("comments", comments);
                jsonObject.put("approved", status);

                jsonArray.put(jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The body is built even when offline and is simply dropped if no network is found.
        if (Utility.isNetworkAvailable(getActivity())) {
            String url = "https://timesheets.example/ipms/rest/timesheetApproverService/approveTimesheet?approverLogin=" + appPreference.getloginName();
            IPMSAsyncClass IAC = new IPMSAsyncClass(getActivity(), 510, this);
            IAC.execute(url, jsonArray);
        } else {

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBackTBDetails:

                // Back swaps in the list screen through replaceFragment, which also pushes a
                // back-stack entry.
                replaceFragment(new TimeBookingApprovalIpms());
                break;


            case R.id.llTBSendBack:
                // Send Back needs at least one selection before the comment dialog opens; the
                // request itself is sent from the dialog's Apply button.
                if(arrComm.size()>0) {
                    mAction = "SendBack";
                    approveDialog = new CustomDialogClass((MainDashboard) getActivity(), "Send Back", "Are you sure you want to continue?");
                    approveDialog.show();
                }else{
                    Toast.makeText(getActivity(), "Please select the records from above", Toast.LENGTH_SHORT).show();
                    }
                break;

            case R.id.llTBApprove:
                // Approve skips the dialog and sends straight away. mAction is set before the size
                // check, so it changes even when nothing is sent.
                mAction = "Approve";
               if(arrComm.size()>0) {
                   callApproveSendBackApi(Config.IPMS_TRUE, "Approve");
               }else{
                   Toast.makeText(getActivity(), "Please select at least one record" , Toast.LENGTH_SHORT).show();
               }
                break;


        }
    }

    /**
     * Applies the adapter's check event to arrComm. "add" and "remove" act on the ids of the row
     * at position, "addAll" merges every row's ids, and "removeAll" empties the set. The mode is
     * compared ignoring case, and an unknown mode leaves arrComm as it was.
     */
    @Override
    public void OnCheck(List<OwnArray> pendingDetailsList, String isCheckAll, int position) {
        List<String> activityTimesheetDetailsLst = pendingDetailsList.get(position).getActivityTimesheetDetailsIds();
        if (isCheckAll.equalsIgnoreCase("add")) {
            for (int i = 0; i < activityTimesheetDetailsLst.size(); i++) {
                // The contains check keeps each id once, even when a row is checked twice or two
                // rows share an id.
                if (!arrComm.contains(activityTimesheetDetailsLst.get(i))) {
                    arrComm.add(activityTimesheetDetailsLst.get(i));
                }
            }

        } else if (isCheckAll.equalsIgnoreCase("remove")) {
            for (int i = 0; i < activityTimesheetDetailsLst.size(); i++) {
                if (arrComm.contains(activityTimesheetDetailsLst.get(i))) {
                    arrComm.remove(activityTimesheetDetailsLst.get(i));
                }
            }

        } else if (isCheckAll.equalsIgnoreCase("addAll")) {
            for (int i = 0; i < pendingDetailsList.size(); i++) {
                List<String> leaveIdsList = pendingDetailsList.get(i).getActivityTimesheetDetailsIds();
                for (int j = 0; j < leaveIdsList.size(); j++) {
                    if (!arrComm.contains(leaveIdsList.get(j))) {
                        arrComm.add(leaveIdsList.get(j));
                    }
                }
            }
        } else if (isCheckAll.equalsIgnoreCase("removeAll")) {
            if (arrComm.size() > 0) {
                arrComm.clear();
            }
        }

        // Resyncs the select-all box. An empty selection unticks it, and it is ticked when every
        // row's ids are all in arrComm. Example: rows [a,b] and [c] with arrComm [a,b] leave
        // allSelected false, so the box is not forced on. Changing the box state fires the
        // listener in onCreateView, which calls checkAll or unCheckAll on the adapter.
        if (arrComm.size() == 0) {
            chkSelectAllDetails.setChecked(false);
        }
        // With an empty row list the loop finds nothing missing, so the box ends up ticked.
        boolean allSelected = true;
        for (OwnArray row : pendingDetailsList) {
            if (!arrComm.containsAll(row.getActivityTimesheetDetailsIds())) {
                allSelected = false;
            }
        }
        if (allSelected) {
            chkSelectAllDetails.setChecked(true);
        }
    }



    @Override
    public void onSuccess(BaseResponse baseResponse) {

        if (baseResponse != null) {
            // Dispatches on the request code handed to IPMSAsyncClass: 512 for the details list,
            // 510 for the approve or send-back result.
            int apiName = baseResponse.getApiName();

            if (apiName == 512) {

                ownArrays = ((TBPendingTaskWise) baseResponse).getOwnObj().getOwnArray();
                // An empty list sends the user back to the list screen instead of showing an empty
                // one.
                if (ownArrays.size() > 0) {
                    // This fragment is handed to the adapter twice, matching the two callback
                    // interfaces it implements.
                    adapterTBPendingDetails = new AdapterTimeBookingApprovalDetailsIpms(getContext(), R.layout.row_indent_new, ownArrays, this,this);
                    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                    rvTbPendingDetails.setLayoutManager(llm);
                    rvTbPendingDetails.setAdapter(adapterTBPendingDetails);
                } else {
                    replaceFragment(new TimeBookingApprovalIpms());
                }
            } else if (apiName == 510) {

                TBPendingApprovalDetailsApproveReject pendingResponseData = (TBPendingApprovalDetailsApproveReject) baseResponse;
                // Only the first status entry is read, and its text alone decides the outcome.
                com.rendania.globalintranet.response.ipms.tbPendingDetails_timesheetApproverService.OwnArray tbResultData = pendingResponseData.getOwnObj().getOwnArray().get(0);
                String result = tbResultData.getStatus();

                // On "Success" a fresh instance of this screen replaces the current one; it reruns
                // request 512 and starts with an empty selection. The toast then reads, for
                // example, "Approve Success".
                if (result.equals("Success")) {
                    replaceFragment(new TimeBookingApprovalDetailsIpms());
                    Toast.makeText(getActivity(), mAction + " " + result, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            // A null response only shows the generic error toast; the screen is left unchanged.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the content of R.id.frame and records the transaction on the back stack under the
     * new fragment's class string, so Back undoes the swap. A null argument does nothing.
     */
    public void replaceFragment(Fragment someFragment) {
        if (someFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(someFragment.getClass().toString());
            transaction.replace(R.id.frame, someFragment);
            transaction.commit();
        }
    }


    @Override
    public void recyclerViewClicked(View v, int position,JSONArray ja) {
        // Stores the tapped row's task, project, line item and assignee, then its ids joined by
        // commas before opening the week-wise screen. For example, ids 11 and 12 are stored as
        // "11,12".
        appPreference.setSelectedTaskName(ownArrays.get(position).getTaskName());
        appPreference.setSelectedProject(ownArrays.get(position).getProjectName());
        appPreference.setSelectedParent(ownArrays.get(position).getFinancialLineItemName());
        appPreference.setSelectedHdrEmp(ownArrays.get(position).getAssigneeName());
        String ids = TextUtils.join(",", ownArrays.get(position).getActivityTimesheetDetailsIds());
        appPreference.setTimesheetIdsList(ids);
        replaceFragment(new TimeBookingApprovalDetailsWeekWiseIpms());


    }

    /**
     * Comment dialog for Send Back. As an inner class, it reads arrComm and calls
     * callApproveSendBackApi on the enclosing fragment directly.
     */
    public class CustomDialogClass extends Dialog {

        public Activity activity;
        public TextView tvDialogApply, tvDialogCancel, tvHeader, tvHeaderMsg;
        String mHeader, mMessage;
        EditText etComments;
        String strUserComments = "";

        public CustomDialogClass(Activity a, String mHeader, String mMessage) {
            super(a);
            this.activity = a;
            this.mHeader = mHeader;
            this.mMessage = mMessage;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to run before setContentView, or Android throws when the
            // feature is requested.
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
                    // A blank or whitespace-only comment keeps the dialog open with a prompt. Any
                    // non-empty comment dismisses it, whether or not a request was sent.
                    strUserComments = etComments.getText().toString().trim();
                    if (!strUserComments.isEmpty()) {
                        if (arrComm.size()>0){
                            if (Utility.isNetworkAvailable(getActivity())) {
                                // Send Back passes the IPMS_FALSE value as the approved flag
                                // together with the user's trimmed text.
                                callApproveSendBackApi(Config.IPMS_FALSE, strUserComments);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), "Please select at least one record" , Toast.LENGTH_SHORT).show();
                        }
                        // approveDialog is this same dialog, assigned in onClick before show().
                        approveDialog.dismiss();
                    } else {
                        Toast.makeText(activity, "Please enter your comments", Toast.LENGTH_SHORT).show();
                    }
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
}
