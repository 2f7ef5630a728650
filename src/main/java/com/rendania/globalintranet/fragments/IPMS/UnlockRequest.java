/*
 * Runs a screen where the user asks to unlock time bookings or time-booking approvals for the
 * period from the first of the current month to today. onCreateView calls init, which computes
 * that date range, and then requests the project list. Picking a project loads its financial line
 * items, and picking a line item loads the approver name. Apply checks the three selections and
 * sends one of two unlock requests. Every reply comes back through onSuccess, which fills the
 * parallel id/label lists, updates the spinners, and on a successful unlock sends a push
 * notification and returns to IPMSMenu.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ResonseUnlockTBApply.ResponseUnlockTBApply;
import com.rendania.globalintranet.response.ipms.IPMSApplyUnlockTimeBookingRequestResp.IPMSUnlockTBReqtResponse;
import com.rendania.globalintranet.response.ipms.IPMSGetApproverName.GetApproverName;
import com.rendania.globalintranet.response.ipms.financial_line_item.GetFinancialLineItem;
import com.rendania.globalintranet.response.ipms.newLeave.GetLeaveProjectData;
import com.rendania.globalintranet.response.ipms.newLeave.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment listens for its own clicks and for item selections on the project and line-item
 * spinners. It also receives the replies from both AsyncTaskApi and IPMSAsyncClass.
 */
public class UnlockRequest extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        AsyncTaskApi.ResponseHandler,IPMSAsyncClass.ResponseHandler{
    /**
     * Root of the inflated layout; init looks up every widget through it, so it must be assigned
     * before init runs.
     */
    View view;
    AppPreference appPreference;
    LinearLayout llApply;
    ImageView ivBackTB;

    TextView tvApprover;
    Spinner spnProjectData,spnFL,spnCat;
    List<OwnArray> arrProData;
    EditText etReason;
    /**
     * comments holds the raw reason text and strTrimmedcomments holds the same text
     * percent-encoded for the request URL.
     */
    String comments= "", strTrimmedcomments = "";
    /**
     * strSelectedFinancialLineItemId stays "" until a real line item is chosen, and onClick
     * refuses to apply while it is empty or "Select".
     */
    String strSelectedFinancialLineItemId = "",strApprovarNo="",strExternalNo="";
    String strPushNotiStatus = null;
    /**
     * strSelectedId is the project data id from arrProjectId, and stays "" until a project other
     * than the placeholder is picked. strCat is the category value the server expects:
     * "Timebooking", "TimebookingApproval" or the "Select" sentinel.
     */
    public String strSelectedId ="",strCat ="";

    /**
     * Only arrFinLineItemName gets an empty list here, which is why the spnFL branch of
     * onItemSelected does nothing before the first line-item reply. arrProjectId and
     * arrProjectList are created in the project-list reply.
     */
    ArrayList<String> arrProjectId,arrProjectList,arrFinLineItemName = new ArrayList();
    ArrayList<String> arrFinLineItemId,arrApproverName = new ArrayList();
    /**
     * Kept parallel to arrFinLineItemName and arrFinLineItemId; a null entry marks a line item the
     * screen treats as invalid.
     */
    ArrayList<String> arrExternalNo;

    /**
     * strFromFirstDayOfMonth holds the first day of the current month. If today is the 17th,
     * requests cover the 1st through the 17th.
     */
    String strToCurrentDate = "",strFromFirstDayOfMonth = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first so that init can find its views.
        view = inflater.inflate(R.layout.unlock_request,container,false);
        // init must run before the project request because it fills strFromFirstDayOfMonth and
        // strToCurrentDate, which go into that URL.
        init();

