/*
 * Lets the user book time on one task for the dates chosen earlier and kept in preferences, then
 * sends the booking. Creating the view starts two requests, the task summary (code 601) and the
 * rule configuration (725). Their replies arrive in onSuccess, which fills the task, minute and
 * shift spinners and shows or hides the four time rows. Choosing a task stores its master id,
 * project, line item and billable flag, then requests task details (602); that reply builds
 * parallel per-date lists and decides which time types are editable. Submit turns each editable
 * time into minutes and posts one JSON object per kept date (727), reading fields that only those
 * earlier replies fill.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Spanned;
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

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.EmpTimeBookingDetails.IpmsEmpTimeBookingDetails;
import com.rendania.globalintranet.response.ipms.EmpTimeBookingSummary.IpmsEmpTimeBookingSummary;
import com.rendania.globalintranet.response.ipms.EmpTimeBookingSummary.OwnArray;
import com.rendania.globalintranet.response.ipms.IPMSRespRuleConfigByLogin.IPMSRuleConfigByUserLogin;
import com.rendania.globalintranet.response.ipms.IPMSRespRuleConfigByLogin.ShiftComboJsonDatum;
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

/**
 * A single instance handles every click and every spinner selection, telling the views apart by
 * id. It also receives every network reply and tells them apart by the numeric API code given when
 * each request was made. The row click callback from Utility.RecyclerClick is implemented but does
 * nothing.
 */
