/*
 * Lets a user book the same time entry for a set of dates kept in preferences, by walking through
 * a chain of dependent dropdowns and then submitting. On creation it requests projects and the
 * rule configuration. Choosing a project requests its financial line items, choosing a line item
 * requests activities, and choosing an activity requests day details, which decide which dates get
 * an entry and which hour rows can be edited. Every asynchronous call answers through onSuccess,
 * which tells the answers apart by the numeric code passed to IPMSAsyncClass, while shared fields
 * hold the current selections and the parallel lists behind each spinner. Apply turns each row's
 * hours and minutes into a minute total and posts one JSON object per fillable date, so it only
 * works after the day details have arrived.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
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
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.IPMSFinItemResponseUDA.IPMSFinancialLineItemIDforUDA;
import com.rendania.globalintranet.response.ipms.IPMSRespRuleConfigByLogin.IPMSRuleConfigByUserLogin;
import com.rendania.globalintranet.response.ipms.IPMSRespRuleConfigByLogin.ShiftComboJsonDatum;
import com.rendania.globalintranet.response.ipms.IPMSResponseActivityforUDA.IPMSActivityforUDA;
import com.rendania.globalintranet.response.ipms.IPMSUDAresponseProjectID.IPMSProjectIDforUDA;
import com.rendania.globalintranet.response.ipms.TimeBooking.IPMSActuallTimeBooking;
import com.rendania.globalintranet.response.ipms.response_udalist.OwnArray;
import com.rendania.globalintranet.response.ipms.response_udalist.ResposneUda;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UdaCreation extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, IPMSAsyncClass.ResponseHandler, Utility.RecyclerClick {

    /**
     * Root of the inflated layout. inIt looks up every widget through it, so it must be set before
     * inIt runs.
     */
    View view;
    ImageView iv_BackTravelUDA;
    String tsmasterId = "";
    LinearLayout llSt, llOt, llDt, llTt, llApplyUDA, ll_ShiftRequired;
    LinearLayout llEditableSt, llEditableOt, llEditableDt, llEditableTt;
    LinearLayout llNonEditableSt, llNonEditableOt, llNonEditableDt, llNonEditableTt;
    Spinner spinnerSt, spinnerOt, spinnerDt, spinnerTt;
    Spinner spn_uda_ProjectData, spn_uda_FinancialLineItem, spn_uda_activity;
    Spinner spnShift;
    EditText etSt, etOt, etDt, etTt, etTBComment;
    TextView tvSelectedDate;
    String isBillable = "";
    /**
     * Dates that get an entry on submit. It is filled only by the day-details answer (code 199)
     * and stays null until then, and callTBSubmitUDA refuses to send while it is null.
     */
    ArrayList<String> arrDatesFromUDADayDetails;
    String taskFinancialLineItemNo = "", taskProjectNo = "";
    AppPreference appPreference;
    /**
     * Minute totals for the four rows, computed in onClick just before submit. A row that is
     * hidden or left blank sends "0".
     */
    String strApprovarId = "", strSt = "0", strOt = "0", strDt = "0", strTt = "0";
    /**
     * Minute values last picked on each row's minute spinner. They start empty and take an entry
     * of the rule-config minute list once that list's adapter is set.
     */
    String spnSelectedSt = "", spnSelectedTt = "", spnSelectedOt = "", spnSelectedDt = "";
    /**
     * Id of the chosen shift. Null, the text "null" and the placeholder id "00" all make
     * callTBSubmitUDA send a null shiftId.
     */
    String spnSelectedShift = "null";
    public String strAct = "";
    /**
     * Parallel lists: each index is the same spinner position, so a position picked in one list is
     * used to read the id, number or billable flag from its siblings. When built from a non-empty
     * answer, index 0 is the "Select"/"00" placeholder.
     */
    ArrayList<String> arrProjectList, arrFinLineItemName = new ArrayList<>(), arrActName = new ArrayList<>(), arrActBillable = new ArrayList<>();
    ArrayList<String> arrProjectId, arrFinLineItemId, arrActudaId, arrFinNumber, arrProjectNmber, arrExternalNo;
    String strSelectedProjectId = "", strActivityName = "", strSelectedFinancialLineItemId = "";
    ArrayList<String> arrShiftComboId, arrShiftComboValue;
    String strActivityIDName = "";
    List<String> arrStDtOtTtSpinner;
    /**
     * Id of the chosen activity. Null or "00" means no activity, which blocks submit in onClick.
     */
    String strNonbillablecategoryId = null;
    /**
     * Project number stays null until a project is picked and becomes "00" when the placeholder is
     * picked; both fail the project check in onClick. The line item number is null when none is
     * chosen.
     */
    String strSelectedProjectNo = null, strSelectedFinNo = null;
    /**
     * Set from the rule configuration. When true, onClick also requires a shift other than the
     * placeholder.
     */
    Boolean isShiftRequired = false;
    List<OwnArray> arrUdaDetails;
    /**
     * Dates chosen for booking, split from the comma-joined preference value. The activity handler
     * sends its first and last entries as the date range, and the day-details answer is matched
     * against it.
     */
    ArrayList<String> receivedUdaArrDates;
    String strActDateForAPI = null;
    Boolean resFlag = false;
    String strExternalNo = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first, because inIt resolves every widget from this view.
        view = inflater.inflate(R.layout.uda_creation, container, false);
        inIt();

        // For example, a stored value "a,b,c" yields three dates, and "a" alone yields one.
        receivedUdaArrDates = new ArrayList<String>(Arrays.asList(appPreference.getUDAapiDates().split(",")));

        // The project and rule-config requests run together, and their answers may arrive in
        // either order. Each answer fills only its own widgets, so the order does not matter.
        if (Utility.isNetworkAvailable(getActivity())) {
            getProjectIdforUDA(appPreference.getTBFromDt(), appPreference.getTBToDt()); // from and to date
            RuleConfigAPI();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void inIt() {
        // The preference helper is created here, and later calls use it for the login name, the
        // date range and the result flag.
        appPreference = new AppPreference(getActivity());

        iv_BackTravelUDA = view.findViewById(R.id.iv_BackTravelUDA);

        spinnerSt = view.findViewById(R.id.spinnerSt);
        spinnerOt = view.findViewById(R.id.spinnerOt);
        spinnerDt = view.findViewById(R.id.spinnerDt);
        spinnerTt = view.findViewById(R.id.spinnerTt);
        spn_uda_ProjectData = view.findViewById(R.id.spn_uda_ProjectData);

        spnShift = view.findViewById(R.id.spnShift);
        spn_uda_FinancialLineItem = view.findViewById(R.id.spn_uda_FinancialLineItem);
        spn_uda_activity = view.findViewById(R.id.spn_uda_activity);

        etSt = view.findViewById(R.id.etSt);
        // Typed hours are limited to 1..23 by the filter below. Minutes come from the matching
        // spinner instead.
        etSt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "23")});
        etOt = view.findViewById(R.id.etOt);
        etOt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "23")});
        etTt = view.findViewById(R.id.etTt);
        etTt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "23")});
        etDt = view.findViewById(R.id.etDt);
        etDt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "23")});
        etTBComment = view.findViewById(R.id.etTBComment);

        tvSelectedDate = view.findViewById(R.id.tvSelectedDate);

        // After a successful submit the result flag is set to "Y", and then the selected date
        // label is left blank.
        if (appPreference.getResult().equals("Y")) {
            tvSelectedDate.setText("");
        } else {
            tvSelectedDate.setText(appPreference.getTBDisplyDt());
        }

        // One listener serves all eight spinners. onItemSelected tells them apart by view id.
        spinnerSt.setOnItemSelectedListener(UdaCreation.this);
        spinnerOt.setOnItemSelectedListener(UdaCreation.this);
        spinnerDt.setOnItemSelectedListener(UdaCreation.this);
        spinnerTt.setOnItemSelectedListener(UdaCreation.this);
        spn_uda_ProjectData.setOnItemSelectedListener(UdaCreation.this);
        spn_uda_FinancialLineItem.setOnItemSelectedListener(UdaCreation.this);
        spn_uda_activity.setOnItemSelectedListener(UdaCreation.this);
        spnShift.setOnItemSelectedListener(UdaCreation.this);


        llSt = view.findViewById(R.id.llSt);
        llOt = view.findViewById(R.id.llOt);
        llDt = view.findViewById(R.id.llDt);
        llTt = view.findViewById(R.id.llTt);
        llApplyUDA = view.findViewById(R.id.llApplyUDA);
        ll_ShiftRequired = view.findViewById(R.id.ll_ShiftRequired);

        llEditableSt = view.findViewById(R.id.llEditableSt);
        llEditableOt = view.findViewById(R.id.llEditableOt);
        llEditableDt = view.findViewById(R.id.llEditableDt);
        llEditableTt = view.findViewById(R.id.llEditableTt);

        llNonEditableSt = view.findViewById(R.id.llNonEditableSt);
        llNonEditableOt = view.findViewById(R.id.llNonEditableOt);
        llNonEditableDt = view.findViewById(R.id.llNonEditableDt);
        llNonEditableTt = view.findViewById(R.id.llNonEditableTt);

        llApplyUDA.setOnClickListener(this);
        iv_BackTravelUDA.setOnClickListener(this);

        //Activity spinner
        ArrayList<String> spinnerArray = new ArrayList<String>();
        // The activity spinner holds only a placeholder until the activity list answer (code 730)
        // replaces its adapter.
        spinnerArray.add("Select");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.task_spinner, spinnerArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_uda_activity.setAdapter(dataAdapter);

    }

    @Override
    public void onClick(View v) {
        // Back returns to TimeBookingSubmit. Apply computes the four minute totals, validates the
        // selections in a fixed order, and then submits.
        switch (v.getId()) {
            case R.id.iv_BackTravelUDA:
                replaceFragment(new TimeBookingSubmit());
                break;

            case R.id.llApplyUDA:
                if (Utility.isNetworkAvailable(getActivity())) {

                    // Only an editable row is read. The day-details answer shows or hides these
                    // rows, and a hidden row always counts as 0 minutes.
                    if (llEditableSt.getVisibility() == View.VISIBLE) {
                        strSt = etSt.getText().toString();

                        if (strSt != null && !strSt.equals("") && !strSt.isEmpty()) {
                            // Hours become minutes, and the spinner's minutes are added. For
                            // example, "7" typed and "30" picked gives 7*60+30 = 450.
                            Integer hr = Integer.parseInt(strSt);
                            Integer mins = hr * 60;

                            Integer remainingMins = Integer.parseInt(spnSelectedSt);
                            strSt = String.valueOf(mins + remainingMins);
                        } else {
                            // With no hours typed, the spinner's minutes alone are sent, and the
                            // "00" placeholder counts as 0.
                            if (spnSelectedSt.equals("") || spnSelectedSt.equals("00")) {
                                strSt = "0";
                            } else {
                                strSt = spnSelectedSt;
                            }
                        }
                    } else {
                        strSt = "0";
                    }

                    // Same hours-to-minutes rule as the ST row. The last assignment wins, so "2"
                    // hours and "15" minutes gives 135.
                    if (llEditableOt.getVisibility() == View.VISIBLE) {
                        strOt = etOt.getText().toString();
                        if (strOt != null && !strOt.equals("") && !strOt.isEmpty()) {
                            Integer hr = Integer.parseInt(strOt);
                            Integer mins = (hr) * 60;

                            Integer remainingMins = Integer.parseInt(spnSelectedOt);
                            strOt = String.valueOf(mins * 60);
                            strOt = String.valueOf(mins + remainingMins);
                        } else {
                            if (spnSelectedOt.equals("") || spnSelectedOt.equals("00")) {
                                strOt = "0";
                            } else {
                                strOt = spnSelectedOt;
                            }
                        }
                    } else {
                        strOt = "0";
                    }

                    // Same rule for the DT row.
                    if (llEditableDt.getVisibility() == View.VISIBLE) {
                        strDt = etDt.getText().toString();
                        if (strDt != null && !strDt.equals("") && !strDt.isEmpty()) {
                            Integer hr = Integer.parseInt(strDt);
                            Integer mins = hr * 60;
                            Integer remainingMins = Integer.parseInt(spnSelectedDt);
                            strDt = String.valueOf(mins + remainingMins);
                        } else {
                            if (spnSelectedDt.equals("") || spnSelectedDt.equals("00")) {
                                strDt = "0";
                            } else {
                                strDt = spnSelectedDt;
                            }
                        }

                    } else {
                        strDt = "0";
                    }

                    // Same rule for the TT row.
                    if (llEditableTt.getVisibility() == View.VISIBLE) {
                        strTt = etTt.getText().toString();
                        if (strTt != null && !strTt.equals("") && !strTt.isEmpty()) {
                            Integer hr = Integer.parseInt(strTt);
                            Integer mins = hr * 60;
                            Integer remainingMins = Integer.parseInt(spnSelectedTt);
                            strTt = String.valueOf(mins + remainingMins);
                        } else {
                            if (spnSelectedTt.equals("") || spnSelectedTt.equals("00")) {
                                strTt = "0";
                            } else {
                                strTt = spnSelectedTt;
                            }
                        }
                    } else {
                        strTt = "0";
                    }

                    // Checks run in order: dates, project, line item, activity, then shift (only
                    // when required). The first failing check shows its own message, and nothing
                    // is sent.
                    if (receivedUdaArrDates.size() > 0) {
                        // "00" is the placeholder number that onItemSelected stores when the
                        // project placeholder is picked.
                        if (strSelectedProjectNo != null && !strSelectedProjectNo.equals("00")) {
                            if (strSelectedFinNo != null && !strSelectedFinNo.equals("Select")) {
                                if (strNonbillablecategoryId != null && !strNonbillablecategoryId.equals("00")) {
                                    // The shift check applies only when the rule configuration
                                    // marks a shift as required.
                                    if (isShiftRequired == true) {
                                        if (spnSelectedShift != null && !spnSelectedShift.equals("00")) {
                                            if (Utility.isNetworkAvailable(getActivity())) {
                                                callTBSubmitUDA(strSt, strOt, strDt, strTt);
                                            } else {
                                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(getActivity(), "Please select shift", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        if (Utility.isNetworkAvailable(getActivity())) {
                                            callTBSubmitUDA(strSt, strOt, strDt, strTt);
                                        } else {
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Please select activity", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Please select Financial Line Item", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please select project", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please select date for uda", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Accepts an edit only when the text it would produce parses to an int within min..max, or is
     * empty. Returning null keeps the typed characters and returning "" drops them. With
     * 1..23, typing "5" after "2" gives 25 and is refused, while "5" after "1" gives 15 and is
     * kept. Non-numeric input throws NumberFormatException and is refused.
     */
    public static class InputFilterMinMax implements InputFilter {
        /**
         * Bounds are parsed once in the constructor from the strings passed in.
         */
        private int min;
        private int max;

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Builds the text as it would read after the edit: the kept text before dstart,
                // then the inserted part of source, then the kept text after dend. For example,
                // dest "1" with "5" inserted at 1 gives "15".
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                if (result.isEmpty())
                    return null;
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts c between the two bounds whichever order they are given in, so (1, 23) and
            // (23, 1) both accept 1..23.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    //list project id API
    private void getProjectIdforUDA(String strTBFromDt, String strTBToDt) {
        // Every request sends its parameters in the query string and an empty array as data. This
        // one asks for projects in the preference date range, and its answer comes back to
        // onSuccess under code 728.
        JSONArray jsonArrayDataNew = new JSONArray();
        String url = "https://ipms.example/ipms/rest/timesheetBookingService/getTimebookingProjects?" + "userLogin=" + appPreference.getloginName() + "&" + "fromDate=" + strTBFromDt + "&toDate=" + strTBToDt;
        new IPMSAsyncClass(getActivity(), 728, this).execute(url, jsonArrayDataNew);
    }

    private void RuleConfigAPI() {
        // Asks for the user's rule configuration: row applicability, the allowed minute list, and
        // the shift setting with its choices. The answer comes back under code 906.
        String url = "https://ipms.example/ipms/rest/timesheetApproverService/getTimesheetRuleConfigurationByUserLogin?" + "userLogin=" + appPreference.getloginName();
        JSONArray jsonArrayDataNew = new JSONArray();

        new IPMSAsyncClass(getActivity(), 906, this).execute(url, jsonArrayDataNew);

    }

    //list Financial Line Item id API
    private void getFinacialLineItemDataforUDA(String strProjectDataId, String strTBFromDt, String strTBToDt) {
        // Sent when a project is picked. It asks for that project's financial line items in the
        // same date range, and the answer comes back under code 729.
        JSONArray jsonArrayDataNew = new JSONArray();
        String url = "https://ipms.example/ipms/rest/timesheetBookingService/getTimebookingFinancialLineItems?" + "userLogin=" + appPreference.getloginName() + "&" + "projectDataId=" + strProjectDataId + "&" + "fromDate=" + strTBFromDt + "&toDate=" + strTBToDt;
        new IPMSAsyncClass(getActivity(), 729, this).execute(url, jsonArrayDataNew);
    }

    // list activity data -UDA List API
    private void getUDAListAPI(String strProjectDataId) {
        // Sent when a line item is picked. It asks for activities by project id only, and the
        // answer comes back under code 730.
        JSONArray jsonArrayDataNew = new JSONArray();
        String url = "https://ipms.example/ipms/rest/timesheetBookingService/getTimebookingUDAList?" + "userLogin=" + appPreference.getloginName() + "&" + "projectDataId=" + strProjectDataId;
        new IPMSAsyncClass(getActivity(), 730, this).execute(url, jsonArrayDataNew);
    }

    //get day details api
    private void getDayDetailsForUdaAPI(String strActivityIDName, String strSelectedFinancialLineItemId, String strNonbillablecategoryId, String keyActualbillablenonbillable, String strActDateForAPI, String currentActDateForAPI) {
        //getTimebookingDayDetailsForUda
        JSONArray jsonArrayDataNew = new JSONArray();
        // Sent when an activity is picked. It carries the project, line item, activity id and
        // billable flag, plus fromDate and toDate, which are the first and last chosen dates. The
        // answer comes back under code 199.
        String url = "https://ipms.example/ipms/rest/timesheetBookingService/getTimebookingDayDetailsForUda?" + "userLogin=" + appPreference.getloginName() + "&" + "projectDataId=" + strActivityIDName + "&" + "financialLineItemId=" + strSelectedFinancialLineItemId + "&" + "nonBillableCategoryId=" + strNonbillablecategoryId + "&" +
                "billable=" + keyActualbillablenonbillable + "&" + "fromDate=" + strActDateForAPI + "&" + "toDate=" + currentActDateForAPI;
        new IPMSAsyncClass(getActivity(), 199, this).execute(url, jsonArrayDataNew);
    }

    //submit api call
    private void callTBSubmitUDA(String strSt, String strOt, String strDt, String strTt) {
        // The assignee login goes in the query, and the entries go in the JSON array sent as data.
        // The answer comes back under code 731.
        String url = "https://ipms.example/ipms/rest/timesheetBookingService/submitTimesheet?" + "assigneeLogin=" + appPreference.getloginName();
        String strUDAComment = etTBComment.getText().toString().trim();
        JSONArray jsonArrayData = new JSONArray();

        // Day details must have arrived before submitting. Without them there is no date list, so
        // a generic error is shown.
        if (arrDatesFromUDADayDetails == null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
            return;
        }
        // One object is built per fillable date. Every object carries the same minutes, comment,
        // shift, project, line item, activity and billable flag, and only the date differs.
        for (int i = 0; i < arrDatesFromUDADayDetails.size(); i++) {
            JSONObject jsonDataObj = new JSONObject();
            // nextInt(99) gives 0..98, so uuid ranges from 1 to 99.
            final int random = new Random().nextInt(99);
            try {
                jsonDataObj.put("uuid", String.valueOf(random + 1));
                jsonDataObj.put("ActivityTimesheetMasterId", null);
                jsonDataObj.put("ActivityTimesheetDetailsId", null);
                // The minute totals from onClick are sent as numbers. For example, "450" becomes
                // 450.
                jsonDataObj.put("st", Integer.parseInt(strSt));
                jsonDataObj.put("dt", Integer.parseInt(strDt));
                jsonDataObj.put("ot", Integer.parseInt(strOt));
                jsonDataObj.put("tt", Integer.parseInt(strTt));
                jsonDataObj.put("comments", strUDAComment);
                if (spnSelectedShift == null || spnSelectedShift.equalsIgnoreCase("null") || spnSelectedShift.equals("00")) {
                    jsonDataObj.put("shiftId", null);
                } else {
                    jsonDataObj.put("shiftId", spnSelectedShift);
                }
                jsonDataObj.put("date", arrDatesFromUDADayDetails.get(i));
                jsonDataObj.put("nonBillableCategoryId", strNonbillablecategoryId);
                jsonDataObj.put("projectNo", strSelectedProjectNo);
                jsonDataObj.put("financialLineItemNo", strSelectedFinNo);
                jsonDataObj.put("approverId", null);
                jsonDataObj.put("billable", isBillable);

                // The object is added only after all its fields are set, so a JSONException leaves
                // that date out of the array.
                jsonArrayData.put(jsonDataObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The network is checked again right before sending.
        if (Utility.isNetworkAvailable(getActivity())) {
            new IPMSAsyncClass(getActivity(), 731, this).execute(url, jsonArrayData);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void recyclerViewClicked(View v, int position) {
    }

    // responses of all IPMS calls, told apart by api name
    @Override
    public void onSuccess(BaseResponse cls) {

        // A null answer shows the generic error, and no widget changes.
        if (cls != null) {
            if (cls.getApiName() == 728) {
                // Fresh lists are built on every answer, so picks from an earlier answer cannot be
                // read through the new positions.
                arrProjectList = new ArrayList<String>();
                arrProjectId = new ArrayList<String>();
                arrProjectNmber = new ArrayList<String>();
                IPMSProjectIDforUDA responseUDA = (IPMSProjectIDforUDA) cls;
                List<com.rendania.globalintranet.response.ipms.IPMSUDAresponseProjectID.OwnArray> data_HOW = responseUDA.getOwnObj().getOwnArray();

                // The placeholder is added only when projects exist. With none, the lists stay
                // empty and a message is shown instead.
                if (data_HOW.size() > 0) {
                    arrProjectId.add("00");
                    arrProjectNmber.add("00");
                    arrProjectList.add("Select");
                } else {
                    Toast.makeText(getActivity(), "No project(s) available for selected dates.", Toast.LENGTH_LONG).show();
                }


                for (int i = 0; i < data_HOW.size(); i++) {
                    // Each entry is shown as name plus number in brackets, for example
                    // "Alpha(P12)".
                    arrProjectList.add(data_HOW.get(i).getProjectName() + "(" + data_HOW.get(i).getProjectNo() + ")");
                    arrProjectId.add(data_HOW.get(i).getProjectDataId());
                    arrProjectNmber.add(data_HOW.get(i).getProjectNo());
                }

                ArrayAdapter dataAdapter2 = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrProjectList);
                dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spn_uda_ProjectData.setAdapter(dataAdapter2);

                // With exactly one project, index 1 is selected at once. That fires
                // onItemSelected, which requests the line items without a tap.
                if (data_HOW.size() == 1) {
                    spn_uda_ProjectData.setSelection(1);
                }
            } else if (cls.getApiName() == 906) {

                IPMSRuleConfigByUserLogin responseRuleconfig = (IPMSRuleConfigByUserLogin) cls;
                String TTApplicability = responseRuleconfig.getTTApplicability();
                String STApplicability = responseRuleconfig.getSTApplicability();
                String OTApplicability = responseRuleconfig.getOTApplicability();
                String DTApplicability = responseRuleconfig.getDTApplicability();
                String isShiftRequired = responseRuleconfig.getIsShiftRequired();

                String strAllowedMinutes = responseRuleconfig.getAllowedMinutes();

                arrStDtOtTtSpinner = new ArrayList<String>();
                // "00" leads the minute list, so the first spinner entry stands for zero minutes.
                arrStDtOtTtSpinner.add("00");

                // The allowed minutes are split on commas, trimming any spaces around them. For
                // example, "15, 30,45" gives 00, 15, 30, 45.
                String[] Value = strAllowedMinutes.split("\\s*,\\s*");
                arrStDtOtTtSpinner.addAll(Arrays.asList(Value));

                // Each spinner gets its own adapter over the same list, so a position means the
                // same minute value on all four.
                ArrayAdapter dataAdapterSt = new ArrayAdapter(getActivity(), R.layout.spinner_item, arrStDtOtTtSpinner);
                dataAdapterSt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSt.setAdapter(dataAdapterSt);

                ArrayAdapter dataAdapterOt = new ArrayAdapter(getActivity(), R.layout.spinner_item, arrStDtOtTtSpinner);
                dataAdapterOt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerOt.setAdapter(dataAdapterOt);

                ArrayAdapter dataAdapterDt = new ArrayAdapter(getActivity(), R.layout.spinner_item, arrStDtOtTtSpinner);
                dataAdapterDt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerDt.setAdapter(dataAdapterDt);

                ArrayAdapter dataAdapterTt = new ArrayAdapter(getActivity(), R.layout.spinner_item, arrStDtOtTtSpinner);
                dataAdapterTt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTt.setAdapter(dataAdapterTt);

                // ST + OT + Dt+ Tt visibility according to ruleconfig
                if (TTApplicability.equalsIgnoreCase("Y")) {
                    llTt.setVisibility(View.VISIBLE);
                } else {
                    llTt.setVisibility(View.GONE);
                }

                if (STApplicability.equalsIgnoreCase("Y")) {
                    llSt.setVisibility(View.VISIBLE);
                } else {
                    llSt.setVisibility(View.GONE);
                }

                if (OTApplicability.equalsIgnoreCase("Y")) {
                    llOt.setVisibility(View.VISIBLE);
                } else {
                    llOt.setVisibility(View.GONE);
                }

                if (DTApplicability.equalsIgnoreCase("Y")) {
                    llDt.setVisibility(View.VISIBLE);
                } else {
                    llDt.setVisibility(View.GONE);
                }

                // The local string shadows the field of the same name, so the field is written
                // through this.
                if (isShiftRequired.equalsIgnoreCase("Y")) {
                    ll_ShiftRequired.setVisibility(View.VISIBLE);
                    this.isShiftRequired = true;
                } else {
                    // INVISIBLE hides the shift row but keeps its space in the layout.
                    ll_ShiftRequired.setVisibility(View.INVISIBLE);
                    this.isShiftRequired = false;
                }
                // shift combo
                arrShiftComboId = new ArrayList<String>();
                arrShiftComboValue = new ArrayList<String>();

                List<ShiftComboJsonDatum> shiftComboJsonData = responseRuleconfig.getShiftComboJsonData();
                // The shift list gets a "00"/"Select" placeholder followed by the server's
                // id/value pairs. When the answer has no shift data, no adapter is set on the
                // shift spinner.
                if (shiftComboJsonData != null) {
                    arrShiftComboId.add("00");
                    arrShiftComboValue.add("Select");

                    for (int i = 0; i < shiftComboJsonData.size(); i++) {
                        arrShiftComboId.add(shiftComboJsonData.get(i).getId());
                        arrShiftComboValue.add(shiftComboJsonData.get(i).getValue());
                    }
                    ArrayAdapter dataAdapterShift = new ArrayAdapter(getActivity(), R.layout.spinner_item, arrShiftComboValue);
                    dataAdapterShift.setDropDownViewResource(R.layout.spinner_item);
                    spnShift.setAdapter(dataAdapterShift);
                }
            } else if (cls.getApiName() == 199) {

                ResposneUda responseUDALeaveLimit = (ResposneUda) cls;
                // Day details for the requested date range, one entry per date.
                arrUdaDetails = responseUDALeaveLimit.getOwnObj().getOwnArray();

                ArrayList<String> isDTs = new ArrayList<>();
                ArrayList<String> isOTs = new ArrayList<>();
                ArrayList<String> isDateValids = new ArrayList<>();
                ArrayList<String> isTTs = new ArrayList<>();
                arrDatesFromUDADayDetails = new ArrayList<>();

                for (int i = 0; i < arrUdaDetails.size(); i++) {
                    // Only entries whose date was chosen and is marked valid to fill are kept.
                    // Their dates become the exact set sent on submit.
                    if (receivedUdaArrDates.contains(arrUdaDetails.get(i).getActivityDateString())) {
                        if (arrUdaDetails.get(i).getIsDateValidToFill().equalsIgnoreCase("Y")) {
                            isDTs.add(arrUdaDetails.get(i).getIsDTAllowedToFIll());
                            isOTs.add(arrUdaDetails.get(i).getIsOTAllowedToFill());
                            isDateValids.add(arrUdaDetails.get(i).getIsDateValidToFill());
                            isTTs.add(arrUdaDetails.get(i).getIsTTAllowedToFIll());
                            arrDatesFromUDADayDetails.add(arrUdaDetails.get(i).getActivityDateString());
                        }
                    }
                }

                // Each flag becomes true if any kept date allows the item. For example, DT values
                // "N","Y" turn the DT flag on, and an empty list leaves it false.
                Boolean isDTFlag = false;
                for (int i = 0; i < isDTs.size(); i++) {
                    if (isDTs.get(i).equals("Y")) {
                        isDTFlag = true;
                        break;
                    } else {
                        isDTFlag = false;
                    }
                }
                Boolean isOTFlag = false;
                for (int i = 0; i < isOTs.size(); i++) {
                    if (isOTs.get(i).equals("Y")) {
                        isOTFlag = true;
                        break;
                    } else {
                        isOTFlag = false;
                    }
                }
                Boolean isDateValidFlag = false;
                for (int i = 0; i < isDateValids.size(); i++) {
                    if (isDateValids.get(i).equals("Y")) {
                        isDateValidFlag = true;
                        break;
                    } else {
                        isDateValidFlag = false;
                    }
                }

                Boolean isTTFlag = false;
                for (int i = 0; i < isTTs.size(); i++) {
                    if (isTTs.get(i).equals("Y")) {
                        isTTFlag = true;
                        break;
                    } else {
                        isTTFlag = false;
                    }
                }


                // An editable row is shown when its flag is true. Otherwise it is hidden, and
                // onClick then sends 0 for that row.
                if (isDTFlag == true) {
                    llEditableDt.setVisibility(View.VISIBLE);
                } else {
                    llEditableDt.setVisibility(View.GONE);
                    llNonEditableDt.setVerticalGravity(Gravity.NO_GRAVITY);
                }

                if (isOTFlag == true) {
                    llEditableOt.setVisibility(View.VISIBLE);
                } else {
                    llEditableOt.setVisibility(View.GONE);
                    llNonEditableOt.setVerticalGravity(Gravity.NO_GRAVITY);
                }

                // Since only dates valid to fill are kept, this flag is true exactly when at least
                // one chosen date was kept. The ST row is editable only then.
                if (isDateValidFlag == true) {
                    llEditableSt.setVisibility(View.VISIBLE);
                } else {
                    llEditableSt.setVisibility(View.GONE);
                    llNonEditableSt.setVerticalGravity(Gravity.NO_GRAVITY);
                }

                if (isTTFlag == true) {
                    llEditableTt.setVisibility(View.VISIBLE);
                } else {
                    llEditableTt.setVisibility(View.GONE);
                    llNonEditableTt.setVerticalGravity(Gravity.NO_GRAVITY);
                }
            } else if (cls.getApiName() == 729) {

                // Rebuilt for each project pick. Index 0 is the placeholder, so line item
                // positions line up with the spinner.
                arrFinLineItemName = new ArrayList<String>();
                arrFinLineItemId = new ArrayList<String>();
                arrFinNumber = new ArrayList<String>();
                arrExternalNo = new ArrayList<String>();
                IPMSFinancialLineItemIDforUDA responseFIN = (IPMSFinancialLineItemIDforUDA) cls;
                List<com.rendania.globalintranet.response.ipms.IPMSFinItemResponseUDA.OwnArray> OwnArray = responseFIN.getOwnObj().getOwnArray();

                if (OwnArray.size() > 0) {
                    if (!arrFinLineItemName.contains("Select")) {
                        arrFinLineItemId.add("00");
                        arrFinNumber.add("00");
                        arrExternalNo.add("00");
                        arrFinLineItemName.add("Select");
                    }

                    for (int i = 0; i < OwnArray.size(); i++) {
                        // The external number is kept in a parallel list. onItemSelected reads it
                        // to decide whether an activity request is sent.
                        arrFinLineItemName.add(OwnArray.get(i).getFinancialLineItemName() + "(" + OwnArray.get(i).getFinancialLineItemNo() + ")");
                        arrFinLineItemId.add(OwnArray.get(i).getFinancialLineItemId());
                        arrFinNumber.add(OwnArray.get(i).getFinancialLineItemNo());
                        arrExternalNo.add(OwnArray.get(i).getExternalNo());
                    }

                    ArrayAdapter dataAdapter3 = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrFinLineItemName);
                    dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_uda_FinancialLineItem.setAdapter(dataAdapter3);
                    // A single line item is selected at once, which fires onItemSelected and
                    // requests the activities.
                    if (OwnArray.size() == 1) {
                        spn_uda_FinancialLineItem.setSelection(1);
                    }
                } else {
                    // When no line items come back, the spinner shows a fixed resource list and
                    // the line item id is cleared. The name list is then empty, so onItemSelected
                    // ignores picks on it.
                    Toast.makeText(getActivity(), "Financial Line Items not available", Toast.LENGTH_SHORT).show();
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spnFLNA, R.layout.task_spinner);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_uda_FinancialLineItem.setAdapter(adapter);
                    strSelectedFinancialLineItemId = "";
                }
            } else if (cls.getApiName() == 730) {
                //set activity array
                arrActName = new ArrayList<String>();
                arrActudaId = new ArrayList<String>();
                arrActBillable = new ArrayList<String>();

                IPMSActivityforUDA responseActivityNew = (IPMSActivityforUDA) cls;
                List<com.rendania.globalintranet.response.ipms.IPMSResponseActivityforUDA.OwnArray> OwnArraycodes = responseActivityNew.getOwnObj().getOwnArray();

                if (OwnArraycodes.size() > 0) {
                    if (!arrActName.contains("Select")) {
                        arrActudaId.add("00");
                        arrActBillable.add("00");
                        arrActName.add("Select");
                    }

                    for (int i = 0; i < OwnArraycodes.size(); i++) {
                        arrActName.add(OwnArraycodes.get(i).getUdaName());
                        arrActudaId.add(OwnArraycodes.get(i).getUdaId());
                        // The billable flag of each activity is stored by position. When that
                        // activity is picked, it is copied to isBillable and sent on submit.
                        arrActBillable.add(OwnArraycodes.get(i).getIsBillable());
                    }
                    ArrayAdapter dataAdapter1 = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrActName);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_uda_activity.setAdapter(dataAdapter1);
                }
            } else if (cls.getApiName() == 731) {

                IPMSActuallTimeBooking responseTB = (IPMSActuallTimeBooking) cls;
                List<com.rendania.globalintranet.response.ipms.TimeBooking.OwnArray> OwnArrayTB = responseTB.getOwnObj().getOwnArray();
                String strResponseTBMsg = "";
                // Only the first status entry decides the outcome, and its check is
                // case-insensitive.
                if (OwnArrayTB.get(0).getStatus().equalsIgnoreCase("Success")) {
                    // The flag "Y" makes a newly opened screen leave the date label blank. On
                    // success the user then moves to the calendar.
                    appPreference.setResult("Y");
                    strResponseTBMsg = OwnArrayTB.get(0).getMessage().toString();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.UDACreatedSuccessfully), Toast.LENGTH_SHORT).show();
                    replaceFragment(new TimeBookingCalendar());
                } else {
                    // On failure the flag is set to "N", the server message is shown, and a fresh
                    // copy of this screen replaces this one.
                    appPreference.setResult("N");
                    strResponseTBMsg = OwnArrayTB.get(0).getMessage().toString();
                    Toast.makeText(getActivity(), strResponseTBMsg, Toast.LENGTH_LONG).show();
                    replaceFragment(new UdaCreation());
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinners are told apart by view id. The position is used directly as an index into the
        // parallel lists filled for that spinner.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.spn_uda_ProjectData) {
            // The placeholder or an empty name clears the project. Any other pick stores the id
            // and number and requests line items.
            String selItem = arrProjectList.get(position);
            if (!selItem.equals("Select") && !selItem.isEmpty()) {
                strSelectedProjectId = arrProjectId.get(position);
                strSelectedProjectNo = arrProjectNmber.get(position);
                if (Utility.isNetworkAvailable(getActivity())) {
                    getFinacialLineItemDataforUDA(strSelectedProjectId, appPreference.getTBFromDt(), appPreference.getTBToDt());
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            } else {
                // "00" is the project number that onClick treats as unselected. The line item
                // spinner is reset to a lone placeholder.
                strSelectedProjectId = "";
                strSelectedProjectNo = "00";
                ArrayList<String> spinnerArray = new ArrayList<String>();
                spinnerArray.add("Select");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_new, spinnerArray);
                dataAdapter.setDropDownViewResource(R.layout.spinner_item_new);
                spn_uda_FinancialLineItem.setAdapter(dataAdapter);
            }
        } else if (spinner.getId() == R.id.spn_uda_FinancialLineItem) {
            // The size check skips picks made while the line item lists are empty, such as after
            // an empty answer.
            if (arrFinLineItemName.size() > 0) {
                String selItem = arrFinLineItemName.get(position);
                if (!selItem.equals("Select") && !selItem.isEmpty()) {
                    strSelectedFinancialLineItemId = arrFinLineItemId.get(position);
                    strSelectedFinNo = arrFinNumber.get(position);
                    // Reads the external number at the spinner's current position, which is the
                    // position just picked.
                    strExternalNo = arrExternalNo.get(spn_uda_FinancialLineItem.getSelectedItemPosition());

                    // A line item without an external number is rejected. The spinner is swapped
                    // for a resource list, a message is shown, and no activity request is sent.
                    if (strExternalNo == null) {
                        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spnFL, R.layout.task_spinner);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_uda_FinancialLineItem.setAdapter(adapter);
                        Toast.makeText(getActivity(), "Please select valid financial line item name", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Utility.isNetworkAvailable(getActivity())) {
                            getUDAListAPI(strSelectedProjectId);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Choosing the placeholder clears the line item id and the stored line item
                    // number.
                    strSelectedFinancialLineItemId = "";
                    strSelectedFinNo = null;
                    strActivityName = "";
                }
            }
        } else if (spinner.getId() == R.id.spn_uda_activity) {
            if (arrActName.size() > 0) {
                String selItem = arrActName.get(position);
                if (!selItem.equals("Select") && !selItem.isEmpty()) {
                    strNonbillablecategoryId = arrActudaId.get(position);
                    isBillable = arrActBillable.get(position);

                    // The date range runs from the first to the last chosen date. For example,
                    // three dates send the first and third, and one date sends it as both ends.
                    if (receivedUdaArrDates.size() > 0) {
                        String strActDateForAPI = null, currentActDate = null;

                        if (receivedUdaArrDates.size() == 1) {
                            strActDateForAPI = receivedUdaArrDates.get(0);
                            currentActDate = receivedUdaArrDates.get(0);
                        } else {
                            strActDateForAPI = receivedUdaArrDates.get(0);
                            currentActDate = receivedUdaArrDates.get(receivedUdaArrDates.size() - 1);
                        }
                        if (strActDateForAPI != null && currentActDate != null) {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                getDayDetailsForUdaAPI(strSelectedProjectId, strSelectedFinancialLineItemId, strNonbillablecategoryId, isBillable, strActDateForAPI, currentActDate);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The activity placeholder clears the activity id and billable flag, so
                    // onClick's activity check fails.
                    strNonbillablecategoryId = null;
                    isBillable = "";
                }
            }
        } else if (spinner.getId() == R.id.spnShift) {
            // Stores the shift id at that position. The placeholder gives "00", which counts as no
            // shift.
            if (arrShiftComboValue.size() > 0) {
                spnSelectedShift = arrShiftComboId.get(position);
            }
        } else if (spinner.getId() == R.id.spinnerSt) {
            // Stores the picked minute string, for example "30". The minute spinners share one
            // list, so the same position gives the same value on each.
            if (arrStDtOtTtSpinner.size() > 0) {
                spnSelectedSt = arrStDtOtTtSpinner.get(position);
            }
        } else if (spinner.getId() == R.id.spinnerOt) {
            if (arrStDtOtTtSpinner.size() > 0) {
                spnSelectedOt = arrStDtOtTtSpinner.get(position);
            }
        } else if (spinner.getId() == R.id.spinnerDt) {
            if (arrStDtOtTtSpinner.size() > 0) {
                spnSelectedDt = arrStDtOtTtSpinner.get(position);
            }
        } else if (spinner.getId() == R.id.spinnerTt) {
            if (arrStDtOtTtSpinner.size() > 0) {
                spnSelectedTt = arrStDtOtTtSpinner.get(position);
            }
        } else if (spinner.getId() == R.id.spnShift) {
            if (arrShiftComboValue.size() > 0) {
                spnSelectedShift = arrShiftComboId.get(position).trim();
            }
        }

    }

    /**
     * Replaces the content of the R.id.frame container with the given fragment and adds the change
     * to the back stack, named by the fragment's class. A null fragment does nothing.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            transaction.replace(R.id.frame, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