        if (Utility.isNetworkAvailable(getActivity())) {
            callGetProjectIdAPI(strFromFirstDayOfMonth,strToCurrentDate);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void init() {

        appPreference = new AppPreference(getActivity());
        ivBackTB = view.findViewById(R.id.ivBackTB);
        tvApprover = view.findViewById(R.id.tvApprover);
        llApply = view.findViewById(R.id.llApply);
        etReason = view.findViewById(R.id.etReason);

        spnProjectData = view.findViewById(R.id.spnProjectData);
        spnProjectData.setOnItemSelectedListener(this);

        spnFL= view.findViewById(R.id.spnFL);
        spnFL.setOnItemSelectedListener(this);
        // The line-item spinner starts from a static resource array until the server sends real
        // items.
        ArrayAdapter flMArrAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spnFL, R.layout.task_spinner);
        flMArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFL.setAdapter(flMArrAdapter);

        spnCat= view.findViewById(R.id.spnCat);
        // This listener is replaced a few lines below, so category picks never reach the
        // fragment's own onItemSelected, which has no spnCat case.
        spnCat.setOnItemSelectedListener(this);
        ArrayAdapter categories = ArrayAdapter.createFromResource(getActivity(), R.array.spnCatArr, R.layout.task_spinner);
        categories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCat.setAdapter(categories);

        spnCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Turns the visible label into the server category: "Unlock Booking" becomes
                // "Timebooking" and "Unlock Approval" becomes "TimebookingApproval". Anything else
                // stores "Select", which the apply check rejects.
                String strCatSelection = spnCat.getSelectedItem().toString();
                if (strCatSelection.equalsIgnoreCase("Unlock Booking")){
                    strCat="Timebooking";
                }
                else if (strCatSelection.equalsIgnoreCase("Unlock Approval")){
                    strCat="TimebookingApproval";
                }
                else{
                    strCat="Select";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ivBackTB.setOnClickListener(this);
        llApply.setOnClickListener(this);

        // The month is written as a three-letter English abbreviation under Locale.ENGLISH, so the
        // query string does not change with the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        strToCurrentDate = simpleDateFormat.format(c.getTime());

        strFromFirstDayOfMonth = getFirstDay();
    }

    /**
     * Moves a calendar to day 1 of the current month and formats it with the same pattern as
     * today's date. The time of day is left as it is, but only the date part is printed.
     */
    private String getFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date monday = calendar.getTime();

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        String firstMonday = dateFormat.format(monday);
        return firstMonday;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackTB:
                // The back icon goes to the IPMS menu through a normal replace, which also records
                // this screen on the back stack.
                replaceFragment(new IPMSMenu());
                break;
            case R.id.llApply:
                comments=etReason.getText().toString();
                // The comment is sent as a query parameter
                try {
                    // URLEncoder writes spaces as "+", so a plus is swapped for %20. A literal
                    // plus is already %2B by then and is not affected: "a b+c" becomes "a+b%2Bc"
                    // and then "a%20b%2Bc".
                    strTrimmedcomments = URLEncoder.encode(comments, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, but if the encoder did throw, only spaces would
                    // be escaped.
                    strTrimmedcomments = comments.replace(" ", "%20");
                }

                // The checks run in order (project, then line item, then category), and only the
                // first missing one is reported. The request is sent only when all three pass.
                if (strSelectedId == null || strSelectedId.equals("") || strSelectedId.equalsIgnoreCase("Select")) {
                    Toast.makeText(getActivity(), "Please select project", Toast.LENGTH_SHORT).show();
                }
                else if(strSelectedFinancialLineItemId == null || strSelectedFinancialLineItemId.equals("") || strSelectedFinancialLineItemId.equalsIgnoreCase("Select")){
                    Toast.makeText(getActivity(), "Please select Financial Line Item", Toast.LENGTH_SHORT).show();
                }
                else if(strCat == null || strCat.equals("") || strCat.equalsIgnoreCase("Select")){
                    Toast.makeText(getActivity(), "Please select category", Toast.LENGTH_SHORT).show();
                }
                else{
                    callTbUnlockRequest(strSelectedId,strFromFirstDayOfMonth,strToCurrentDate,strTrimmedcomments,strCat,strSelectedFinancialLineItemId);
                }
                break;
        }
    }

    /**
     * Asks for the user's projects in the date range and tags the call 705, so the reply fills the
     * project spinner in onSuccess.
     */
    private void callGetProjectIdAPI(String fromDate, String toDate) {
        String url = "https://timesheet.intranet.example/ipms/rest/timesheetBookingService/getTimebookingProjects?userLogin=" + appPreference.getloginName() +
                "&fromDate=" + fromDate + "&toDate=" + toDate;

        new IPMSAsyncClass(getActivity(), 705, this).execute(url, new JSONArray());
    }

