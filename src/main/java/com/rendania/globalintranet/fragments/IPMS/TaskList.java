/*
 * Shows the signed-in user's time-booking tasks for the dates chosen earlier and lets a booking be
 * cleared. onCreateView reads the comma-separated dates from preferences and sends one summary
 * request per date. When the last summary arrives, one detail request goes out per task, and each
 * detail reply rebuilds the RecyclerView adapter over a set of shared index-aligned lists. The
 * adapter calls back into delTbBooking, which posts a zero-hour submission, and onSuccess routes
 * every reply by its API code: 601 for summary, 602 for details, 727 for the submission.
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

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.adapter.IPMS.TaskListAdapter;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.EmpTimeBookingDetails.IpmsEmpTimeBookingDetails;
import com.rendania.globalintranet.response.ipms.EmpTimeBookingSummary.IpmsEmpTimeBookingSummary;
import com.rendania.globalintranet.response.ipms.EmpTimeBookingSummary.OwnArray;
import com.rendania.globalintranet.response.ipms.TimeBooking.IPMSActuallTimeBooking;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskList extends Fragment implements View.OnClickListener,
        TaskListAdapter.InterfaceDelBking, IPMSAsyncClass.ResponseHandler, Utility.RecyclerClick {

    /**
     * Root view inflated in onCreateView; inIt and the guided tour look up their widgets from it,
     * so it must be set before either runs.
     */
    View view;
    ImageView iv_back, ivTaskIcon;
    RecyclerView rv_task_details;
    AppPreference appPreference;
    /**
     * Parallel lists: position i in every list except arrSelectedDates describes the same task,
     * and they are handed to the adapter together. Any add must touch all of them or rows
     * mismatch.
     */
    ArrayList<String> arrSelectedDates,arrtbFilledMins = new ArrayList<>(),
            arrtbApprovedMins = new ArrayList<>(), arrtbTaskName = new ArrayList<>(),
            arrTsMasterId = new ArrayList<>(), arrTsProjectNo = new ArrayList<>(),
            arrTsFinLnItemNo = new ArrayList<>(), arrTsApproverId = new ArrayList<>(),
            arrTsIsBillable = new ArrayList<>(), arrTsDetailId = new ArrayList<>(), arrTsDates = new ArrayList<>();
    /** Summary replies received so far; they come back in the order the dates were asked for. */
    int summaryReplies;
    /**
     * Rows of the most recent summary reply only; it is overwritten by each 601 reply.
     */
    List<OwnArray> TBSummary_arrResult;
    List<OwnArray> TBSummary_arrResultNew = new ArrayList<OwnArray>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.task_list, container, false);
        inIt();
        // The fragment instance, with its lists, survives while its view is rebuilt, for example
        // when it is popped back from the back stack. Without clearing, every task from the
        // previous view would be appended a second time.
        arrtbFilledMins.clear();
        arrtbApprovedMins.clear();
        arrtbTaskName.clear();
        arrTsMasterId.clear();
        arrTsProjectNo.clear();
        arrTsFinLnItemNo.clear();
        arrTsApproverId.clear();
        arrTsIsBillable.clear();
        arrTsDetailId.clear();
        arrTsDates.clear();
        // Reset so the first summary reply is matched to the first selected date again.
        summaryReplies = 0;
        if (Utility.isNetworkAvailable(getActivity())) {
            // A stored value of "d1,d2,d3" gives three entries and so three summary requests, each
            // for a single day.
            arrSelectedDates = new ArrayList<>(Arrays.asList(appPreference.getTBSelectedDates().split(",")));
            for (int i = 0; i < arrSelectedDates.size(); i++) {
                TimeBookingTaskSummaryAPI(arrSelectedDates.get(i));
            }
        } else {
            // Offline, no request is sent, so the list stays empty and only the toast appears.
            Toast.makeText(getActivity(), getActivity().getResources().
                    getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());

        iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_task_details = view.findViewById(R.id.rv_task_details);
        ivTaskIcon = view.findViewById(R.id.ivTaskIcon);
        // The tour runs only while the stored flag is "NO". callTaskListMainGuidedTools sets it to
        // "YES", so it appears once.
        if (appPreference.getTaskListGuided().equals("NO")) {
            callTaskListMainGuidedTools();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon swaps in TimeBookingSubmit through replaceFragment, so this screen
                // stays on the back stack.
                replaceFragment(new TimeBookingSubmit());
                break;
        }
    }

    /**
     * fromDate is used for both ends of the range, so each call asks for exactly one day. Code 601
     * tells onSuccess to parse the reply as a summary.
     */
    private void TimeBookingTaskSummaryAPI(String fromDate) {
        String tbSummaryTaskUrl = "https://ipms.company.example/ipms/rest/timesheetBookingService/getTimebookingTasksSummary?userLogin="
                + appPreference.getloginName() + "&fromDate=" + fromDate + "&toDate=" + fromDate;

        JSONArray jsonArray = new JSONArray();
        new IPMSAsyncClass(getActivity(), 601, this)
                .execute(tbSummaryTaskUrl, jsonArray);
    }

    /**
     * Asks for the detail rows of one timesheet master on one day. Code 602 routes the reply to
     * the detail branch of onSuccess.
     */
    private void TimeBookingTaskDetailsAPI(String fromDate, String timeSheetMasterId) {
        String TsDetailsTaskUrl = "https://ipms.company.example/ipms/rest/timesheetBookingService/getTimebookingTaskDetails?userLogin="
                + appPreference.getloginName() + "&fromDate=" + fromDate + "&toDate=" + fromDate
                + "&timesheetMasterId=" + timeSheetMasterId;

        JSONArray jsonArray = new JSONArray();
        new IPMSAsyncClass(getActivity(), 602, this)
                .execute(TsDetailsTaskUrl, jsonArray);
    }

    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            // The back-stack entry is named by the new fragment's class string, so pressing back
            // returns to this screen. A null fragment is ignored.
            FragmentTransaction ft = getFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());

            // Replace the contents of the container with the new fragment
            ft.replace(R.id.frame, fragment);
            ft.commit();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null reply from any of the three calls shows the generic error toast.
        if (response != null) {
            if (response.getApiName() == 601) {
                // The cast depends on the async class building this response type for code 601.
                IpmsEmpTimeBookingSummary ipmsEmpTimeBookingSummary = (IpmsEmpTimeBookingSummary) response;
                TBSummary_arrResult = ipmsEmpTimeBookingSummary.getOwnObj().getOwnArray();
                // Each summary row adds exactly one value to each parallel list, so the lists stay
                // aligned. Minutes are stored as text, and billable becomes "true" or "false".
                for (int i = 0; i < TBSummary_arrResult.size(); i++) {
                    arrtbFilledMins.add(TBSummary_arrResult.get(i).getTotalMinutesFilled().toString());
                    arrtbApprovedMins.add(TBSummary_arrResult.get(i).getTotalMinutesApproved().toString());
                    arrtbTaskName.add(TBSummary_arrResult.get(i).getTaskName());
                    arrTsMasterId.add(TBSummary_arrResult.get(i).getTimesheetMasterId());
                    arrTsProjectNo.add(TBSummary_arrResult.get(i).getProjectNo());
                    arrTsFinLnItemNo.add(TBSummary_arrResult.get(i).getFinancialLineItemNoIPMS());
                    arrTsApproverId.add(TBSummary_arrResult.get(i).getApproverId());
                    arrTsIsBillable.add(Boolean.toString(TBSummary_arrResult.get(i).getBillable()));
                    // summaryReplies still holds this reply's position here, because it is only
                    // incremented below. With dates d1 and d2, a first reply with two tasks tags
                    // both with d1; the next reply's tasks get d2.
                    arrTsDates.add(arrSelectedDates.get(summaryReplies));
                }

                // Detail requests go out once every selected date has had its summary reply, which
                // may hold any number of tasks. Master id j goes with the date of its own reply.
                if (++summaryReplies == arrSelectedDates.size()) {
                    // With two tasks for d1 and one for d2, three detail requests go out: (d1,
                    // id0), (d1, id1) and (d2, id2).
                    for (int j = 0; j < arrTsMasterId.size(); j++) {
                        TimeBookingTaskDetailsAPI(arrTsDates.get(j), arrTsMasterId.get(j));
                    }
                }
            } else if (response.getApiName() == 602) {
                IpmsEmpTimeBookingDetails ipmsEmpTimeBookingDetails = (IpmsEmpTimeBookingDetails) response;
                List<com.rendania.globalintranet.response.ipms.EmpTimeBookingDetails.OwnArray> tDetails =
                        ipmsEmpTimeBookingDetails.getOwnObj().getOwnArray();

                // Only the first detail row's id is kept, so each task reply adds one entry to
                // arrTsDetailId, in the order the replies arrive.
                if (tDetails.size() > 0) {
                    String detId = tDetails.get(0).getTimesheetDetailsId();
                    arrTsDetailId.add(detId);

                    // A new adapter is built on every non-empty detail reply over the same lists,
                    // so the list grows as detail ids come in. This fragment is passed both as the
                    // delete callback and as the row-click listener.
                    TaskListAdapter taskAdapter =
                            new TaskListAdapter(getActivity(), R.layout.row_time_booking_submit,
                                    arrtbFilledMins, arrtbApprovedMins, arrtbTaskName, arrTsDates,
                                    TaskList.this, this, arrTsMasterId, arrTsProjectNo, arrTsFinLnItemNo,
                                    arrTsApproverId, arrTsIsBillable, arrTsDetailId);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

                    rv_task_details.setLayoutManager(mLayoutManager);
                    rv_task_details.setAdapter(taskAdapter);
                } else {
                    // An empty detail reply for any task sends the user to the calendar screen.
                    replaceFragment(new TimeBookingCalendar());
                    Toast.makeText(getActivity(), "No tasks available", Toast.LENGTH_SHORT).show();
                }
            } else if(response.getApiName() ==727){
                // Result of the zero-hour submission sent by callTBSubmitAPI.
                IPMSActuallTimeBooking ipmsActuStatus = (IPMSActuallTimeBooking) response;
                if(ipmsActuStatus.getOwnObj().getOwnArray().size()>0){
                    // Only the first row's status decides the outcome. Its message is turned into
                    // text with String.valueOf, so a missing message shows as "null".
                    String status = ((com.rendania.globalintranet.response.ipms.TimeBooking.OwnArray) ipmsActuStatus.getOwnObj().getOwnArray().get(0)).getStatus();
                    String msg = String.valueOf(((com.rendania.globalintranet.response.ipms.TimeBooking.OwnArray) ipmsActuStatus.getOwnObj().getOwnArray().get(0)).getMessage() );
                    // A case-insensitive "Success" confirms the deletion and leaves for the
                    // calendar. Any other status shows the server's message.
                    if(status.equalsIgnoreCase("Success")) {
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.timebookingdeletesuc), Toast.LENGTH_LONG).show();
                        replaceFragment(new TimeBookingCalendar());
                    }else{
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // An empty result array counts as a failure.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void delTbBooking(String date, String masterId, String projectNo, String finLnItemNo, String approverId, String billable, String detailId) {
        // Called by the adapter with the tapped row's values taken from the parallel lists.
        callTBSubmitAPI(date, masterId, projectNo, finLnItemNo, approverId, billable, detailId);

    }

    // API call for Delete Time Booking Submit
    private void callTBSubmitAPI(String date, String masterId, String projectNo, String finLnItemNo, String approverId, String billable, String detailId) {
        // Only the login name goes in the query string; the booking itself travels in the JSON
        // array body.
        String TimesheetSubmitUrl = "https://ipms.company.example/ipms/rest/timesheetBookingService/submitTimesheet?assigneeLogin="
                + appPreference.getloginName();

        JSONObject jsnObjSubmit;
        JSONArray jsnArrTimeSheetSubmit = new JSONArray();

        jsnObjSubmit = new JSONObject();
        // nextInt(99) returns 0 to 98, so the uuid sent is "1" to "99".
        int randomNum = new Random().nextInt(99) + 1;
        try {
            jsnObjSubmit.put("uuid", String.valueOf(randomNum));
            jsnObjSubmit.put("ActivityTimesheetMasterId", masterId);
            jsnObjSubmit.put("ActivityTimesheetDetailsId", detailId);
            // Zero standard, double, overtime and total time written against the existing master
            // and detail ids is how this submission clears the booking.
            jsnObjSubmit.put("st", 0);
            jsnObjSubmit.put("dt", 0);
            jsnObjSubmit.put("ot", 0);
            jsnObjSubmit.put("tt", 0);
            jsnObjSubmit.put("comments", "");
            // These fields get the four-letter string "null", not a JSON null.
            jsnObjSubmit.put("shiftId", "null");
            jsnObjSubmit.put("date", date);
            jsnObjSubmit.put("nonBillableCategoryId", "null");
            jsnObjSubmit.put("projectNo", projectNo);
            jsnObjSubmit.put("financialLineItemNo", finLnItemNo);
            jsnObjSubmit.put("approverId", approverId);
            jsnObjSubmit.put("billable", billable);

            jsnArrTimeSheetSubmit.put(jsnObjSubmit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Connectivity is checked only after the body is built. Offline, nothing is sent.
        if (Utility.isNetworkAvailable(getActivity())) {
            new IPMSAsyncClass(getActivity(), 727, this).execute(TimesheetSubmitUrl, jsnArrTimeSheetSubmit);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg),
                    Toast.LENGTH_SHORT).show();

        }
    }

    // call GuidedTools for TaskList
    private void callTaskListMainGuidedTools() {

        // The sequence gets no targets here. It is started from onTargetClick only.
        final TapTargetSequence sequence = new TapTargetSequence(getActivity());
        String taskListDesc = getActivity().getResources().getString(R.string.task_list_desc_main);

        // Create Targets for TaskList
        TapTargetView.showFor(getActivity(),
                TapTarget.forView(view.findViewById(R.id.ivTaskIcon), getActivity().getResources().getString(R.string.task_list_main), taskListDesc)
                        .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                        .drawShadow(true)                   // Whether to draw a drop shadow or not
                        .titleTextSize(20)                  // Specify the size (in sp) of the title text
                        .outerCircleColor(R.color.guidedOuterCircle)      // Specify a color for the outer circle
                        .targetCircleColor(R.color.guidedInnerCircle)   // Specify a color for the target circle
                        .tintTarget(false),                   // Whether to tint the target view's color

                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        // Tapping the highlighted icon closes the view through the superclass and
                        // then starts the sequence.
                        sequence.start();
                    }

                    @Override
                    public void onOuterCircleClick(TapTargetView view) {
                        super.onOuterCircleClick(view);
                    }

                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {

                    }
                });
        // The flag is saved as soon as the tour is shown, not when it is closed, so even a
        // dismissed tour will not show again.
        appPreference.setTaskListGuided("YES");
    }

    @Override
    public void recyclerViewClicked(View v, int position) {

    }
}
