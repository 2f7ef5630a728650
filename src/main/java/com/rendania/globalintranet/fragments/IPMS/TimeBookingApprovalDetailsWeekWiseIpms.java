/*
 * Shows the pending timesheet detail rows for one selected week and lets the approver approve them
 * or send them back. On view creation it reads the timesheet ids from AppPreference and requests
 * their details with code 504. It then binds the returned rows to the adapter, which reports each
 * checkbox change through OnCheck to keep arrComm in sync. Approve submits at once, while send
 * back first opens CustomDialogClass to collect a comment; both go through callApproveSendBackApi
 * with code 511. onSuccess branches on that code, and a successful submit replaces this screen
 * with a fresh instance that fetches the rows again.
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
import com.rendania.globalintranet.adapter.IPMS.AdapterTimeBookingApprovalDetailsWeekWiseIpms;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.tbPendingDetails_timesheetApproverService.TBPendingApprovalDetailsApproveReject;
import com.rendania.globalintranet.response.ipms.tsPendingApprovalDetails.OwnArray;
import com.rendania.globalintranet.response.ipms.tsPendingApprovalDetails.TimeBookingPendingApprovalDetails;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter is given this fragment twice in its constructor, once for each listener type it
 * calls back into.
 */
public class TimeBookingApprovalDetailsWeekWiseIpms extends Fragment implements View.OnClickListener,
        AdapterTimeBookingApprovalDetailsWeekWiseIpms.MyInterface, IPMSAsyncClass.ResponseHandler, Utility.RecyclerClickForLeaveApproval {

    View view;
    CheckBox chkSelectAll;
    RecyclerView rvTbPendingDetailsWeekWise;
    AppPreference appPreference;
    TextView tvEmpNameWeekWise, tvActualWeekWeekWise, tvWeekNoWeekwise, tvTask;
    AdapterTimeBookingApprovalDetailsWeekWiseIpms adapterTBPendingDetails;
    /**
     * Rows from the latest 504 response, the same list handed to the adapter; null until that
     * response arrives.
     */
    List<OwnArray> ownArrays;
    LinearLayout llTBSendBackWeekWise, llTBApproveWeekWise;
    /**
     * The activityTimesheetDetailsIds the user has selected. Only OnCheck adds ids, and the list is
     * emptied each time the view is created. One or more must be present before anything is submitted.
     */
    ArrayList<String> arrComm = new ArrayList<>();
    ImageView ivBackTBDetails;
    Boolean isDeselectBtn = false;
    /**
     * Label shown in the result toast, for example "Approve Success"; onClick sets it before the
     * call goes out so onSuccess can name the action.
     */
    String mAction = "";
    /**
     * Held in a field so the dialog's apply handler can dismiss this instance after submitting.
     */
    CustomDialogClass approveDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.time_booking_approval_details_weekwise_ipms, container, false);
        // arrComm is an instance field, so it outlives the view; clearing it when the view is
        // rebuilt (such as on return from the back stack) stops old selections from being
        // submitted.
        arrComm.clear();
        // inIt must run before the request because onSuccess binds to rvTbPendingDetailsWeekWise,
        // which inIt looks up.
        inIt();
        calltsPendingApprovalDetailsAPI();
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        rvTbPendingDetailsWeekWise = view.findViewById(R.id.rvTbPendingDetailsWeekWise);
        rvTbPendingDetailsWeekWise.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        ivBackTBDetails = view.findViewById(R.id.ivBackTBDetails);
        tvEmpNameWeekWise = view.findViewById(R.id.tvEmpNameWeekWise);
        tvActualWeekWeekWise = view.findViewById(R.id.tvActualWeekWeekWise);
        tvWeekNoWeekwise = view.findViewById(R.id.tvWeekNoWeekwise);
        chkSelectAll = view.findViewById(R.id.chkSelectAll);
        tvTask = view.findViewById(R.id.tvTask);
        tvTask.setText(appPreference.getSelectedTaskName());
        llTBSendBackWeekWise = view.findViewById(R.id.llTBSendBackWeekWise);
        llTBApproveWeekWise = view.findViewById(R.id.llTBApproveWeekWise);

        tvWeekNoWeekwise.setText(appPreference.getWeekNo());
        tvActualWeekWeekWise.setText(appPreference.getSelectedWeeks());
        tvEmpNameWeekWise.setText(appPreference.getSelectedHdrEmp());

        llTBSendBackWeekWise.setOnClickListener(this);
        llTBApproveWeekWise.setOnClickListener(this);
        ivBackTBDetails.setOnClickListener(this);

        // CompoundButton only fires this listener when the checked state actually changes, so
        // OnCheck's own setChecked calls reach here only on a real toggle.
        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The box can be toggled before the 504 response has built the adapter; there is
                // nothing to check or uncheck then.
                if (adapterTBPendingDetails == null) {
                    return;
                }
                if (b) {
                    adapterTBPendingDetails.checkAll();
                } else {
                    adapterTBPendingDetails.unCheckAll();
                }
                String tempCommaSeparatedTimesheetDetailsIds = TextUtils.join(",", arrComm);
            }
        });
    }

    /**
     * Sends every id stored in preferences as a repeated query parameter, so the list "11,12,13"
     * gives
     * "...&activityTimesheetDetailsIds=11&activityTimesheetDetailsIds=12&activityTimesheetDetailsIds=13".
     */
    private void calltsPendingApprovalDetailsAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            String arr = appPreference.getTimesheetIdsList();
            List<String> myList = new ArrayList<String>(Arrays.asList(arr.split(",")));

            // This array stays empty; it only fills the second argument of execute for this
            // GET-style request.
            JSONArray array = new JSONArray();

            // Each id after the first is passed as its own activityTimesheetDetailsIds parameter
            StringBuilder sb = new StringBuilder();
            // Clear after the first id so the separator goes only between ids, since the first id
            // follows the prefix built in mSubUrl.
            boolean flag = true;
            for (String ids : myList) {
                if (flag)
                    flag = false;
                else
                    sb.append("&activityTimesheetDetailsIds=");

                sb.append(ids);
            }

            if (Utility.isNetworkAvailable(getActivity())) {
                String mUrl = "https://ipms.example/ipms/rest/timesheetApproverService/tsPendingApprovalDetails";
                String mSubUrl = "?approverLogin=" + appPreference.getloginName() + "&activityTimesheetDetailsIds=" + sb.toString();
                mUrl = mUrl + mSubUrl;
                // 504 is the code onSuccess matches to treat the reply as the detail list.
                new IPMSAsyncClass(getActivity(), 504, TimeBookingApprovalDetailsWeekWiseIpms.this).execute(mUrl, array);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // The network check wraps every button, so even the back arrow does nothing but show a
        // toast when offline.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (view.getId()) {
                case R.id.ivBackTBDetails:
                    // Back pushes a new TimeBookingApprovalDetailsIpms onto the back stack rather
                    // than popping this one.
                    replaceFragment(new TimeBookingApprovalDetailsIpms());
                    break;
                case R.id.llTBSendBackWeekWise:
                    // mAction is set even when nothing is selected; it is only read once a
                    // response arrives.
                    mAction = "SendBack";
                    if (arrComm.size() > 0) {
                        // Send back needs a typed comment, so it goes through the dialog, whose
                        // apply button makes the actual call.
                        approveDialog = new CustomDialogClass((MainDashboard) getActivity(), "Send Back", "Are you sure you want to continue?");
                        approveDialog.show();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.PleaseSelectRecord), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.llTBApproveWeekWise:
                    mAction = "Approve";
                    if (arrComm.size() > 0) {
                        // Approve skips the dialog and sends the fixed comment "Approve" with the
                        // approved flag taken from Config.IPMS_TRUE.
                        callApproveSendBackApi(Config.IPMS_TRUE, "Approve");
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.PleaseSelectRecord), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one JSON object per selected id, with st, dt, ot and tt fixed at "-1" and the same
     * comment and approved flag on each. For arrComm ["11","12"] and approve, the body holds two
     * objects whose comments are both "Approve".
     */
    private void callApproveSendBackApi(boolean isTrue, String comments) {
        //activityTimesheetDetailsId, st, dt, ot, tt, comments, approved

        JSONArray array = new JSONArray();
        for (int i = 0; i < arrComm.size(); i++) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("activityTimesheetDetailsId", arrComm.get(i).toString());
                obj.put("st", "-1");
                obj.put("dt", "-1");
                obj.put("ot", "-1");
                obj.put("tt", "-1");
                obj.put("comments", comments);
                obj.put("approved", isTrue);
                array.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Utility.isNetworkAvailable(getActivity())) {
            String mUrl = "https://ipms.example/ipms/rest/timesheetApproverService/approveTimesheet";
            String mSubUrl = "?approverLogin=" + appPreference.getloginName();
            mUrl = mUrl + mSubUrl;
            // 511 routes the reply to the approve/send-back branch of onSuccess.
            new IPMSAsyncClass(getActivity(), 511, TimeBookingApprovalDetailsWeekWiseIpms.this).execute(mUrl, array);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response means the request produced nothing usable, so only a generic error toast
        // is shown.
        if (response != null) {
            if (response.getApiName() == 504) {
                TimeBookingPendingApprovalDetails objTbPendingList = (TimeBookingPendingApprovalDetails) response;
                ownArrays = objTbPendingList.getOwnObj().getOwnArray();
                // An empty list means nothing is left to approve for this week, so the user is
                // sent back to the previous screen instead of seeing an empty list.
                if (ownArrays.size() > 0) {
                    for (int i = 0; i < ownArrays.size(); i++) {
                        ownArrays.get(i).getTotalMinutesPendingForApproval().intValue();
                    }
                    // The adapter is rebuilt on each 504 reply and takes the same ownArrays list,
                    // so OnCheck and the adapter index the same rows.
                    adapterTBPendingDetails = new AdapterTimeBookingApprovalDetailsWeekWiseIpms(getContext(), R.layout.row_indent_new, ownArrays, TimeBookingApprovalDetailsWeekWiseIpms.this, TimeBookingApprovalDetailsWeekWiseIpms.this);
                    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                    rvTbPendingDetailsWeekWise.setLayoutManager(llm);
                    rvTbPendingDetailsWeekWise.setAdapter(adapterTBPendingDetails);
                } else {
                    Toast.makeText(getActivity(), "No records available", Toast.LENGTH_SHORT).show();
                    replaceFragment(new TimeBookingApprovalDetailsIpms());
                }

            } else if (response.getApiName() == 511) {
                TBPendingApprovalDetailsApproveReject resObj = (TBPendingApprovalDetailsApproveReject) response;
                // Only the first result's status is read, and it must equal "Success" exactly for
                // the screen to reload.
                com.rendania.globalintranet.response.ipms.tbPendingDetails_timesheetApproverService.OwnArray objArray = resObj.getOwnObj().getOwnArray().get(0);
                String status = objArray.getStatus();
                if (status.equals("Success")) {
                    // The new instance re-reads the ids from preferences and fetches again, so
                    // handled rows drop off if the server no longer returns them.
                    replaceFragment(new TimeBookingApprovalDetailsWeekWiseIpms());
                    Toast.makeText(getActivity(), mAction + " " + status, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), mAction + " " + status, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the fragment in R.id.frame and records it on the back stack under its class name;
     * commit is asynchronous, so the swap happens after this method returns.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack(fragment.getClass().toString());
            ft.replace(R.id.frame, fragment);
            ft.commit();
        }
    }

    /**
     * Called by the adapter with one of "add", "remove", "addAll" or "removeAll", compared without
     * case. Ids are only added when absent, so arrComm never holds duplicates.
     */
    @Override
    public void OnCheck(List<OwnArray> weekData, String mStatus, int position) {
        if (mStatus.equalsIgnoreCase("add")) {
            if (!arrComm.contains(weekData.get(position).getActivityTimesheetDetailsId())) {
                arrComm.add(weekData.get(position).getActivityTimesheetDetailsId());
            }
        } else if (mStatus.equalsIgnoreCase("remove")) {
            if (arrComm.contains(weekData.get(position).getActivityTimesheetDetailsId())) {
                // ArrayList.remove(Object) drops the first match, which is the only one since adds
                // skip duplicates.
                arrComm.remove(weekData.get(position).getActivityTimesheetDetailsId());
            }
        } else if (mStatus.equalsIgnoreCase("addAll")) {
            for (int i = 0; i < weekData.size(); i++) {
                if (!arrComm.contains(weekData.get(i).getActivityTimesheetDetailsId())) {
                    arrComm.add(weekData.get(i).getActivityTimesheetDetailsId());
                }
            }
        } else if (mStatus.equalsIgnoreCase("removeAll")) {
            if (arrComm.size() > 0) {
                arrComm.clear();
            }
        }
        // Keeps the select-all box in step with the counts: with 3 rows, 0 selected clears it, 3
        // selected sets it, and 1 or 2 leave it as it was.
        if (arrComm.size() == 0) {
            chkSelectAll.setChecked(false);
        }

        // This compares counts only, so it relies on every id in arrComm coming from weekData.
        if (arrComm.size() == weekData.size()) {
            chkSelectAll.setChecked(true);
        }
    }

    @Override
    public void recyclerViewClicked(View view, int position, JSONArray jsonArray) {
    }

    /**
     * A non-static inner class, so it reads the fragment's arrComm and calls
     * callApproveSendBackApi directly; it is only created for send back.
     */
    public class CustomDialogClass extends Dialog {
        public Activity activity;
        public TextView tvHeader, tvHeaderMsg, tvDialogApply, tvDialogCancel;
        EditText etComments;
        String mHeader, mMessage, strUserComments = "";

        public CustomDialogClass(Activity activity, String mHeader, String mMessage) {
            super(activity);
            this.activity = activity;
            this.mHeader = mHeader;
            this.mMessage = mMessage;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires window features to be requested before setContentView, so this
            // order must stay.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.temp_dailog_ipms_tbapproval);
            tvHeader = findViewById(R.id.tvHeader);
            tvHeaderMsg = findViewById(R.id.tvHeaderMsg);
            tvDialogApply = findViewById(R.id.tvDialogApply);
            tvDialogCancel = findViewById(R.id.tvDialogCancel);
            etComments = findViewById(R.id.etComments);
            // Header and message come from the constructor and are applied only here, once the
            // layout exists.
            tvHeader.setText(mHeader);
            tvHeaderMsg.setText(mMessage);
            tvDialogApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment is trimmed, so a comment of only spaces counts as empty and
                    // keeps the dialog open.
                    strUserComments = etComments.getText().toString().trim();
                    if (!strUserComments.isEmpty()) {
                        if (arrComm.size() > 0) {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                if (arrComm.size() > 0) {
                                    // Send back uses Config.IPMS_FALSE as the approved flag and
                                    // the typed text as the comment on every selected row.
                                    callApproveSendBackApi(Config.IPMS_FALSE, strUserComments);
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.PleaseSelectRecord), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please select at least one record", Toast.LENGTH_SHORT).show();
                        }
                        // Once a comment is given, the dialog closes whatever happens, even when
                        // no call was made because of no network or no selection.
                        approveDialog.dismiss();
                    } else {
                        Toast.makeText(activity, "Please enter your comments", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