    /**
     * Asks for the line items of one project over the same range and tags the call 706. It runs
     * each time a real project is picked.
     */
    private void callGetFinacialLineItemData(String projectDataId, String fromDate,String toDate) {
        String url = "https://timesheet.intranet.example/ipms/rest/timesheetBookingService/getTimebookingFinancialLineItems?userLogin=" + appPreference.getloginName() +
                "&projectDataId=" + projectDataId + "&fromDate=" + fromDate+"&toDate=" + toDate;

        new IPMSAsyncClass(getActivity(), 706, this).execute(url, new JSONArray());
    }

    /**
     * The server wants an employee number, not the login. The code keeps everything after the
     * first three characters of the login (a nine-character login gives its last six) and passes
     * that to Config.removeLeadingZeros.
     */
    private void callGetApproverName(String projectDataId, String financialLineItemId,String fromDate,String toDate) {
        String loginId = appPreference.getloginName();
        String appEmpId = loginId.substring(3, loginId.length());
        String employeeNo = Config.removeLeadingZeros(appEmpId);

        String url = "https://timesheet.intranet.example/ipms/rest/timesheetRequestService/getApproverDetails?" +
                "employeeNo=" + employeeNo +
                "&projectDataId=" + projectDataId +
                "&financialLineItemId=" + financialLineItemId +
                "&fromDate=" + fromDate+
                "&toDate=" + toDate;
        // Tagged 734; the reply only updates the approver label and changes no selection state.
        new IPMSAsyncClass(getActivity(), 734, this).execute(url, new JSONArray());

    }

