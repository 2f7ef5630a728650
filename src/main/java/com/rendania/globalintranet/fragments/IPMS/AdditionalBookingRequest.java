package com.rendania.globalintranet.fragments.IPMS;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Build;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.connections.ipms.IPMSAsyncClass;
import com.rendania.globalintranet.response.ipms.IPMSATBMinCategoryIndiaEmp.IPMSResponseATBMinutesCategory;
import com.rendania.globalintranet.response.ipms.IPMSApplyATBFinID.IPMSApplyATBFinLineItemId1;
import com.rendania.globalintranet.response.ipms.IPMSApplyATBProjectID.IPMSApplyATBProjectId;
import com.rendania.globalintranet.response.ipms.IPMSApplyAdditonalBookingResponse.IPMSApplyAdditionalTBResponse;
import com.rendania.globalintranet.response.ipms.IPMSGetApproverName.GetApproverName;
import com.rendania.globalintranet.response.ipms.ResponseofHolidayListEmp.DisplayHolidayListofEmployeeResponse;
import com.rendania.globalintranet.response.ipms.ResponseofHolidayListEmp.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdditionalBookingRequest extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler {
    ImageView iv_BackTravelAdditonalTimeBooking, ivATBFromDate, ivATBToDate;
    RadioGroup rgMinutesCatOptions;
    RadioButton rbWeekendBooking, rbHolidayBooking, rbAdditionalBookingRequest;
    TextView tvATBFromdate, tvATBTodate, tvApprover;
    LinearLayout llATBFromDate, llATBToDate, llAdditionalTimeBookingApply, llHolidayList, llFromToDate;
    Spinner spnProjectData, spnFinancialLineItem, spnHolidayData;
    EditText etReasonOfLeave, etBookedTime, etBookedTimeMin;
    View view, vwfromdate, vwtodate, vw_holiday;
    AppPreference appPreference;
    String strActAPIFormDate = "", strActAPIToDate = "", strSelectedProjectId = "", strSelectedFinancialLineItemId = "",
            strExternalNo = "", strfromDate = "", strToDate = "", additoonalBookingMinCat = "", strcomment = "", strSelectedHolidayListId = "";
    String strBookingCat = "", strApprovarNo = "", StrHolidayFlag = "", StrWeekendFlag = "";
    ArrayList<String> arrFinLineItemName = new ArrayList<>();
    ArrayList<String> arrProjectId, arrProjectList, arrFinLineItemId, arrExternalNo, arrHolidayList, arrHolidayName;
    List<OwnArray> arrHolidayListData;
    List<OwnArray> arrMyHoliday;

    int AddBokRequestCategory = 0;
    Character mLastChar = '\u0000';
    String pushNotiDate = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.additonal_booking_request, container, false);
        inIt();
        vw_holiday.setVisibility(View.GONE);
        vwfromdate.setVisibility(View.VISIBLE);
        vwtodate.setVisibility(View.VISIBLE);
        return view;
    }

    public void inIt() {
        appPreference = new AppPreference(getActivity());
        rbWeekendBooking = view.findViewById(R.id.rbWeekendBooking);
        rbHolidayBooking = view.findViewById(R.id.rbHolidayBooking);
        rbAdditionalBookingRequest = view.findViewById(R.id.rbAdditionalBookingRequest);
        rgMinutesCatOptions = view.findViewById(R.id.rgMinutesCatOptions);
        llAdditionalTimeBookingApply = view.findViewById(R.id.llAdditionalTimeBookingApply);
        llATBFromDate = view.findViewById(R.id.llATBFromDate);
        llATBToDate = view.findViewById(R.id.llATBToDate);
        llHolidayList = view.findViewById(R.id.llHolidayList);
        llFromToDate = view.findViewById(R.id.llFromToDate);
        tvATBFromdate = view.findViewById(R.id.tvATBFromdate);
        tvATBTodate = view.findViewById(R.id.tvATBTodate);
        tvApprover = view.findViewById(R.id.tvApprover);
        spnProjectData = view.findViewById(R.id.spnProjectData);
        spnFinancialLineItem = view.findViewById(R.id.spnFinancialLineItem);
        spnHolidayData = view.findViewById(R.id.spnHolidayData);
        etReasonOfLeave = view.findViewById(R.id.etReasonOfLeave);
        etBookedTime = view.findViewById(R.id.etBookedTime);
        etBookedTimeMin = view.findViewById(R.id.etBookedTimeMin);
        etBookedTime.setFilters(new InputFilter[]{new InputFilterMinMax("1", "23")});
        etBookedTimeMin.setFilters(new InputFilter[]{new InputFilterMinMax("1", "59")});
        ivATBToDate = view.findViewById(R.id.ivATBToDate);
        ivATBFromDate = view.findViewById(R.id.ivATBFromDate);
        iv_BackTravelAdditonalTimeBooking = view.findViewById(R.id.iv_BackTravelAdditonalTimeBooking);
        vw_holiday = view.findViewById(R.id.vw_holiday);
        vwfromdate = view.findViewById(R.id.vwfromdate);
        vwtodate = view.findViewById(R.id.vwtodate);

        spnProjectData.setOnItemSelectedListener(this);
        spnFinancialLineItem.setOnItemSelectedListener(this);
        spnHolidayData.setOnItemSelectedListener(this);
        ivATBFromDate.setOnClickListener(this);
        ivATBToDate.setOnClickListener(this);
        llAdditionalTimeBookingApply.setOnClickListener(this);
        iv_BackTravelAdditonalTimeBooking.setOnClickListener(this);
        llATBFromDate.setOnClickListener(this);
        llATBToDate.setOnClickListener(this);

        rbWeekendBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBokRequestCategory = 0;
                vw_holiday.setVisibility(View.GONE);
                vwfromdate.setVisibility(View.VISIBLE);
                vwtodate.setVisibility(View.VISIBLE);

                strBookingCat = rbWeekendBooking.getText().toString().replace(" ", "%20");
                rbWeekendBooking.setChecked(true);
                rbHolidayBooking.setChecked(false);
                rbAdditionalBookingRequest.setChecked(false);
                if (rbWeekendBooking.isChecked() == true) {
                    llHolidayList.setVisibility(View.GONE);
                    llFromToDate.setVisibility(View.VISIBLE);
                } else {
                    llHolidayList.setVisibility(View.GONE);
                    llFromToDate.setVisibility(View.GONE);
                }
                spinnerInIt();
            }
        });

        rbHolidayBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBokRequestCategory = 1;
                vw_holiday.setVisibility(View.VISIBLE);
                vwfromdate.setVisibility(View.GONE);
                vwtodate.setVisibility(View.GONE);

                strBookingCat = rbHolidayBooking.getText().toString().replace(" ", "%20");
                rbWeekendBooking.setChecked(false);
                rbHolidayBooking.setChecked(true);
                rbAdditionalBookingRequest.setChecked(false);

                String currentText = (String) rbHolidayBooking.getText();
                // Holiday list covers the whole current year
                DateFormat df = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DATE, 1);
                cal.set(Calendar.MONTH, 0);
                String strFirstDate = df.format(cal.getTime());
                Calendar cal1 = Calendar.getInstance();
                cal1.set(Calendar.DATE, 31);
                cal1.set(Calendar.MONTH, 11);
                String strLastDate = df.format(cal1.getTime());

                if (Utility.isNetworkAvailable(getActivity())) {
                    callHolidayList(strFirstDate, strLastDate);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }

                spinnerInIt();
            }
        });

        rbAdditionalBookingRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBokRequestCategory = 2;
                vwfromdate.setVisibility(View.VISIBLE);
                vwtodate.setVisibility(View.VISIBLE);
                vw_holiday.setVisibility(View.GONE);

                strBookingCat = rbAdditionalBookingRequest.getText().toString().replace(" ", "%20");
                rbWeekendBooking.setChecked(false);
                rbHolidayBooking.setChecked(false);
                rbAdditionalBookingRequest.setChecked(true);
                if (rbAdditionalBookingRequest.isChecked() == true) {
                    llHolidayList.setVisibility(View.GONE);
                    llFromToDate.setVisibility(View.VISIBLE);
                } else {
                    llHolidayList.setVisibility(View.GONE);
                    llFromToDate.setVisibility(View.GONE);
                }
                spinnerInIt();
            }
        });

        if (Utility.isNetworkAvailable(getActivity())) {
            callGetAdditionalBookingMinutesCategory();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void spinnerInIt() {
        tvATBFromdate.setText("");
        tvATBTodate.setText("");
        tvApprover.setText("-");
        etReasonOfLeave.setText("");
        etBookedTime.setText("");
        etBookedTimeMin.setText("");

        arrProjectList = new ArrayList<>();
        arrProjectList.add("Select");
        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrProjectList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProjectData.setAdapter(aa);

        ArrayList<String> arrFinLineItemName = new ArrayList<>();
        arrFinLineItemName.add("Select");
        ArrayAdapter aa1 = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrFinLineItemName);
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFinancialLineItem.setAdapter(aa1);
    }

    private void callGetAdditionalBookingMinutesCategory() {
        JSONArray jsonArray = new JSONArray();
        String url = "https://timesheet.corp.example/ipms/rest/timesheetRequestService/getAdditionalBookingMinutesCategoryOptions" + "?userLogin=" + appPreference.getloginName();
        new IPMSAsyncClass(getActivity(), 712, AdditionalBookingRequest.this).execute(url, jsonArray);
    }

    private void callGetATBProjectIdAPI(String strfromDate, String strToDate) {
        JSONArray jsonArray = new JSONArray();
        String url = "https://timesheet.corp.example/ipms/rest/timesheetBookingService/getTimebookingProjects" + "?userLogin=" + appPreference.getloginName() + "&fromDate=" + strfromDate + "&toDate=" + strToDate;
        new IPMSAsyncClass(getActivity(), 710, AdditionalBookingRequest.this).execute(url, jsonArray);
    }

    private void callGetATBFinacialLineItemData(String strProjectId, String strfromDate, String strToDate) {
        JSONArray jsonArray = new JSONArray();
        String url = "https://timesheet.corp.example/ipms/rest/timesheetBookingService/getTimebookingFinancialLineItems" + "?userLogin=" + appPreference.getloginName() + "&projectDataId=" + strProjectId + "&fromDate=" + strfromDate + "&toDate=" + strToDate;
        new IPMSAsyncClass(getActivity(), 711, AdditionalBookingRequest.this).execute(url, jsonArray);
    }

    private void callHolidayList(String strfromDate, String strToDate) {
        JSONArray jsonArray = new JSONArray();
        String url = "https://timesheet.corp.example/ipms/rest/leaveManagementService/getEmployeeHolidayList" + "?userLogin=" + appPreference.getloginName() + "&fromDate=" + strfromDate + "&toDate=" + strToDate + "&includeWeekend=false";
        new IPMSAsyncClass(getActivity(), 721, AdditionalBookingRequest.this).execute(url, jsonArray);
    }

    private void callGetApproverNameForATB(String strProjectId, String strFinancialLineItemId, String strFromDate, String strToDate) {
        String empNo = appPreference.getloginName();
        String employeeNo = Config.removeLeadingZeros(empNo.substring(3, empNo.length()));
        JSONArray jsonArray = new JSONArray();
        String url = "https://timesheet.corp.example/ipms/rest/timesheetRequestService/getApproverDetails" + "?employeeNo=" + employeeNo + "&projectDataId=" + strProjectId + "&financialLineItemId=" + strFinancialLineItemId + "&fromDate=" + strFromDate + "&toDate=" + strToDate;
        new IPMSAsyncClass(getActivity(), 735, AdditionalBookingRequest.this).execute(url, jsonArray);
    }

    private void callApplyAdditionalBookingRequest(String strProjectId, String strFinancialLineItemId, String strFromDate, String strToDate, String intAdditionalBookingMin, String additoonalBookingMinCat, String strcomment) {
        JSONArray jsonArray = new JSONArray();
        String url = "https://timesheet.corp.example/ipms/rest/timesheetRequestService/applyAdditionalTimeBookingRequest" + "?userLogin=" + appPreference.getloginName() + "&projectDataId=" + strProjectId + "&financialLineItemId=" + strFinancialLineItemId + "&fromDate=" + strFromDate + "&toDate=" + strToDate + "&additionalBookingMinutes=" + intAdditionalBookingMin + "&additionalBookingMinutesCategory=" + additoonalBookingMinCat + "&comment=" + strcomment;
        if (strFromDate.equalsIgnoreCase(strToDate))
            pushNotiDate = "on " + strFromDate;
        else
            pushNotiDate = "from " + strFromDate + " to " + strToDate;
        new IPMSAsyncClass(getActivity(), 722, AdditionalBookingRequest.this).execute(url, jsonArray);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivATBFromDate:
                openFromDatePicker(tvATBFromdate, "Previous45Days");
                break;
            case R.id.ivATBToDate:
                openFromDatePicker(tvATBTodate, "NA");
                break;
            case R.id.iv_BackTravelAdditonalTimeBooking:
                replaceFragment(new IPMSMenu());
                break;
            case R.id.llAdditionalTimeBookingApply:
                String strFindReason = etReasonOfLeave.getText().toString();
                // The reason goes into the query string, so it is percent-encoded, spaces as %20.
                strcomment = Uri.encode(strFindReason);

                String strhr = etBookedTime.getText().toString();
                String strmin = etBookedTimeMin.getText().toString();
                if (strBookingCat.equals("") || strBookingCat == null) {
                    Toast.makeText(getActivity(), "Please select request category ", Toast.LENGTH_SHORT).show();

                } else if (strActAPIFormDate.equals("") || strActAPIFormDate == null || strActAPIToDate.equals("") || strActAPIToDate == null) {
                    Toast.makeText(getActivity(), "Please  select date's", Toast.LENGTH_SHORT).show();
                } else if (dateCompare(strActAPIFormDate, strActAPIToDate).equals("YES")) {
                    if (strSelectedProjectId.equals("") || strSelectedProjectId == null) {
                        Toast.makeText(getActivity(), "Please select project", Toast.LENGTH_SHORT).show();
                    } else if (strSelectedFinancialLineItemId.equals("") || strSelectedFinancialLineItemId == null) {
                        Toast.makeText(getActivity(), "Please  select financial line item", Toast.LENGTH_SHORT).show();
                    } else if (AddBokRequestCategory == 0) {
                        if (!strhr.equals("")) {
                            Integer inthr = Integer.parseInt(strhr);
                            Integer intmin = 0;
                            if (strmin.trim().length() != 0)
                                intmin = Integer.parseInt(strmin);
                            Integer totalmin = inthr * 60;
                            Integer minuteTimebooked = totalmin + intmin;

                            if (Utility.isNetworkAvailable(getActivity())) {
                                callApplyAdditionalBookingRequest(strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, minuteTimebooked.toString(), strBookingCat, strcomment);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                callApplyAdditionalBookingRequest(strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, "", strBookingCat, strcomment);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (AddBokRequestCategory == 1) {
                        if (!strhr.equals("")) {
                            Integer inthr = Integer.parseInt(strhr);
                            Integer intmin = 0;
                            if (strmin.trim().length() != 0)
                                intmin = Integer.parseInt(strmin);
                            Integer totalmin = inthr * 60;
                            Integer minuteTimebooked = totalmin + intmin;

                            if (Utility.isNetworkAvailable(getActivity())) {
                                callApplyAdditionalBookingRequest(strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, minuteTimebooked.toString(), strBookingCat, strcomment);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (Utility.isNetworkAvailable(getActivity())) {
                                callApplyAdditionalBookingRequest(strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, "", strBookingCat, strcomment);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (AddBokRequestCategory == 2) {
                        if (!strhr.equals("")) {
                            Integer inthr = Integer.parseInt(strhr);
                            Integer intmin = 0;
                            if (strmin.trim().length() != 0)
                                intmin = Integer.parseInt(strmin);
                            Integer totalmin = inthr * 60;
                            int minuteTimebooked = totalmin + intmin;

                            if (Utility.isNetworkAvailable(getActivity())) {
                                callApplyAdditionalBookingRequest(strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, Integer.toString(minuteTimebooked), strBookingCat, strcomment);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please enter additional hours", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ToDateHigherThanFromDate), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.spnProjectData) {
            if (!arrProjectList.get(position).equals("Select") && !arrProjectList.get(position).isEmpty()) {
                strSelectedProjectId = arrProjectId.get(position);
                if (Utility.isNetworkAvailable(getActivity())) {
                    callGetATBFinacialLineItemData(arrProjectId.get(position), strActAPIFormDate, strActAPIToDate);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            } else {
                strSelectedProjectId = "";
                ArrayList<String> arrFinLineItemName = new ArrayList<>();
                arrFinLineItemName.add("Select");
                ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrFinLineItemName);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnFinancialLineItem.setAdapter(aa);
                tvApprover.setText("-");

            }
        } else if (spinner.getId() == R.id.spnFinancialLineItem) {
            if (arrFinLineItemName.size() > 0) {
                if (!arrFinLineItemName.get(position).equals("Select") && !arrFinLineItemName.get(position).isEmpty()) {
                    strSelectedFinancialLineItemId = arrFinLineItemId.get(position);
                    if (arrExternalNo.get(spnFinancialLineItem.getSelectedItemPosition()) == null) {
                        ArrayAdapter aa = ArrayAdapter.createFromResource(getActivity(), R.array.spnFL, R.layout.task_spinner);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnFinancialLineItem.setAdapter(aa);
                        tvApprover.setText("-");
                        Toast.makeText(getActivity(), "Please select valid financial line item name", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callGetApproverNameForATB(strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    strSelectedFinancialLineItemId = "";
                    strApprovarNo = "";
                }
            }
        }
        else if (spinner.getId() == R.id.spnHolidayData) {
            if (arrHolidayList.size() > 0) {
                if (!arrMyHoliday.get(position).getDescription().equals("Select") && !arrMyHoliday.get(position).getDescription().isEmpty()) {
                    strSelectedHolidayListId = arrHolidayName.get(position);
                    strActAPIFormDate = arrMyHoliday.get(position).getDateString();
                    strActAPIToDate = arrMyHoliday.get(position).getDateString();
                    if (Utility.isNetworkAvailable(getActivity())) {
                        callGetATBProjectIdAPI(strActAPIFormDate, strActAPIToDate);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    strSelectedHolidayListId = "";
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            if (response.getApiName() == 712) {
                List<com.rendania.globalintranet.response.ipms.IPMSATBMinCategoryIndiaEmp.OwnArray> ownArray = ((IPMSResponseATBMinutesCategory) response).getOwnObj().getOwnArray();
                if (ownArray.size() > 0) {
                    for (int i = 0; i < ownArray.size(); i++) {
                        rbWeekendBooking.setText(ownArray.get(0).getValue());
                        if (ownArray.size() > 1)
                            rbHolidayBooking.setText(ownArray.get(1).getValue());
                        if (ownArray.size() > 2)
                            rbAdditionalBookingRequest.setText(ownArray.get(2).getValue());
                    }
                    if (ownArray.size() == 2) {
                        rbHolidayBooking.setVisibility(View.VISIBLE);
                        rbWeekendBooking.setVisibility(View.VISIBLE);
                        rbAdditionalBookingRequest.setVisibility(View.GONE);
                    } else {
                        rbHolidayBooking.setVisibility(View.VISIBLE);
                        rbWeekendBooking.setVisibility(View.VISIBLE);
                        rbAdditionalBookingRequest.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), "No request id available for this employee", Toast.LENGTH_LONG).show();
                }
            }
            else if (response.getApiName() == 721) {

                arrMyHoliday = new ArrayList<>();
                arrHolidayList = new ArrayList<>();
                arrHolidayName = new ArrayList<>();

                arrHolidayListData = ((DisplayHolidayListofEmployeeResponse) response).getOwnObj().getOwnArray();
                String[] splitDate = new String[0];

                addZerothIndexElement();
                arrMyHoliday.addAll(arrHolidayListData);

                for (int i = 0; i < arrMyHoliday.size(); i++) {
                    String holidayListData;

                    if (arrMyHoliday.get(i).getDateString() != null && !arrMyHoliday.get(i).getDateString().equals("NA")) {
                        splitDate = arrMyHoliday.get(i).getDateString().split("-");
                        holidayListData = " (" + splitDate[2] + " " + splitDate[1] + " " + splitDate[0] + ")";
                    } else {
                        holidayListData = "";
                    }
                    arrHolidayList.add(arrMyHoliday.get(i).getDescription() + holidayListData);
                    arrHolidayName.add(arrMyHoliday.get(i).getDescription());
                }
                if (response.getApiName() == 721) {
                    llHolidayList.setVisibility(View.VISIBLE);
                    llFromToDate.setVisibility(View.GONE);
                } else {
                    llHolidayList.setVisibility(View.GONE);
                }
                ArrayAdapter arHolidayAdapter = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrHolidayList);    // ArrayAdapter (Context context, int resource, List<T> objects)
                arHolidayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnHolidayData.setAdapter(arHolidayAdapter);
            } else if (response.getApiName() == 710) {

                arrProjectList = new ArrayList<>();
                arrProjectId = new ArrayList<>();
                List<com.rendania.globalintranet.response.ipms.IPMSApplyATBProjectID.OwnArray> ownArray = ((IPMSApplyATBProjectId) response).getOwnObj().getOwnArray();
                if (ownArray.size() > 0) {
                    arrProjectId.add("00");
                    arrProjectList.add("Select");
                } else {
                    Toast.makeText(getActivity(), "No project(s) available for selected dates.", Toast.LENGTH_LONG).show();
                }
                for (int i = 0; i < ownArray.size(); i++) {
                    arrProjectList.add(ownArray.get(i).getProjectName() + "(" + ownArray.get(i).getProjectNo() + ")");
                    arrProjectId.add(ownArray.get(i).getProjectDataId());
                }
                ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrProjectList);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnProjectData.setAdapter(aa);
                if (ownArray.size() == 1) {
                    spnProjectData.setSelection(1);
                }
            } else if (response.getApiName() == 711) {

                arrFinLineItemId = new ArrayList<>();
                arrFinLineItemName = new ArrayList<>();
                arrExternalNo = new ArrayList<>();
                List<com.rendania.globalintranet.response.ipms.IPMSApplyATBFinID.OwnArray> ownArray = ((IPMSApplyATBFinLineItemId1) response).getOwnObj().getOwnArray();
                if (ownArray.size() > 0) {
                    arrFinLineItemId.add("00");
                    arrExternalNo.add("00");
                    arrFinLineItemName.add("Select");
                    for (int i = 0; i < ownArray.size(); i++) {
                        arrFinLineItemName.add(ownArray.get(i).getFinancialLineItemName() + "(" + ownArray.get(i).getFinancialLineItemNo() + ")");
                        arrFinLineItemId.add(ownArray.get(i).getFinancialLineItemId());
                        arrExternalNo.add(ownArray.get(i).getExternalNo());
                    }
                    ArrayAdapter aa1 = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrFinLineItemName);
                    aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnFinancialLineItem.setAdapter(aa1);
                    if (ownArray.size() == 1) {
                        spnFinancialLineItem.setSelection(1);
                    }
                } else {
                    Toast.makeText(getActivity(), "Financial Line Items not available", Toast.LENGTH_SHORT).show();
                    ArrayAdapter aa = ArrayAdapter.createFromResource(getActivity(), R.array.spnFLNA, R.layout.task_spinner);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnFinancialLineItem.setAdapter(aa);
                    tvApprover.setText("-");
                    strSelectedFinancialLineItemId = "";
                }
            } else if (response.getApiName() == 735) {
                String approverName = ((GetApproverName) response).getApproverName();
                if (approverName != null && !approverName.equalsIgnoreCase("null") && !approverName.equalsIgnoreCase(" "))
                    tvApprover.setText(approverName);
                else
                    tvApprover.setText("Not Available");

            } else if (response.getApiName() == 722) {
                IPMSApplyAdditionalTBResponse iBIPMSApplyAdditionalTBResponse = (IPMSApplyAdditionalTBResponse) response;
                if (iBIPMSApplyAdditionalTBResponse.getStatus().equals("Success")) {
                    Toast.makeText(getActivity(), "Additional booking request applied successfully", Toast.LENGTH_SHORT).show();
                    replaceFragment(new AdditionalBookingRequest());
                    if (Utility.isNetworkAvailable(getActivity())) {
                        callPushNotifAPI();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), iBIPMSApplyAdditionalTBResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void callPushNotifAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("managerId", appPreference.getRmId());
                jsonobject.put("platform", "Android");
                jsonobject.put("flag", "Additional Booking Request");
                jsonobject.put("appliedLaveMsg", appPreference.getEmpName() + " has requested for additional booking " + pushNotiDate + ".");
                InputStream certificateInputStream = Utility.getCertificate(getActivity());
                new AsyncTaskApi(getActivity(), 1001, AdditionalBookingRequest.this).execute("https://notifications.corp.example/APNSNotifications/APNSApplyLeave/pushNotification", certificateInputStream, jsonobject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessString(String response) {

    }

    private void openFromDatePicker(final TextView tvDateView, final String strValidation) {
        final Calendar mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog alertDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear,
                                  int selectedMonth, int selectedDay) {

                String strCurrDate = String.valueOf(selectedDay) + "-"
                        + String.valueOf((selectedMonth + 1)) + "-"
                        + String.valueOf(selectedYear);

                String strActDate = getFormatedDate(strCurrDate);

                tvDateView.setText(strActDate);
                if (strValidation.equals("Previous45Days"))
                    tvATBTodate.setText(strActDate);


                String strfromdatetxt = tvATBFromdate.getText().toString();
                String strtodatetxt = tvATBTodate.getText().toString();
                if (!strfromdatetxt.equals("") && strfromdatetxt != null && !strtodatetxt.equals("") && strtodatetxt != null) {
                    String strActDate1 = getFormatedDateWithOtherFormat(strfromdatetxt);
                    String strActDate2 = getFormatedDateWithOtherFormat(strtodatetxt);
                    strActAPIFormDate = strActDate1;
                    strActAPIToDate = strActDate2;


                    if (dateCompare(strActAPIFormDate, strActAPIToDate).equals("YES")) {
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callGetATBProjectIdAPI(strActAPIFormDate, strActAPIToDate);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ToDateHigherThanFromDate), Toast.LENGTH_LONG).show();
                    }

                }


            }
        }, year, month, day);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alertDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);

        if (strValidation.equalsIgnoreCase("Previous45Days")) {
            mcurrentDate.add(Calendar.DAY_OF_MONTH, -45);
            alertDialog.getDatePicker().setMinDate(mcurrentDate.getTimeInMillis());
        } else if (strValidation.equalsIgnoreCase("Next45Days")) {
            alertDialog.getDatePicker().setMinDate(new Date().getTime());
            alertDialog.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
        }
        alertDialog.show();
    }

    public String getFormattedMonth(String inputMonth) {
        String Month = null;
        if (inputMonth.length() == 1) {
            inputMonth = "0" + inputMonth;
        }
        switch (inputMonth) {
            case "01":
                Month = "Jan";
                break;
            case "02":
                Month = "Feb";
                break;
            case "03":
                Month = "Mar";
                break;
            case "04":
                Month = "Apr";
                break;
            case "05":
                Month = "May";
                break;
            case "06":
                Month = "Jun";
                break;
            case "07":
                Month = "Jul";
                break;
            case "08":
                Month = "Aug";
                break;
            case "09":
                Month = "Sep";
                break;
            case "10":
                Month = "Oct";
                break;
            case "11":
                Month = "Nov";
                break;
            case "12":
                Month = "Dec";
                break;
        }
        return Month;
    }

    public static class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }

        private boolean isInRange(int bound1, int bound2, int value) {
            return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
        }
    }

    // Placeholder shown as the first entry of the holiday spinner
    private void addZerothIndexElement() {
        OwnArray ownArray = new OwnArray();
        ownArray.setDate("2018-12-31T18:30:00Z[UTC]");
        ownArray.setDateString("NA");
        ownArray.setDayType(2);
        ownArray.setDescription("Select");
        ownArray.setIsHoliday(true);
        ownArray.setIsWeekEnd(true);
        arrMyHoliday.add(ownArray);
    }

    private String getFormatedDate(String strCurrDate) {
        String strActDate = "";
        String[] splitArray = strCurrDate.split("-");
        String strDay = getDayLenght(splitArray[0]);
        String strMonth = getFormattedMonth(splitArray[1]);
        String strYear = splitArray[2];
        strActDate = strDay + " " + strMonth + " " + strYear;
        return strActDate;
    }

    private String dateCompare(String strStartDate, String strEndDate) {
        try
        {
            SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
            Date start = dfDate.parse(strStartDate);
            Date end = dfDate.parse(strEndDate);
            if (start.equals(end) || start.before(end))
                return "YES";
            else
                return "NO";
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.addToBackStack(fragment.getClass().toString());
            transaction.replace(R.id.frame, fragment);
            transaction.commit();
        }
    }

    // "dd MMM yyyy" -> "yyyy-MMM-dd"
    private String getFormatedDateWithOtherFormat(String strCurrDate) {
        String strActDate = "";
        String[] splitArray = strCurrDate.split(" ");
        String strYear = splitArray[2];
        String strDay = getDayLenght(splitArray[0].trim());
        String strMonth = splitArray[1];
        strActDate = strYear + "-" + strMonth + "-" + strDay;
        return strActDate;
    }

    private String getDayLenght(String strDate) {
        String strNewDate = "";
        if (strDate.length() == 1) {
            strNewDate = "0" + strDate;
        } else {
            strNewDate = strDate;
        }
        return strNewDate;
    }
}