public class TimeBookingSubmit extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, IPMSAsyncClass.ResponseHandler, Utility.RecyclerClick {
    TextView tv_DT_Name,tv_OT,tvProjName,tvWeekNo,tvFinacialLineItem,tvReadableSt;
    /**
     * Each time type has an outer row that the rule config shows or hides. Inside it sit an
     * editable and a non-editable variant, and the task details reply chooses between them. Submit
     * reads only the editable variant's visibility.
     */
    LinearLayout llSt,llOt,llDt,llTt,llTBSubmit,ll_ShiftRequired,
            llEditableSt,llEditableOt,llEditableDt,llEditableTt,
            llNonEditableSt,llNonEditableOt,llNonEditableDt,llNonEditableTt;
    ImageView iv_ipms,iv_UDAsign,ivTaskList;
    EditText etSt,etOt,etDt,etTt,etTBComment;
    Spinner spnProjectData,spnShift,spinnerSt,spinnerOt,spinnerDt,spinnerTt;
    View view;
    AppPreference appPreference;
    /**
     * Set by the rule config reply. When true, submit also needs a shift other than the "00"
     * placeholder.
     */
    Boolean isShiftRequired=false;
    /**
     * Details of the chosen task, set in onItemSelected and copied unchanged into every submitted
     * object. They stay empty until a real task is picked.
     */
    String tsmasterId="",taskBillable="", taskFinancialLineItemNo="", taskProjectNo="";
    /**
     * The str* values hold minutes as strings once submit has converted them. The spnSelected*
     * values hold the minute label each minute spinner last reported, and stay "" until that
     * spinner reports.
     */
    String strSt="0",strOt="0",strDt="0",strTt="0", spnSelectedSt="",spnSelectedTt="",spnSelectedOt="",spnSelectedDt="";
    /**
     * Shift id from arrShiftComboId, where "00" is the Select placeholder. It stays null until the
     * shift spinner reports a choice.
     */
    String spnSelectedShift=null;
    /**
     * arrProData holds the placeholder at index 0 followed by the summary rows. Its positions
     * therefore match arrProjectList and the task spinner position.
     */
    List<OwnArray> arrProData,TBSummary_arrResult;
    List<com.rendania.globalintranet.response.ipms.EmpTimeBookingDetails.OwnArray> TbDetails_arrResult;
    /**
     * "00" followed by the allowed minutes from the rule config. All four minute spinners share
     * this list, so one position means the same value in each of them.
     */
    List<String> arrStDtOtTtSpinner;
    public ArrayList<String> udaArrDates;
    /**
     * The first three lists are filled together by the details reply. Index i of the dates, detail
     * ids and approver ids all describe the same date, and the submit loop depends on that.
     */
    ArrayList<String> arrApproverId, arrActFnlDtsWithTBAllowedForAPI, arrActivityTimesheetDetailsId, arrSelectedDates,arrArrShiftId;
    Boolean DTFlag=false,OTFlag=false,STFlag=false,TTFlag=false, TimebookingAllowedFlag = false;
    /**
     * arrMySelectedDatesOnly holds the chosen dates from preferences. The shift id and value lists
     * run in parallel, with "00"/"Select" at index 0.
     */
    ArrayList<String> arrMySelectedDatesOnly,arrShiftComboId,arrShiftComboValue,arrProjectList;
    /**
     * Label of the task currently chosen. It is null before the summary reply and "Select" while
     * the placeholder is chosen; submit refuses both.
     */
    String str = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.time_booking_submit, container, false);
        inIt();
        // Splits the stored comma-joined dates; trailing empty entries are dropped by
        // String.split. These strings must equal getTsDatString exactly, or the details reply
        // keeps no row for that date.
        arrMySelectedDatesOnly = new ArrayList<>(Arrays.asList(appPreference.getTBSelectedDates().split(",")));
        // Without a network, neither request is made, so the spinners stay empty and str stays
        // null.
        if (Utility.isNetworkAvailable(getActivity())) {
            // The two requests run on their own. Each reply is routed by its code, so they may
            // come back in either order.
            TimeBookingTaskSummaryAPI();
            RuleConfigAPI();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    private void inIt()
    {
        appPreference = new AppPreference(getActivity());
        // Stores "N" as the result preference every time the view is built.
        appPreference.setResult("N");
        iv_ipms = view.findViewById(R.id.iv_ipms);
        iv_UDAsign = view.findViewById(R.id.iv_UDAsign);
        ivTaskList = view.findViewById(R.id.ivTaskList);
        iv_UDAsign.setOnClickListener(this);
        iv_ipms.setOnClickListener(this);
        ivTaskList.setOnClickListener(this);
        spnProjectData= view.findViewById(R.id.spnProjectData);
        spnProjectData.setSelected(true);
        spnShift = view.findViewById(R.id.spnShift);
        etTBComment = view.findViewById(R.id.etTBComment);
        etTBComment.setMovementMethod(null);
        spinnerSt = view.findViewById(R.id.spinnerSt);
        spinnerOt = view.findViewById(R.id.spinnerOt);
        spinnerDt = view.findViewById(R.id.spinnerDt);
        spinnerTt = view.findViewById(R.id.spinnerTt);
        tv_DT_Name = view.findViewById(R.id.tv_DT_Name);
        tv_OT = view.findViewById(R.id.tv_OT);
        llTBSubmit=view.findViewById(R.id.llTBSubmit);
        llTBSubmit.setOnClickListener(this);
        etSt = view.findViewById(R.id.etSt);
        // Each hours box accepts only whole numbers from 1 to 24. Leaving the box empty is the
        // only way to enter zero hours, and submit handles that case apart.
        etSt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "24")});
        etOt = view.findViewById(R.id.etOt);
        etOt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "24")});
        etTt = view.findViewById(R.id.etTt);
        etTt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "24")});
        etDt = view.findViewById(R.id.etDt);
        etDt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "24")});
        tvProjName = view.findViewById(R.id.tvProjName);
        tvWeekNo = view.findViewById(R.id.tvWeekNo);
        tvWeekNo.setText(appPreference.getTBDisplyDt());
        tvFinacialLineItem=view.findViewById(R.id.tvFinacialLineItem);
        // All six spinners share this fragment as their listener. onItemSelected sorts them out by
        // view id.
        spnProjectData.setOnItemSelectedListener(this);
        spnShift.setOnItemSelectedListener(this);
        spinnerSt.setOnItemSelectedListener(this);
        spinnerOt.setOnItemSelectedListener(this);
        spinnerDt.setOnItemSelectedListener(this);
        spinnerTt.setOnItemSelectedListener(this);
        llSt = view.findViewById(R.id.llSt);
        llOt = view.findViewById(R.id.llOt);
        llDt = view.findViewById(R.id.llDt);
        llTt = view.findViewById(R.id.llTt);
        ll_ShiftRequired = view.findViewById(R.id.ll_ShiftRequired);
        llEditableSt=view.findViewById(R.id.llEditableSt);
        llEditableOt=view.findViewById(R.id.llEditableOt);
        llEditableDt=view.findViewById(R.id.llEditableDt);
        llEditableTt=view.findViewById(R.id.llEditableTt);
        llNonEditableSt=view.findViewById(R.id.llNonEditableSt);
        llNonEditableOt=view.findViewById(R.id.llNonEditableOt);
        llNonEditableDt=view.findViewById(R.id.llNonEditableDt);
        llNonEditableTt=view.findViewById(R.id.llNonEditableTt);
        tv_OT.setSelected(true);
        tv_DT_Name.setSelected(true);
        tvReadableSt=view.findViewById(R.id.tvReadableSt);
        // The tour runs only while the preference is exactly "NO". callTaskListGuidedTools then
        // sets it to "YES", so later visits skip it.
        if(appPreference.getTBSubmitGuided().equals("NO")){
            callGuidedTools();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ipms:
                replaceFragment(new TimeBookingCalendar());
                break;
            case R.id.ivTaskList:
                replaceFragment(new TaskList());
                break;
            case R.id.iv_UDAsign:
                String date = "";
                // This assignment shares the same list object rather than copying it. The loop
                // joins it with a trailing comma: dates a and b give "a,b,".
                udaArrDates= arrMySelectedDatesOnly;
                for (String s : udaArrDates) {
                    date = date + s + ",";
                }
                appPreference.setUDAapiDates(date);
                replaceFragment(new UdaCreation());
                break;
            case R.id.llTBSubmit:
                // The checks run in this order: network, task chosen, non-zero time, shift when
                // required. Only then is the request sent.
                if(Utility.isNetworkAvailable(getActivity())) {
                    // Each value is hours from the text box times 60 plus the minutes chosen in the spinner
                    if (llEditableSt.getVisibility() == View.VISIBLE) {
                        strSt = etSt.getText().toString();
                        if ((strSt == null || strSt.equals("")) || strSt.isEmpty()) {
                            if (spnSelectedSt.equals("") || spnSelectedSt.equals("00"))
                                strSt = "0";
                            else
                                strSt = spnSelectedSt;
                        } else {
                            Integer stInMin = (Integer.valueOf(Integer.parseInt(strSt)) * 60);
                            // The minute labels come from the rule config string, so each one must
                            // parse as an integer here. A "" label, meaning the spinner never
                            // reported, counts as 0.
                            Integer spinnerStInMin = spnSelectedSt.equals("") ? 0 : Integer.parseInt(spnSelectedSt);
                            Integer sumStMin = stInMin + spinnerStInMin;
                            strSt = String.valueOf(sumStMin);
                        }
                    }else{
                        strSt="0";
                    }

                    // Same conversion for OT. Example: box "1" and spinner "15" give 75.
                    if (llEditableOt.getVisibility() == View.VISIBLE) {
                        strOt = etOt.getText().toString();
                        if ((strOt == null || strOt.equals("")) || strOt.isEmpty()) {
                            if (spnSelectedOt.equals("") || spnSelectedOt.equals("00"))
                                strOt = "0";
                            else
                                strOt = spnSelectedOt;
                        } else {
                            Integer otInMin = (Integer.valueOf(Integer.parseInt(strOt)) * 60);
                            Integer spinnerOtInMin = spnSelectedOt.equals("") ? 0 : Integer.parseInt(spnSelectedOt);
                            Integer sumOtMin = otInMin + spinnerOtInMin;
                            strOt = String.valueOf(sumOtMin);
                        }
                    }else{
                        strOt="0";
                    }

                    // Same conversion for DT; a DT row shown as non-editable sends "0".
                    if (llEditableDt.getVisibility() == View.VISIBLE) {
                        strDt = etDt.getText().toString();
                        if ((strDt == null || strDt.equals("")) || strDt.isEmpty()) {
                            if (spnSelectedDt.equals("") || spnSelectedDt.equals("00"))
                                strDt = "0";
                            else
                                strDt = spnSelectedDt;

                        } else {
                            Integer dtInMin = (Integer.valueOf(Integer.parseInt(strDt)) * 60);
                            Integer spinnerDtInMin = spnSelectedDt.equals("") ? 0 : Integer.parseInt(spnSelectedDt);
                            Integer sumDtMin = dtInMin + spinnerDtInMin;
                            strDt = String.valueOf(sumDtMin);
                        }
                    }else{
                        strDt="0";
                    }

                    // Same conversion for TT.
                    if (llEditableTt.getVisibility() == View.VISIBLE) {
                        strTt = etTt.getText().toString();
                        if ((strTt == null || strTt.equals("")) || strTt.isEmpty()) {
                            if (spnSelectedTt.equals("") || spnSelectedTt.equals("00"))
                                strTt = "0";
                            else
                                strTt = spnSelectedTt;
                        } else {
                            Integer ttInMin = (Integer.valueOf(Integer.parseInt(strTt)) * 60);
                            Integer spinnerTtInMin = spnSelectedTt.equals("") ? 0 : Integer.parseInt(spnSelectedTt);
                            Integer sumTtMin = ttInMin + spinnerTtInMin;
                            strTt = String.valueOf(sumTtMin);
                        }
                    }else{
                        strTt="0";
                    }

                    // Refuses when the summary reply never came (str is null) or the placeholder
                    // is chosen.
                    if(str!=null && !str.equalsIgnoreCase("Select")) {
                        // Refuses only when all four values are exactly "0". A single non-zero
                        // value such as "15" in ST alone passes.
                        if (strSt.equals("0") && strOt.equals("0") && strDt.equals("0") && strTt.equals("0")) {
                            Toast.makeText(getActivity(), "Please fill timesheet at least for 30 mins.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (isShiftRequired == true) {
                                // "00" is the shift placeholder id, so it counts as no shift
                                // chosen, the same as null.
                                if(spnSelectedShift!=null && !spnSelectedShift.equals("00")) {
                                    if(Utility.isNetworkAvailable(getActivity()))
                                        callTBSubmitAPI(strSt,strOt,strDt,strTt);
                                    else
                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

                                } else{
                                    Toast.makeText(getActivity(), "Please select shift", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if(Utility.isNetworkAvailable(getActivity()))
                                    callTBSubmitAPI(strSt,strOt,strDt,strTt);
                                else
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();

                            }
                        }

                    }else{
                        Toast.makeText(getActivity(), "Please select task", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Asks for the tasks of the logged-in user between the stored from and to dates. The empty
     * JSON array is the request payload, and code 601 routes the reply to the summary branch of
     * onSuccess.
     */
    private void TimeBookingTaskSummaryAPI() {
        String url="https://ipms.example/ipms/rest/timesheetBookingService/getTimebookingTasksSummary?userLogin="+appPreference.getloginName()+"&fromDate="+appPreference.getTBFromDt()+"&toDate="+appPreference.getTBToDt();
        JSONArray jsonarray = new JSONArray();
        IPMSAsyncClass IPMS_async = new IPMSAsyncClass(getActivity(),601, this);
        IPMS_async.execute(url,jsonarray);
    }

    /**
     * Builds one object per date kept by the last details reply, using index i for that date's
     * detail id and approver. The lists exist only after a 602 reply. If no date was kept, an
     * empty array is posted. The four minute values are the same for every date.
     */
    private void callTBSubmitAPI(String strst,String strot,String strdt,String strtt) {
        String  url="https://ipms.example/ipms/rest/timesheetBookingService/submitTimesheet?assigneeLogin="+appPreference.getloginName();
        String comment = etTBComment.getText().toString().trim();
        JSONArray jarr = new JSONArray();
        udaArrDates = arrMySelectedDatesOnly;
        for (int i = 0; i < arrActFnlDtsWithTBAllowedForAPI.size(); i++) {
            JSONObject obj = new JSONObject();
            Random randomNo = new Random();
            // nextInt(99) yields 0 to 98, and adding 1 makes the uuid fall between 1 and 99. Each
            // object draws its own value.
            int no = randomNo.nextInt(99);
            no=no+1;
            try {
                obj.put("uuid", String.valueOf(no));
                obj.put("ActivityTimesheetMasterId", tsmasterId);
                obj.put("ActivityTimesheetDetailsId", arrActivityTimesheetDetailsId.get(i));
                obj.put("st", Integer.parseInt(strst));
                obj.put("dt", Integer.parseInt(strdt));
                obj.put("ot", Integer.parseInt(strot));
                obj.put("tt", Integer.parseInt(strtt));
                obj.put("comments", comment);
                   // A missing shift goes out as the text "null", not as JSON null. When no shift
                   // is required, whatever id is selected, including "00", is sent as it is.
                   if (spnSelectedShift!=null && !spnSelectedShift.equalsIgnoreCase("null"))
                        obj.put("shiftId", spnSelectedShift);
                    else
                        obj.put("shiftId", "null");
                obj.put("date", arrActFnlDtsWithTBAllowedForAPI.get(i));
                // Always the text "null".
                obj.put("nonBillableCategoryId", "null");
                obj.put("projectNo", taskProjectNo);
                obj.put("financialLineItemNo", taskFinancialLineItemNo);
                obj.put("approverId", arrApproverId.get(i));
                // String.valueOf of the task's billable value, for example "true" or "false".
                obj.put("billable", taskBillable);
                jarr.put(obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(Utility.isNetworkAvailable(getActivity())){
        IPMSAsyncClass IPMS_async = new IPMSAsyncClass(getActivity(),727, this);
        IPMS_async.execute(url, jarr);
         }else{
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Dispatches on the API code stored in the reply. A null reply shows the generic error, and
     * codes not listed here are ignored.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if(response!=null)
        {      // Task summary: fills the task spinner
            if(response.getApiName()==601)
            {
                // The cast relies on IPMSAsyncClass returning this type for code 601.
                IpmsEmpTimeBookingSummary getData = (IpmsEmpTimeBookingSummary) response;
                TBSummary_arrResult = getData.getOwnObj().getOwnArray();
                if(TBSummary_arrResult.size()>0){
                    arrProjectList = new ArrayList<>();
                    arrProData = new ArrayList<>();
                    // Must run after arrProData is recreated and before addAll, so the placeholder
                    // lands at index 0.
                    addSelectObjectatZeroIndex();
                    arrProData.addAll(getData.getOwnObj().getOwnArray());
                    for (int i = 0; i < arrProData.size(); i++) {
                        // Labels look like "Design(P100)". A real task named "select" in any case
                        // also shows as plain "Select" and is treated as the placeholder.
                        if (arrProData.get(i).getTaskName().equalsIgnoreCase("Select")) {
                            arrProjectList.add("Select");

                        } else {
                            arrProjectList.add(arrProData.get(i).getTaskName() + "(" + arrProData.get(i).getProjectNo() + ")");
                        }
                    }
                    ArrayAdapter<String> projectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.task_spinner, arrProjectList);
                    projectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnProjectData.setAdapter(projectAdapter);
                    // Index 0 is the placeholder, so str becomes "Select" and submit refuses until
                    // a real task is chosen.
                    str = arrProjectList.get(0);
                } else{
                    // With no tasks, arrProData stays empty, so onItemSelected ignores the "Not
                    // Available" entry and str keeps its earlier value.
                    Toast.makeText(getActivity(), "No Projects available", Toast.LENGTH_SHORT).show();
                    arrProData = new ArrayList<>();
                    // This label list is local, so the field arrProjectList keeps its previous
                    // contents.
                    List<String> arrProjectList = new ArrayList<String>();
                    arrProjectList.add("Not Available");
                    ArrayAdapter<String> projectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.task_spinner, arrProjectList);
                    projectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnProjectData.setAdapter(projectAdapter);
                    tvProjName.setText("Select");
                    tvFinacialLineItem.setText("Select");
                }
            }else
            if(response.getApiName()==725){
                IPMSRuleConfigByUserLogin getData=(IPMSRuleConfigByUserLogin) response;
                String TT_Applicability=getData.getTTApplicability();
                String ST_Applicability=getData.getSTApplicability();
                String OT_Applicability=getData.getOTApplicability();
                String DT_Applicability=getData.getDTApplicability();
                String IsShiftRequired=getData.getIsShiftRequired();
                String OT_UI_Name=getData.getOTUIName();
                String DT_UI_Name=getData.getDTUIName();
                String allowedMinutes=getData.getAllowedMinutes();
                arrStDtOtTtSpinner=new ArrayList<>();
                arrStDtOtTtSpinner.add("00");
                // Splits on commas and trims the spaces around them: "15, 30 ,45" becomes
                // ["00","15","30","45"].
                arrStDtOtTtSpinner.addAll(Arrays.asList(allowedMinutes.split("\\s*,\\s*")));
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, arrStDtOtTtSpinner);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerSt.setAdapter(adapter);

                // Each minute spinner gets its own adapter over the same list. Each keeps its own
                // selection, while positions map to the same labels.
                ArrayAdapter<String> adapter_Ot = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, arrStDtOtTtSpinner);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerOt.setAdapter(adapter_Ot);

                ArrayAdapter<String> adapter_Dt = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, arrStDtOtTtSpinner);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerDt.setAdapter(adapter_Dt);

                ArrayAdapter<String> adapter_Tt = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, arrStDtOtTtSpinner);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerTt.setAdapter(adapter_Tt);

                // Only "Y", in any case, shows a row; any other value hides it with GONE. These
                // outer rows are separate from the editable rows that submit checks.
                if(TT_Applicability.equalsIgnoreCase("Y")){
                    llTt.setVisibility(View.VISIBLE);
                }else{
                    llTt.setVisibility(View.GONE);
                }

                if(ST_Applicability.equalsIgnoreCase("Y")){
                    llSt.setVisibility(View.VISIBLE);
                }else{
                    llSt.setVisibility(View.GONE);
                }

                if(OT_Applicability.equalsIgnoreCase("Y")){
                    llOt.setVisibility(View.VISIBLE);
                }else{
                    llOt.setVisibility(View.GONE);
                }

                if(DT_Applicability.equalsIgnoreCase("Y")){
                    llDt.setVisibility(View.VISIBLE);
                }else{
                    llDt.setVisibility(View.GONE);
                }

                // INVISIBLE keeps the shift row's space in the layout, where the time rows use
                // GONE and take none.
                if(IsShiftRequired.equalsIgnoreCase("Y")){
                    ll_ShiftRequired.setVisibility(View.VISIBLE);
                    isShiftRequired=true;
                }else{
                    ll_ShiftRequired.setVisibility(View.INVISIBLE);
                    isShiftRequired=false;
                }
                // An empty UI name falls back to the default labels "OT" and "DT".
                if(!OT_UI_Name.equals("")){
                    tv_OT.setText(OT_UI_Name);
                }else{
                    tv_OT.setText("OT");
                }
                if(!DT_UI_Name.equals("")){
                    tv_DT_Name.setText(DT_UI_Name);
                }else{
                    tv_DT_Name.setText("DT");
                }

                arrShiftComboId = new ArrayList<>();
                arrShiftComboValue = new ArrayList<>();
                List<ShiftComboJsonDatum> globalResult = getData.getShiftComboJsonData();
                // When the reply has no shift data, both shift lists stay empty and the shift
                // spinner keeps whatever adapter it had. Otherwise the "00"/"Select" placeholder
                // sits at index 0, keeping ids aligned with labels.
                if (globalResult != null) {
                    arrShiftComboId.add("00");
                    arrShiftComboValue.add("Select");
                    for (int i = 0; i < globalResult.size(); i++) {
                        arrShiftComboId.add(globalResult.get(i).getId());
                        arrShiftComboValue.add(globalResult.get(i).getValue());
                    }
                    ArrayAdapter<String> obidAdapterShift = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, arrShiftComboValue);
                    obidAdapterShift.setDropDownViewResource(R.layout.spinner_item);
                    spnShift.setAdapter(obidAdapterShift);
                }
            }else
            if(response.getApiName()==602)
            { // Task details: decides which time fields are editable
                // Each task choice sends a new request, and its reply replaces all per-date lists
                // and editable rows built from the previous task.
                IpmsEmpTimeBookingDetails getData = (IpmsEmpTimeBookingDetails) response;
                TbDetails_arrResult = getData.getOwnObj().getOwnArray();
                List<Boolean> arrClsValues =new ArrayList<>();
                List<Object> arrDtValues=new ArrayList<>();
                List<Object> arrOtValues=new ArrayList<>();
                List<Object> arrStValues=new ArrayList<>();
                List<Object> arrTtValues=new ArrayList<>();
                arrActFnlDtsWithTBAllowedForAPI = new ArrayList<>();
                arrActivityTimesheetDetailsId = new ArrayList<>();
                arrApproverId = new ArrayList<>();
                arrArrShiftId = new ArrayList<>();
                arrSelectedDates = new ArrayList<>();
                // A row is kept only when its date is among the chosen dates and booking is
                // allowed for it. Example: chosen dates 2 and 3, with rows for 1, 2 and 3 where 3
                // is not allowed, keep only date 2.
                for (int i = 0; i < TbDetails_arrResult.size(); i++) {
                    if (arrMySelectedDatesOnly.contains(TbDetails_arrResult.get(i).getTsDatString())) {
                        if (TbDetails_arrResult.get(i).getTimebookingAllowed()==Boolean.TRUE) {
                            arrClsValues.add(TbDetails_arrResult.get(i).getTimebookingAllowed());
                            arrDtValues.add(TbDetails_arrResult.get(i).getDtAllowedTobook());
                            arrOtValues.add(TbDetails_arrResult.get(i).getOtAllowedTobook());
                            arrStValues.add(TbDetails_arrResult.get(i).getStAllowedTobook());
                            arrTtValues.add(TbDetails_arrResult.get(i).getTtAllowedTobook());
                            arrActivityTimesheetDetailsId.add(TbDetails_arrResult.get(i).getTimesheetDetailsId());
                            arrApproverId.add(TbDetails_arrResult.get(i).getApproverID());
                            arrActFnlDtsWithTBAllowedForAPI.add(TbDetails_arrResult.get(i).getTsDatString());
                        }
                    }
                }


                // A time type can be edited when at least one kept date allows it. If no row was
                // kept, these loops do not run and each flag stays false.
                DTFlag=false;OTFlag=false;STFlag=false;TTFlag=false;
                for (int m=0;m<arrDtValues.size();m++){
                    if(arrDtValues.get(m)==Boolean.TRUE){
                        DTFlag=true;
                        break;
                    }else{
                        DTFlag=false;
                    }
                }
                for (int m=0;m<arrOtValues.size();m++){
                    if(arrOtValues.get(m)==Boolean.TRUE){
                        OTFlag=true;
                        break;
                    }else{
                        OTFlag=false;
                    }
                }

                for (int m=0;m<arrStValues.size();m++){
                    if(arrStValues.get(m)==Boolean.TRUE){
                        STFlag=true;
                        break;
                    }else{
                        STFlag=false;
                    }
                }

                for (int m=0;m<arrTtValues.size();m++){
                    if(arrTtValues.get(m)==Boolean.TRUE){
                        TTFlag=true;
                        break;
                    }else{
                        TTFlag=false;
                    }
                }
                // These visibilities are what submit checks. A type shown as non-editable is sent
                // as 0 even if its box was filled before.
                if(DTFlag==true) {
                    llEditableDt.setVisibility(View.VISIBLE);
                    llNonEditableDt.setVisibility(View.GONE);
                }else{
                    llEditableDt.setVisibility(View.GONE);
                    llNonEditableDt.setVisibility(View.VISIBLE);
                }
                if(OTFlag==true) {
                    llEditableOt.setVisibility(View.VISIBLE);
                    llNonEditableOt.setVisibility(View.GONE);
                }else{
                    llEditableOt.setVisibility(View.GONE);
                    llNonEditableOt.setVisibility(View.VISIBLE);
                }
                if(STFlag==true) {
                    llEditableSt.setVisibility(View.VISIBLE);
                    llNonEditableSt.setVisibility(View.GONE);
                }else {
                    llEditableSt.setVisibility(View.GONE);
                    llNonEditableSt.setVisibility(View.VISIBLE);
                }
                if(TTFlag==true) {
                    llEditableTt.setVisibility(View.VISIBLE);
                    llNonEditableTt.setVisibility(View.GONE);
                }else{
                    llEditableTt.setVisibility(View.GONE);
                    llNonEditableTt.setVisibility(View.VISIBLE);
                }

            }
            else if(response.getApiName()==727){
                // Only the first element of the reply is read.
                IPMSActuallTimeBooking getData = (IPMSActuallTimeBooking) response;
                if(getData.getOwnObj().getOwnArray().size()>0){
                String status = getData.getOwnObj().getOwnArray().get(0).getStatus();
                // String.valueOf turns a null message into the text "null".
                String message = String.valueOf(getData.getOwnObj().getOwnArray().get(0).getMessage());
                    // "Success" in any case shows the success message and goes back to the
                    // calendar. Any other status shows the server's message.
                    if(status.equalsIgnoreCase("Success")){
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.timebookingsuccess), Toast.LENGTH_LONG).show();
                        replaceFragment(new TimeBookingCalendar());
                    } else{
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
                }
            }

        }else{
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the placeholder row shown as "Select". onItemSelected checks the label before reading
     * any row, so these fields are never copied into a submission.
     */
    private void addSelectObjectatZeroIndex() {
        Integer zero=0;
        OwnArray selectobject=new OwnArray();
        selectobject.setAssigneeId("00");
        selectobject.setBillable(false);
        selectobject.setFinancialLineItemName("Select");
        selectobject.setProjectNo("");
        selectobject.setFinancialLineItemNoIPMS("");
        selectobject.setImmediateParentType("Select");
        selectobject.setProjectName("Select");
        selectobject.setTaskName("Select");
        selectobject.setTaskParentName("");
        selectobject.setTimesheetMasterId("00");
        selectobject.setTotalMinutesApproved(zero);
        selectobject.setTotalMinutesFilled(zero);
        selectobject.setTotalMinutesPlaned(zero);
        selectobject.setTotalMinutesSaved(zero);
        selectobject.setApproverId("00");
        selectobject.setApproverName("Select");
        selectobject.setApproverNo("00");
        selectobject.setFinancialLineItemNoSAP("00");
        selectobject.setNonBillableCategoryName("null");
        arrProData.add(selectobject);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner)parent;
        // The position indexes arrProjectList and arrProData together, which holds because both
        // were built in the same loop order.
        if (spinner.getId() == R.id.spnProjectData) {
            // The size check skips selections when the list is empty, as in the "Not Available"
            // case.
            if(arrProData.size()>0) {
                str = arrProjectList.get(position).toString();
                // Choosing the placeholder resets only the labels. tsmasterId and the other task
                // fields keep the last task's values, but submit refuses while str is "Select".
                if(arrProjectList.get(position).toString().equalsIgnoreCase("Select")){
                    tvProjName.setText("Select");
                    tvFinacialLineItem.setText("Select");
                }else{
                    String finacialLineItem =arrProData.get(position).getFinancialLineItemName() + "(" + arrProData.get(position).getFinancialLineItemNoIPMS() + ")";
                    String projectDetails =arrProData.get(position).getProjectName() + "(" + arrProData.get(position).getProjectNo() + ")";
                    tsmasterId = arrProData.get(position).getTimesheetMasterId();
                    taskBillable = String.valueOf(arrProData.get(position).getBillable());
                    taskFinancialLineItemNo = String.valueOf(arrProData.get(position).getFinancialLineItemNoIPMS());
                    taskProjectNo = String.valueOf(arrProData.get(position).getProjectNo());

                    tvProjName.setText(projectDetails);
                    tvFinacialLineItem.setText(finacialLineItem);
                    // Loads the per-date rules for this task. The reply decides which time rows
                    // are editable and which dates are submitted.
                    if(Utility.isNetworkAvailable(getActivity()))
                        TimeBookingTaskDetailsAPI(tsmasterId);
                    else
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            // The minute spinners store the chosen label itself. Submit adds it to hours times 60.
            if (spinner.getId() == R.id.spinnerSt) {
                if(arrStDtOtTtSpinner.size()>0) {
                    spnSelectedSt=arrStDtOtTtSpinner.get(position);
                }
            }else{
                if (spinner.getId() == R.id.spinnerOt) {
                    if(arrStDtOtTtSpinner.size()>0) {
                        spnSelectedOt=arrStDtOtTtSpinner.get(position);
                    }
                }else{
                    if (spinner.getId() == R.id.spinnerDt) {
                        if(arrStDtOtTtSpinner.size()>0) {
                            spnSelectedDt=arrStDtOtTtSpinner.get(position);
                        }
                    }else{
                        if (spinner.getId() == R.id.spinnerTt) {
                            if(arrStDtOtTtSpinner.size()>0) {
                                spnSelectedTt=arrStDtOtTtSpinner.get(position);
                            }
                        }else{
                            if (spinner.getId() == R.id.spnShift) {
                                if(arrShiftComboValue.size()>0) {
                                    // The shift id is taken by position from the id list, which
                                    // runs parallel to the labels shown, and is trimmed.
                                    spnSelectedShift=arrShiftComboId.get(position).trim();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves the previous selections in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Rule config for the logged-in user, tagged 725. Its reply sets the minute choices, row
     * visibility, shift requirement and OT/DT labels.
     */
    private void RuleConfigAPI() {
        String url="https://ipms.example/ipms/rest/timesheetApproverService/getTimesheetRuleConfigurationByUserLogin?userLogin="+appPreference.getloginName();
        JSONArray jsonarray = new JSONArray();
        IPMSAsyncClass IPMS_async = new IPMSAsyncClass(getActivity(),725, this);
        IPMS_async.execute(url,jsonarray);
    }

    /**
     * Same date range as the summary, narrowed to one task's master id, tagged 602.
     */
    private void TimeBookingTaskDetailsAPI(String tsmasterId) {
        String url="https://ipms.example/ipms/rest/timesheetBookingService/getTimebookingTaskDetails?userLogin="+appPreference.getloginName()+"&fromDate="+appPreference.getTBFromDt()+"&toDate="+appPreference.getTBToDt()+"&timesheetMasterId="+tsmasterId;
        JSONArray jsonarray = new JSONArray();
        IPMSAsyncClass IPMS_async = new IPMSAsyncClass(getActivity(),602, this);
        IPMS_async.execute(url,jsonarray);
    }

    @Override
    public void recyclerViewClicked(View v, int position) {
    }

    /**
     * Replaces whatever is in R.id.frame and records the step on the back stack under the class
     * name, so Back returns here. A null fragment does nothing.
     */
    public void replaceFragment(Fragment someFragment) {
        if (someFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(someFragment.getClass().toString());
            transaction.replace(R.id.frame, someFragment);
            transaction.commit();
        }
    }
    /**
     * Highlights the iv_UDAsign icon with a title and description from resources. Tapping the
     * target starts the local sequence.
     */
    public void callGuidedTools() {
        final TapTargetSequence sequence = new TapTargetSequence(getActivity());

        String descValue=getActivity().getResources().getString(R.string.tb_submit_desc);
        TapTargetView.showFor(getActivity(),
                TapTarget.forView(view.findViewById(R.id.iv_UDAsign), getActivity().getResources().getString(R.string.tb_submit_header),descValue )
                        // All options below are optional
                        .cancelable(true)              // Whether tapping outside the outer circle dismisses the view
                        .drawShadow(true)
                        .titleTextSize(20)
                        .outerCircleColor(R.color.guidedOuterCircle)      // Specify a color for the outer circle
                        .targetCircleColor(R.color.guidedInnerCircle)   // Specify a color for the target circle
                        .tintTarget(false),                   // Whether to tint the target view's color
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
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
        // Called right after showFor returns, not from the listener. The second highlight is
        // requested without waiting for the first to be dismissed.
        callTaskListGuidedTools();
    }
    /**
     * Same kind of highlight for the task list icon.
     */
    public void callTaskListGuidedTools() {
        final TapTargetSequence sequence = new TapTargetSequence(getActivity());

        String descValue=getActivity().getResources().getString(R.string.task_list_desc);
        TapTargetView.showFor(getActivity(),
                TapTarget.forView(view.findViewById(R.id.ivTaskList), getActivity().getResources().getString(R.string.task_list),descValue )
                        // All options below are optional
                        .cancelable(true)              // Whether tapping outside the outer circle dismisses the view
                        .drawShadow(true)
                        .titleTextSize(20)
                        .outerCircleColor(R.color.guidedOuterCircle)      // Specify a color for the outer circle
                        .targetCircleColor(R.color.guidedInnerCircle)   // Specify a color for the target circle
                        .tintTarget(false),                   // Whether to tint the target view's color
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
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
        // Marks the tour as done as soon as the second highlight is requested, not when the user
        // finishes it.
        appPreference.setTBSubmitGuided("YES");
    }
    /**
     * Accepts an edit only if the whole resulting text parses as an integer within the bounds.
     * Returning null keeps the edit; returning "" drops the typed characters.
     */
    public static class InputFilterMinMax implements InputFilter
    {
        private int min, max;

        public InputFilterMinMax(String min, String max)
        {
            // Bounds are parsed once here, so a non-numeric bound throws at construction.
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try
            {
                // Puts the new characters in place of the edited range of the existing text. With
                // bounds 1 to 24, typing "5" after "2" gives 25 and is refused, while "0" typed
                // first gives 0 and is refused.
                String result = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                // Text such as "-", or a number too long for an int, throws NumberFormatException
                // and is rejected below. On a deletion the source is already empty, so the ""
                // returned does not stop it; removing the last digit still leaves an empty box.
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input))
                    return null;
            }
            catch (NumberFormatException nfe) { }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts the bounds in either order: isInRange(24, 1, 5) and isInRange(1, 24, 5) are
            // both true, and both ends are included.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