    /**
     * The category picks the endpoint. "Timebooking" goes to the booking unlock call tagged 723,
     * and any other value goes to the approval unlock call tagged 724. After validation, the only
     * other value that can get here is "TimebookingApproval".
     */
    private void callTbUnlockRequest(String projectDataId, String fromDate,String toDate,
                                     String comment, String catgory, String financialLineItemId) {

        if (catgory.equalsIgnoreCase("Timebooking")){
            String url = "https://timesheet.intranet.example/ipms/rest/timesheetRequestService/applyUnlockTimeBookingRequest?" +
                    "userLogin=" + appPreference.getloginName() +
                    "&projectDataId=" + projectDataId +
                    "&financialLineItemId=" + financialLineItemId +
                    "&fromDate=" + fromDate+
                    "&toDate=" + toDate+
                    "&comment=" + comment;
            new IPMSAsyncClass(getActivity(), 723, this).execute(url, new JSONArray());

        }
        else{
            String url = "https://timesheet.intranet.example/ipms/rest/timesheetRequestService/applyUnlockApprovalTimeBookingRequest?" +
                    "userLogin=" + appPreference.getloginName() +
                    "&projectDataId=" + projectDataId +
                    "&financialLineItemId=" + financialLineItemId +
                    "&fromDate=" + fromDate+
                    "&toDate=" + toDate+
                    "&comment=" + comment;
            new IPMSAsyncClass(getActivity(), 724, this).execute(url, new JSONArray());

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spnProjectData:
                // position indexes arrProjectList and arrProjectId together. Index 0 is the
                // "Select" placeholder with id "00", so the two lists stay aligned with the
                // spinner positions.
                String value = arrProjectList.get(position);
                if (!value.equals("Select") && !value.isEmpty()) {
                    strSelectedId = arrProjectId.get(position);
                    if (Utility.isNetworkAvailable(getActivity())) {
                        callGetFinacialLineItemData(arrProjectId.get(position), strFromFirstDayOfMonth,strToCurrentDate);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }
                }

                else {
                    // Choosing the placeholder puts the line-item spinner back to its static
                    // defaults and shows "-" for the approver. strSelectedId keeps its last value
                    // here.
                    ArrayAdapter flMArrAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spnFL, R.layout.task_spinner);
                    flMArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnFL.setAdapter(flMArrAdapter);
                    tvApprover.setText("-");
                }
                break;
            case R.id.spnFL:
                // Skipped while no line-item list has been built, or when the last reply had no
                // items and left the list empty.
                if (arrFinLineItemName.size() > 0) {
                    value = arrFinLineItemName.get(position);

                    // The placeholder clears both the chosen line item and the approver number, so
                    // apply will stop at the line-item check.
                    if (value.equals("Select") || value.isEmpty()) {
                        strSelectedFinancialLineItemId = "";
                        strApprovarNo = "";
                    } else {
                        strSelectedFinancialLineItemId = arrFinLineItemId.get(position);
                        // getSelectedItemPosition matches position in this callback, so the
                        // external number comes from the same row as the id.
                        strExternalNo = arrExternalNo.get(spnFL.getSelectedItemPosition());
                        // A line item with no external number is rejected. The spinner goes back
                        // to its defaults and the user is asked to pick again, and no approver
                        // lookup is made.
                        if (strExternalNo == null) {
                            ArrayAdapter flMArrAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spnFL, R.layout.task_spinner);
                            flMArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnFL.setAdapter(flMArrAdapter);
                            tvApprover.setText("-");
                            Toast.makeText(getActivity(), "Please select valid financial line item name", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Utility.isNetworkAvailable(getActivity())) {

                                // Uses strSelectedId from the earlier project pick, so the
                                // approver lookup always refers to the project currently chosen.
                                callGetApproverName(strSelectedId, strSelectedFinancialLineItemId, strFromFirstDayOfMonth, strToCurrentDate);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSuccessString(String status) {

    }

    @Override
    public void onSuccess(BaseResponse baseApiResponse) {
        if (baseApiResponse != null) {
            // The cases use the same numbers the request methods pass when they start each
            // IPMSAsyncClass call: 705, 706, 734, 723 and 724.
            switch (baseApiResponse.getApiName()) {
                case 705:
                    // The lists are rebuilt on every reply, so an old project list never mixes
                    // with a new one.
                    arrProjectList = new ArrayList();
                    arrProjectId = new ArrayList();
                    arrProData = ((GetLeaveProjectData) baseApiResponse).getOwnObj().getOwnArray();

                    // The "Select"/"00" placeholder is added only when at least one project
                    // exists. With none, the spinner gets an empty list and a notice is shown.
                    if (arrProData.size() > 0) {
                        arrProjectId.add("00");
                        arrProjectList.add("Select");
                    }
                    else{
                        Toast.makeText(getActivity(), "No project(s) available for selected dates.", Toast.LENGTH_LONG).show();
                    }
                    for (int j = 0; j < arrProData.size(); j++) {
                        // Each label reads as name followed by the project number in brackets. The
                        // id list gets the matching project data id at the same index.
                        arrProjectList.add(arrProData.get(j).getProjectName() + "(" + arrProData.get(j).getProjectNo() + ")");
                        arrProjectId.add(arrProData.get(j).getProjectDataId());
                    }

                    ArrayAdapter proDataArrAdapter = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrProjectList);
                    proDataArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnProjectData.setAdapter(proDataArrAdapter);

                    // With exactly one project, position 1 (the first real entry after the
                    // placeholder) is selected automatically. That fires onItemSelected, which
                    // then loads its line items without a tap.
                    if (arrProData.size() == 1) {
                        spnProjectData.setSelection(1);
                    }
                    break;

                case 709:
                    ResponseUnlockTBApply unlockTBApply = (ResponseUnlockTBApply) baseApiResponse;
                    Toast.makeText(getActivity(), unlockTBApply.getStatus(), Toast.LENGTH_SHORT).show();
                    replaceFragment(new UnlockRequest());
                    break;

                case 723:
                    // Only the exact trimmed text "Success" counts as success; any other status is
                    // shown to the user as it is.
                    String status = ((IPMSUnlockTBReqtResponse) baseApiResponse).getStatus().trim();
                    if(status.equals("Success")){
                        // The push action must be stored before callPushNotifAPI, because the
                        // notification text reads it back from preferences to say "booking" or
                        // "approval".
                        appPreference.setPushAction("booking");
                        Toast.makeText(getActivity(), "Unlock Booking Request Applied Successfully", Toast.LENGTH_SHORT).show();
                        replaceFragment(new IPMSMenu());
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callPushNotifAPI();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        Toast.makeText(getActivity(), "status is"+ status, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 724:
                    // Same handling as the booking case, except that the stored push action is
                    // "approval" and a failure shows "Unlock Request Failed" with the status.
                    status = ((IPMSUnlockTBReqtResponse) baseApiResponse).getStatus().trim();
                    if(status.equals("Success")){
                        appPreference.setPushAction("approval");
                        Toast.makeText(getActivity(), "Unlock Approval Request Applied Successfully", Toast.LENGTH_SHORT).show();
                        replaceFragment(new IPMSMenu());
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callPushNotifAPI();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        Toast.makeText(getActivity(), "Unlock Request Failed"+ status, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 706:
                    arrFinLineItemName = new ArrayList();
                    arrFinLineItemId = new ArrayList();
                    arrExternalNo = new ArrayList();
                    List<com.rendania.globalintranet.response.ipms.financial_line_item.OwnArray> arrFinLineitem = ((GetFinancialLineItem) baseApiResponse).getOwnObj().getOwnArray();

                    // Like the project list, a "Select" row with id "00" and external number "00"
                    // is put first, so all three lists stay index-aligned with the spinner.
                    if(arrFinLineitem.size() > 0) {
                        arrFinLineItemId.add("00");
                        arrExternalNo.add("00");
                        arrFinLineItemName.add("Select");
                        for (int k = 0; k < arrFinLineitem.size(); k++) {
                            arrFinLineItemName.add(arrFinLineitem.get(k).getFinancialLineItemName() + "(" + arrFinLineitem.get(k).getFinancialLineItemNo() + ")");
                            arrFinLineItemId.add(arrFinLineitem.get(k).getFinancialLineItemId());
                            arrExternalNo.add(arrFinLineitem.get(k).getExternalNo());
                        }
                        ArrayAdapter fLvArrAdapter = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrFinLineItemName);
                        fLvArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        spnFL.setAdapter(fLvArrAdapter);
                    }
                    else{
                        Toast.makeText(getActivity(), "Financial Line Items not available", Toast.LENGTH_SHORT).show();
                        // With no items, the spinner shows a static not-available list and the
                        // stored line-item id is cleared. Because arrFinLineItemName is now empty,
                        // selections on that static list are ignored.
                        ArrayAdapter flnAArrAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spnFLNA, R.layout.task_spinner);
                        flnAArrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnFL.setAdapter(flnAArrAdapter);
                        tvApprover.setText("-");
                        strSelectedFinancialLineItemId ="";
                    }

                    break;


                case 734:
                    String approver_name = ((GetApproverName) baseApiResponse).getApproverName();
                    // A null value, the text "null" or a single space all count as no approver,
                    // and the label then reads "Not Available".
                    if (approver_name != null && !approver_name.equalsIgnoreCase("null") && !approver_name.equalsIgnoreCase(" ")) {
                        tvApprover.setText(approver_name);
                    } else {
                        tvApprover.setText("Not Available");
                    }
                    break;

                default:
                    break;
            }
        }
        else{
            // A null reply from either task ends up here as a generic error message.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }


    //Notification API
    private void callPushNotifAPI() {

        // Builds a JSON body for the reporting manager (getRmId) whose message reads like
        // "<employee name> has requested for unlock booking." The body is sent with the
        // certificate stream from Utility.getCertificate as call 1001, and any exception while
        // building it is only printed.
        if (Utility.isNetworkAvailable(getActivity())) {

            try {
                JSONObject obj = new JSONObject();
                obj.put("managerId", appPreference.getRmId());
                obj.put("platform", "Android");
                obj.put("flag", "Unlock Request");
                obj.put("appliedLaveMsg", appPreference.getEmpName() + " has requested for unlock " + appPreference.getPushAction() + ".");
                InputStream certificate = Utility.getCertificate(getActivity());

                AsyncTaskApi asyncTaskApi = new AsyncTaskApi(getActivity(), 1001, this);
                asyncTaskApi.execute("https://notify.intranet.example/APNSNotifications/APNSApplyLeave/pushNotification",certificate, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    //Replace fragment
    public void replaceFragment(Fragment fragment) {
        // The back-stack entry is named after the fragment's Class.toString, such as "class
        // ...IPMSMenu". The new fragment replaces whatever is in R.id.frame, and pressing back
        // returns to this screen.
        if (fragment != null) {
            String backStateName = fragment.getClass().toString();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(backStateName);
            ft.replace(R.id.frame, fragment);
            ft.commit();
        }
    }

}
