/*
 * Presents a form for applying for leave: dates, project, financial line item, approver, a reason
 * and an optional file, and then submits it to the leave service. Picking dates starts a chain of
 * requests. The project list for the date range comes first, then the financial line items of the
 * chosen project, then the approver for the chosen line item. Each reply reaches onSuccess tagged
 * with the numeric request ID it was started with. The chain's results live in shared string
 * fields, which the apply button checks in a fixed order before sending. A submission goes out
 * either as a query-string request or, when an attachment is required, through the inner multipart
 * upload task; on success both return to LeaveDashboard and send a push notification to the
 * manager.
 */
package com.rendania.globalintranet.fragments.IPMS;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.rendania.globalintranet.response.ipms.IPMSApplyLeaveCompOff.IPMSLeaveCompOffApplyResp;
import com.rendania.globalintranet.response.ipms.apply_leave.ResponseApplyLeave;
import com.rendania.globalintranet.response.ipms.financial_line_item.GetFinancialLineItem;
import com.rendania.globalintranet.response.ipms.ipms_Leave_types.OtherRuleAttributes;
import com.rendania.globalintranet.response.ipms.newLeave.GetLeaveProjectData;
import com.rendania.globalintranet.response.ipms.newLeave.OwnArray;
import com.rendania.globalintranet.response.leave_approver.GetLeaveApproverList;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.PathUtil;
import com.rendania.globalintranet.utility.SimpleMultipartEntity;
import com.rendania.globalintranet.utility.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click, spinner-selection and response listener, so every widget event and
 * network callback arrives in this one object and is told apart by view ID or by request ID.
 */
public class ApplyLeave extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, AsyncTaskApi.ResponseHandler, IPMSAsyncClass.ResponseHandler {

    View view;
    ImageView iv_BackTravelApplLeave, ivFromDate, ivToDate;
    Spinner spnProjectData, spnFinancialLineItem, spnHrs, spnHalfDay;
    TextView tvFromdate, tvTodate, tvLeaveName, tvApprover, tvSelectedPath;
    EditText etReasonOfLeave;
    LinearLayout tvAttachment;
    LinearLayout llLeaveApply, llAttachment, llFromDate, llToDate, llInHrs, llHalfDay;
    View view_llInHrs, view_llHalfDay;

    /**
     * strIsLeaveInHrs is "Y" for hour-based rules and for the comp-off path. The three selected
     * IDs stay empty until the spinner chain fills them, and the apply handler treats an empty
     * value as not chosen.
     */
    String strIsLeaveInHrs = "", strSelectedLeaveRuleId = "", strSelectedProjectId = "", strSelectedFinancialLineItemId = "";
    /**
     * The two API dates have the form year, month name, two-digit day, such as YYYY-Mar-05, as
     * built by getActAPIDate. strApprovarNo comes from the first approver returned. strMinApp is
     * compared with "0.0" to decide whether a half day may be offered.
     */
    String strActAPIFormDate = "", strActAPIToDate = "", strApprovarNo = "", strComments = "", strMinApp = "";
    String StrAttachmentManadatory = "";
    String FilePath = "";
    /**
     * Read from preferences on the comp-off path; only the comp-off request puts it into its URL.
     */
    String strSelectedCompOffCreditDetailsID = "";

    /**
     * The ID lists run parallel to the display lists: entry i of arrProjectId, arrFinLineItemId or
     * arrExternalNo belongs to spinner row i. The leading "Select" row carries the ID "00", so the
     * indexes stay aligned.
     */
    ArrayList<String> arrProjectList, arrHrs, arrHalfDays, arrProjectId, arrFinLineItemId, arrExternalNo;
    ArrayList<String> arrFinLineItemName = new ArrayList<>();
    /**
     * strNoOfLeave is rewritten on every apply click as "-1" or an hour count. strHalfDayInfo
     * holds the half-day spinner text, where "Select" means no choice.
     */
    String strNoOfLeave = "", strHalfDayInfo = "";

    AppPreference appPreference;
    /**
     * result holds the picked file's name without directories. It is shown in tvSelectedPath and
     * passed to the upload task together with filePath.
     */
    String mURL = "", FileName = "", result = "";
    /**
     * Request code used when the document picker is started.
     */
    private final int SELECT_PHOTO = 1;

    Boolean idCamera = false;

    /**
     * Upload and notification state. CallApplyLeave fills leaveWithAttachmentUrl before the upload
     * task reads it, and every submit sets strPushNotiDate before its request starts, so that the
     * later push message can name the dates.
     */
    String mStrComments = null, responseString = null, filePath = null, leaveWithAttachmentUrl = null, msg = null, status = null, strPushNotiDate = null;
    /** The single-certificate trust store that setUpHttpsConnection builds for the upload. */
    KeyStore pinnedKeyStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, then shapes it for one of two sources, selected by the stored
        // apply-from flag: a rule chosen on the leave dashboard or a comp-off credit.
        view = inflater.inflate(R.layout.apply_leave, container, false);

        // A builder with nothing set yields a VM policy with no detections, and it replaces
        // whatever VM policy the process had before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        isStoragePermissionGranted();
        // inIt has to run before anything below, because it creates appPreference and binds every
        // view these lines touch.
        inIt();

        if (appPreference.getApplyLeaveFrom().equalsIgnoreCase("FrmLeaveDash")) {

            // The dashboard path reads rule attributes from LeaveDashboard's static field, so that
            // fragment must have filled it before this one opens.
            OtherRuleAttributes ruleAttributes = LeaveDashboard.ruleAttributes;

            tvLeaveName.setText(appPreference.getSelectedLeaveName());
            strSelectedLeaveRuleId = appPreference.getLeaveRuleId();
            StrAttachmentManadatory = appPreference.getIsAttachmentRequried();
            strIsLeaveInHrs = ruleAttributes.getIsLeaveInHours();
            strMinApp = ruleAttributes.getMinApp();

            // Hour-based rules hide the To-date picker and the half-day row and show the hours
            // row. Day-based rules do the reverse, and the half-day row may later be hidden again
            // by the date picker.
            if (strIsLeaveInHrs.equals("Y")) {

                ivToDate.setVisibility(View.GONE);
                llHalfDay.setVisibility(View.GONE);
                view_llHalfDay.setVisibility(View.GONE);
                llInHrs.setVisibility(View.VISIBLE);
                view_llInHrs.setVisibility(View.VISIBLE);

            } else {

                ivToDate.setVisibility(View.VISIBLE);
                llHalfDay.setVisibility(View.VISIBLE);
                view_llHalfDay.setVisibility(View.VISIBLE);
                llInHrs.setVisibility(View.GONE);
                view_llInHrs.setVisibility(View.GONE);
            }


        } else {

            // Comp-off counts as hour-based here, so the date picker copies From into To. The
            // hours row stays hidden, so the apply handler sends "-1" as the number of leaves.
            strIsLeaveInHrs = "Y";

            tvLeaveName.setText(appPreference.getSelectedLeaveCompOffName());
            strSelectedLeaveRuleId = appPreference.getCompOffLeaveRuleId();
            strSelectedCompOffCreditDetailsID = appPreference.getcompOffCreditDetailsId();


            llHalfDay.setVisibility(View.GONE);
            view_llHalfDay.setVisibility(View.GONE);
            llInHrs.setVisibility(View.GONE);
            view_llInHrs.setVisibility(View.GONE);
            ivToDate.setVisibility(View.GONE);
            llAttachment.setVisibility(View.GONE);
        }

        // Placeholder lists with a single "Select" entry fill the project and line-item spinners
        // until the first date pick replaces them.
        arrProjectList = new ArrayList();
        arrProjectList.add("Select");
        ArrayAdapter adapterProject = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrProjectList);
        adapterProject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProjectData.setAdapter(adapterProject);


        arrFinLineItemName = new ArrayList();
        arrFinLineItemName.add("Select");
        ArrayAdapter adapterFinItem = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrFinLineItemName);
        adapterFinItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFinancialLineItem.setAdapter(adapterFinItem);

        // This runs after both branches, so a "Y" attachment flag shows the attachment row again
        // even on the comp-off path, which hid it above.
        if (appPreference.getIsAttachmentRequried().equals("Y")) {
            llAttachment.setVisibility(View.VISIBLE);
        } else {
            llAttachment.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * On API 23 and later, asks for write storage access when it is not yet granted. The call
     * returns at once, and the user's answer arrives later in onRequestPermissionsResult.
     */
    public void isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= 23
                && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            int something = grantResults[0];
        }
    }

    /**
     * Creates appPreference and binds the views, then registers this fragment for clicks and
     * spinner selections and fills the two fixed spinners. Because one listener serves them all,
     * onClick and onItemSelected tell them apart by view ID.
     */
    private void inIt() {
        appPreference = new AppPreference(getActivity());
        iv_BackTravelApplLeave = view.findViewById(R.id.iv_BackTravelApplLeave);
        spnProjectData = view.findViewById(R.id.spnProjectData);
        spnFinancialLineItem = view.findViewById(R.id.spnFinancialLineItem);
        spnHrs = view.findViewById(R.id.spnHrs);
        spnHalfDay = view.findViewById(R.id.spnHalfDay);

        tvFromdate = view.findViewById(R.id.tvFromdate);
        tvTodate = view.findViewById(R.id.tvTodate);
        tvLeaveName = view.findViewById(R.id.tvLeaveName);
        tvApprover = view.findViewById(R.id.tvApprover);
        tvAttachment = view.findViewById(R.id.tvAttachment);
        tvSelectedPath = view.findViewById(R.id.tvSelectedPath);
        view_llInHrs = view.findViewById(R.id.view_llInHrs);
        view_llHalfDay = view.findViewById(R.id.view_llHalfDay);

        tvSelectedPath.setSelected(true);

        ivFromDate = view.findViewById(R.id.ivFromDate);
        ivToDate = view.findViewById(R.id.ivToDate);

        llLeaveApply = view.findViewById(R.id.llLeaveApply);
        llInHrs = view.findViewById(R.id.llInHrs);
        llFromDate = view.findViewById(R.id.llFromDate);
        llToDate = view.findViewById(R.id.llToDate);
        llHalfDay = view.findViewById(R.id.llHalfDay);
        llAttachment = view.findViewById(R.id.llAttachment);


        etReasonOfLeave = view.findViewById(R.id.etReasonOfLeave);

        tvAttachment = view.findViewById(R.id.tvAttachment);
        tvSelectedPath = view.findViewById(R.id.tvSelectedPath);


        spnProjectData.setOnItemSelectedListener(this);
        spnFinancialLineItem.setOnItemSelectedListener(this);
        spnHrs.setOnItemSelectedListener(this);
        spnHalfDay.setOnItemSelectedListener(this);

        iv_BackTravelApplLeave.setOnClickListener(this);
        ivFromDate.setOnClickListener(this);
        ivToDate.setOnClickListener(this);
        llLeaveApply.setOnClickListener(this);
        llFromDate.setOnClickListener(this);
        llToDate.setOnClickListener(this);
        tvAttachment.setOnClickListener(this);
        llAttachment.setOnClickListener(this);


        arrHrs = new ArrayList();
        // Hour choices 1 to 8, each padded with nine leading spaces for display. Every reader
        // trims them, so position 0 yields "1" and position 7 yields "8".
        for (int i = 1; i <= 8; i++) {
            arrHrs.add("         " + i);
        }

        ArrayAdapter adapterFinItem = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrHrs);
        adapterFinItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnHrs.setAdapter(adapterFinItem);


        // Position 0 is "Select", which the apply handler treats the same as no half-day choice.
        arrHalfDays = new ArrayList();
        arrHalfDays.add("Select");
        arrHalfDays.add("First Half");
        arrHalfDays.add("Second Half");

        ArrayAdapter adapterHalfDay = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrHalfDays);
        adapterHalfDay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnHalfDay.setAdapter(adapterHalfDay);


    }

    /**
     * Request 705 lists the projects open to the user for the date range, and its reply fills the
     * project spinner in onSuccess. The login name and dates are joined into the query without
     * encoding.
     */
    private void callGetProjectIdAPI(String strActAPIFormDate, String strActAPIToDate) {
        JSONArray params;
        params = new JSONArray();
        String URL = "https://ipms.intranet.example/ipms/rest/timesheetBookingService/getTimebookingProjects?userLogin=" + appPreference.getloginName() + "&fromDate=" + strActAPIFormDate + "&toDate=" + strActAPIToDate;
        new IPMSAsyncClass(getActivity(), 705, this).execute(URL, params);
    }

    /**
     * Request 706 lists the financial line items of one project for the same range. The reply in
     * onSuccess fills the line-item spinner and the lists parallel to it.
     */
    private void callGetFinacialLineItemData(String strProjectNameId, String strActAPIFormDate, String strActAPIToDate) {
        JSONArray params;
        params = new JSONArray();
        String URL = "https://ipms.intranet.example/ipms/rest/timesheetBookingService/getTimebookingFinancialLineItems?userLogin=" + appPreference.getloginName() + "&projectDataId=" + strProjectNameId + "&fromDate=" + strActAPIFormDate + "&toDate=" + strActAPIToDate;
        new IPMSAsyncClass(getActivity(), 706, this).execute(URL, params);
    }

    /**
     * Request 707 looks up the approver. It needs the rule, project, line item and both dates,
     * which is why it is started only after a line item has been picked.
     */
    private void callGetApproverListAPI(String strLeaveRuleId, String strProjectId, String strFinancialLineItemId, String strActAPIFormDate, String strActAPIToDate) {
        JSONArray params;
        params = new JSONArray();
        String URL = "https://ipms.intranet.example/ipms/rest/leaveManagementService/getLeaveApprover?userLogin=" + appPreference.getloginName() + "&leaveRuleId=" + strLeaveRuleId + "&projectDataId=" + strProjectId + "&financialLineItemId=" + strFinancialLineItemId + "&fromDate=" + strActAPIFormDate + "&toDate=" + strActAPIToDate;
        new IPMSAsyncClass(getActivity(), 707, this).execute(URL, params);
    }


    /**
     * Percent-encodes a query value as UTF-8 and turns the form-style plus signs into %20, so
     * "sick leave" becomes "sick%20leave". UTF-8 is a charset every Java runtime supports, so the
     * checked exception is wrapped instead of being declared.
     */
    private String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Submits a day- or hour-based leave. With the attachment flag "Y" it stores the full URL in
     * leaveWithAttachmentUrl and starts the multipart upload task. Otherwise it sends request 703,
     * whose reply onSuccess handles. Only the comments are encoded here; every other value goes
     * into the query as given, so callers escape the half-day text themselves.
     */
    private void CallApplyLeave(String strLeaveRuleId, String strProjectId, String str_financial_line_id, String strActAPIFormDate, String strActAPIToDate, String strNoOfLeave, String strApprovarNo, String strComments, String strHalfDayInfo, String strCompOffCreditDetailsID) {
        mStrComments = encodeQueryValue(strComments);

        if (appPreference.getIsAttachmentRequried().equals("Y")) {
            leaveWithAttachmentUrl = "https://ipms.intranet.example/ipms/rest/leaveManagementService/applyLeaveWithAttachment?userLogin=" + appPreference.getloginName() + "&leaveRuleId=" + strLeaveRuleId + "&projectDataId=" + strProjectId + "&financialLineItemId=" + str_financial_line_id + "&fromDate=" + strActAPIFormDate + "&toDate=" + strActAPIToDate + "&numberOfLeaves=" + strNoOfLeave + "&comments=" + mStrComments + "&approverNo=" + strApprovarNo + "&halfDayInfo=" + strHalfDayInfo;

            // strPushNotiDate must be set before the request starts, because the success handler
            // builds the manager's message from it. Equal dates give "on D"; different dates give
            // "from D1 to D2".
            if (strActAPIFormDate.equalsIgnoreCase(strActAPIToDate)) {
                strPushNotiDate = "on " + strActAPIFormDate;
            } else {
                strPushNotiDate = "from " + strActAPIFormDate + " to " + strActAPIToDate;
            }

            // filePath and result come from onActivityResult. The task reads them as path[0] and
            // path[1].
            new callUpdateImagesAPI().execute(filePath, result);

        } else {
            JSONArray params;
            params = new JSONArray();
            String URL = "https://ipms.intranet.example/ipms/rest/leaveManagementService/applyLeave?userLogin=" + appPreference.getloginName() + "&leaveRuleId=" + strLeaveRuleId + "&projectDataId=" + strProjectId + "&financialLineItemId=" + str_financial_line_id + "&fromDate=" + strActAPIFormDate + "&toDate=" + strActAPIToDate + "&numberOfLeaves=" + strNoOfLeave + "&comments=" + mStrComments + "&approverNo=" + strApprovarNo + "&halfDayInfo=" + strHalfDayInfo;

            IPMSAsyncClass rc = new IPMSAsyncClass(getActivity(), 703, this);




            if (strActAPIFormDate.equalsIgnoreCase(strActAPIToDate)) {
                strPushNotiDate = "on " + strActAPIFormDate;
            } else {
                strPushNotiDate = "from " + strActAPIFormDate + " to " + strActAPIToDate;
            }
            rc.execute(URL, params);


        }


    }

    /**
     * Submits a comp-off leave: the same applyLeave query with the comp-off credit ID added, sent
     * as request 909. It has no attachment branch.
     */
    private void CallApplyLeaveforCompOff(String strLeaveRuleId, String strProjectId, String str_financial_line_id, String strActAPIFormDate, String strActAPIToDate, String strNoOfLeave, String strApprovarNo, String strComments, String strHalfDayInfo, String strCompOffCreditDetailsID) {
        mStrComments = encodeQueryValue(strComments);

        JSONArray params;
        params = new JSONArray();
        String URL = "https://ipms.intranet.example/ipms/rest/leaveManagementService/applyLeave?userLogin=" + appPreference.getloginName() + "&leaveRuleId=" + strLeaveRuleId + "&projectDataId=" + strProjectId + "&financialLineItemId=" + str_financial_line_id + "&fromDate=" + strActAPIFormDate + "&toDate=" + strActAPIToDate + "&numberOfLeaves=" + strNoOfLeave + "&comments=" + mStrComments + "&approverNo=" + strApprovarNo + "&halfDayInfo=" + strHalfDayInfo + "&compOffCreditDetailsId=" + strCompOffCreditDetailsID;

        IPMSAsyncClass rc = new IPMSAsyncClass(getActivity(), 909, this);
        // Set before execute for the same reason as in CallApplyLeave: the 909 success path sends
        // the push message that reads it.
        if (strActAPIFormDate.equalsIgnoreCase(strActAPIToDate)) {
            strPushNotiDate = "on " + strActAPIFormDate;
        } else {
            strPushNotiDate = "from " + strActAPIFormDate + " to " + strActAPIToDate;
        }
        rc.execute(URL, params);


    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            switch (response.getApiName()) {
                case 705:
                    arrProjectList = new ArrayList();
                    arrProjectId = new ArrayList();
                    GetLeaveProjectData ResponseBody = (GetLeaveProjectData) response;
                    List<OwnArray> ownArray = ResponseBody.getOwnObj().getOwnArray();
                    // A non-empty list gets a leading "Select" row with ID "00", keeping both
                    // lists index-aligned. An empty list gets no rows at all, and the project,
                    // line-item and approver IDs are cleared, so apply stops at the project check.
                    if (ownArray.size() > 0) {
                        arrProjectId.add("00");
                        arrProjectList.add("Select");
                    } else {
                        Toast.makeText(getActivity(), "No project(s) available for selected dates.", Toast.LENGTH_LONG).show();
                        strSelectedProjectId = "";
                        strSelectedFinancialLineItemId = "";
                        strApprovarNo = "";
                    }
                    for (int i = 0; i < ownArray.size(); i++) {
                        arrProjectList.add(ownArray.get(i).getProjectName() + "(" + ownArray.get(i).getProjectNo() + ")");
                        arrProjectId.add(ownArray.get(i).getProjectDataId());
                    }
                    ArrayAdapter ProjectAD = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrProjectList);
                    ProjectAD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnProjectData.setAdapter(ProjectAD);

                    // With exactly one project, position 1 is selected. That goes through
                    // onItemSelected and starts the line-item request without a tap.
                    if (ownArray.size() == 1) {
                        spnProjectData.setSelection(1);
                    }
                    break;


                case 706:
                    arrFinLineItemName = new ArrayList();
                    arrFinLineItemId = new ArrayList();
                    arrExternalNo = new ArrayList();
                    GetFinancialLineItem FinancialLineItemResponse = (GetFinancialLineItem) response;
                    List<com.rendania.globalintranet.response.ipms.financial_line_item.OwnArray> FinItemMemberData = FinancialLineItemResponse.getOwnObj().getOwnArray();
                    // As with projects, a "Select" row with ID "00" and external number "00" leads
                    // all three lists, so position i refers to the same line item in each.
                    if (FinItemMemberData.size() > 0) {
                        arrFinLineItemId.add("00");
                        arrExternalNo.add("00");
                        arrFinLineItemName.add("Select");
                        for (int i = 0; i < FinItemMemberData.size(); i++) {
                            arrFinLineItemName.add(FinItemMemberData.get(i).getFinancialLineItemName() + "(" + FinItemMemberData.get(i).getFinancialLineItemNo() + ")");
                            arrFinLineItemId.add(FinItemMemberData.get(i).getFinancialLineItemId());
                            arrExternalNo.add(FinItemMemberData.get(i).getExternalNo());
                        }
                        ArrayAdapter FinItemAdapter = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrFinLineItemName);
                        FinItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnFinancialLineItem.setAdapter(FinItemAdapter);

                        // A single line item is selected automatically, which goes on to the
                        // approver lookup through onItemSelected.
                        if (FinItemMemberData.size() == 1) {
                            spnFinancialLineItem.setSelection(1);
                        }
                    } else {

                        Toast.makeText(getActivity(), "Financial Line Items not available", Toast.LENGTH_SHORT).show();

                        // This fallback adapter comes from a resource array while
                        // arrFinLineItemName stays empty. onItemSelected checks that list's size
                        // before indexing, so picks from this fallback set no IDs.
                        ArrayAdapter FinItemAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spnFLNA, R.layout.task_spinner);

                        FinItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnFinancialLineItem.setAdapter(FinItemAdapter);
                        tvApprover.setText("-");
                        strSelectedFinancialLineItemId = "";
                    }

                    break;


                case 707:
                    GetLeaveApproverList GetLeaveApproverListResponse = (GetLeaveApproverList) response;
                    List<com.rendania.globalintranet.response.leave_approver.OwnArray> ownApproverArray = GetLeaveApproverListResponse.getOwnObj().getOwnArray();
                    // Only the first approver returned is used. An empty list leaves strApprovarNo
                    // blank, and apply then asks the user to select an approver.
                    if (ownApproverArray.size() > 0) {
                        tvApprover.setText(ownApproverArray.get(0).getApproverName());
                        strApprovarNo = ownApproverArray.get(0).getApproverNo();
                    } else {
                        tvApprover.setText("Not Available");
                        strApprovarNo = "";
                    }

                    break;

                case 703:
                    ResponseApplyLeave ResponseApplyLeave = (ResponseApplyLeave) response;
                    // The match on "Success" is exact and case-sensitive. Any other status is
                    // shown with its message, joined by "---", in a dialog.
                    if (ResponseApplyLeave.getStatus().equals("Success")) {
                        Toast.makeText(getActivity(), "Leave Applied Successfully", Toast.LENGTH_SHORT).show();
                        // The dashboard replaces this fragment first, and then the push
                        // notification is sent using the strPushNotiDate that the submit set.
                        replaceFragment(new LeaveDashboard());
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callPushNotifAPI();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showResDialog(ResponseApplyLeave.getStatus() + "---" + ResponseApplyLeave.getMessage());
                    }
                    break;

                case 909:
                    // Comp-off replies are handled the same way as 703, but the reply is read as
                    // the comp-off response type.
                    IPMSLeaveCompOffApplyResp ResponseApplyLeave1 = (IPMSLeaveCompOffApplyResp) response;
                    if (ResponseApplyLeave1.getStatus().equals("Success")) {
                        Toast.makeText(getActivity(), "Leave Applied Successfully", Toast.LENGTH_SHORT).show();
                        replaceFragment(new LeaveDashboard());
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callPushNotifAPI();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showResDialog(ResponseApplyLeave1.getStatus() + "---" + ResponseApplyLeave1.getMessage());
                    }
                    break;
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void showResDialog(String strMsg) {
        // Shows a reply text in a dialog that cannot be cancelled from outside; its only button
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Response:Leave Status");

        builder.setMessage(strMsg)
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(R.string.SecurityYesNew), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        dialog.dismiss();
                    }
                });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view ID. The From icon opens a picker limited to the last 45 days, the
        // To icon opens one with no limit, back returns to LeaveDashboard, and the attachment text
        // opens the file chooser.
        switch (v.getId()) {
            case R.id.ivFromDate:
                openFromDatePicker(tvFromdate, "Previous45Days");
                break;

            case R.id.ivToDate:
                openFromDatePicker(tvTodate, "Next45Days");
                break;

            case R.id.iv_BackTravelApplLeave:
                replaceFragment(new LeaveDashboard());
                break;

            case R.id.llLeaveApply:

                // A visible hours row sends the hour chosen in spnHrs. Otherwise numberOfLeaves
                // is sent as "-1".
                if (strIsLeaveInHrs.equals("Y")) {
                    strNoOfLeave = llInHrs.getVisibility() == View.VISIBLE ? arrHrs.get(spnHrs.getSelectedItemPosition()).trim() : "-1";
                } else {
                    strNoOfLeave = "-1";
                }

                // The comments are encoded for the query string when the request URL is built
                strComments = etReasonOfLeave.getText().toString();

                // The checks run in this order and stop at the first failure: leave rule, both
                // dates, date order, project, line item, approver. If dateCompare cannot parse the
                // dates it returns "", which also leads to the date-order toast.
                if (strSelectedLeaveRuleId.equals("") || strSelectedLeaveRuleId == null) {
                    Toast.makeText(getActivity(), "Please select type of leave", Toast.LENGTH_SHORT).show();
                } else if (strActAPIFormDate.equals("") || strActAPIFormDate == null || strActAPIToDate.equals("") || strActAPIToDate == null) {
                    Toast.makeText(getActivity(), "Please select dates", Toast.LENGTH_SHORT).show();

                } else if (dateCompare(strActAPIFormDate, strActAPIToDate).equals("YES")) {

                    if (strSelectedProjectId.equals("") || strSelectedProjectId == null) {
                        Toast.makeText(getActivity(), "Please select project", Toast.LENGTH_SHORT).show();
                    } else if (strSelectedFinancialLineItemId.equals("") || strSelectedFinancialLineItemId == null) {
                        Toast.makeText(getActivity(), "Please select Financial line item", Toast.LENGTH_SHORT).show();
                    } else if (strApprovarNo.equals("") || strApprovarNo == null) {
                        Toast.makeText(getActivity(), "Please select approver", Toast.LENGTH_SHORT).show();
                    } else {
                        // Dashboard leaves choose a branch by which optional row is visible. The
                        // comp-off branch below skips the half-day and attachment checks and sends
                        // empty half-day info.
                        if (appPreference.getApplyLeaveFrom().equalsIgnoreCase("FrmLeaveDash")) {
                            // The hours row is visible only for hour-based leaves. These are sent
                            // without half-day info, and need a picked file when an attachment is
                            // required.
                            if (llInHrs.getVisibility() == View.VISIBLE) {

                                strHalfDayInfo = "";
                                if (Utility.isNetworkAvailable(getActivity())) {
                                    // Whether a file is attached is judged only by
                                    // tvSelectedPath's text, which counts as missing when it is
                                    // empty or a single space.
                                    if (appPreference.getIsAttachmentRequried().equals("Y") && (tvSelectedPath.getText().toString().equals(" ") || tvSelectedPath.getText().toString().isEmpty())) {
                                        Toast.makeText(getActivity(), "please select a file to upload.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        CallApplyLeave(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, strHalfDayInfo, strSelectedCompOffCreditDetailsID);
                                    }
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                                }

                            } else if (llHalfDay.getVisibility() == View.VISIBLE) {

                                // No half-day choice, whether "" or "Select", is sent as empty
                                // half-day info. With the flag "Y", a picked file is still
                                // required.
                                if (strHalfDayInfo.equals("") || strHalfDayInfo == null || strHalfDayInfo.equals("Select")) {
                                    if (Utility.isNetworkAvailable(getActivity())) {
                                        if (appPreference.getIsAttachmentRequried().equals("Y")) {
                                            if (tvSelectedPath.getText().toString().equals(" ") || tvSelectedPath.getText().toString().isEmpty()) {
                                                Toast.makeText(getActivity(), "please select a file to upload.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                strHalfDayInfo = "";
                                                CallApplyLeave(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, strHalfDayInfo, strSelectedCompOffCreditDetailsID);
                                            }
                                        } else {
                                            strHalfDayInfo = "";
                                            CallApplyLeave(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, strHalfDayInfo, strSelectedCompOffCreditDetailsID);
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    if (Utility.isNetworkAvailable(getActivity())) {
                                        if (appPreference.getIsAttachmentRequried().equals("N")) {
                                            // Spaces are escaped by hand here because
                                            // CallApplyLeave puts the half-day text into the URL
                                            // unencoded, so "First Half" becomes "First%20Half".
                                            String halfDayInfo = strHalfDayInfo.replace(" ", "%20");
                                            CallApplyLeave(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, halfDayInfo, strSelectedCompOffCreditDetailsID);
                                        } else if (appPreference.getIsAttachmentRequried().equals("Y")) {
                                            if (tvSelectedPath.getText().toString().equals(" ") || tvSelectedPath.getText().toString().isEmpty()) {
                                                Toast.makeText(getActivity(), "please select a file to upload.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                String halfDayInfo = strHalfDayInfo.replace(" ", "%20");
                                                CallApplyLeave(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, halfDayInfo, strSelectedCompOffCreditDetailsID);
                                            }

                                        } else {
                                            // Reached only when the attachment flag is neither "N"
                                            // nor "Y". The half-day choice is then dropped and
                                            // sent as empty.
                                            strHalfDayInfo = "";
                                            CallApplyLeave(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, strHalfDayInfo, strSelectedCompOffCreditDetailsID);
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                                    }

                                }

                            } else {

                                // Neither optional row is visible, which is the case for a
                                // day-based rule with a range longer than one day or with
                                // strMinApp other than "0.0". Half-day info is always sent empty
                                // here.
                                if (Utility.isNetworkAvailable(getActivity())) {

                                    if (appPreference.getIsAttachmentRequried().equals("Y")) {
                                        if (tvSelectedPath.getText().toString().equals(" ") || tvSelectedPath.getText().toString().isEmpty()) {
                                            Toast.makeText(getActivity(), "please select a file to upload.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            strHalfDayInfo = "";
                                            CallApplyLeave(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, strHalfDayInfo, strSelectedCompOffCreditDetailsID);
                                        }
                                    } else {
                                        strHalfDayInfo = "";
                                        CallApplyLeave(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, strHalfDayInfo, strSelectedCompOffCreditDetailsID);
                                    }
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            // Comp-off path: only the network check stands between the common
                            // checks and request 909.
                            if (Utility.isNetworkAvailable(getActivity())) {
                                strHalfDayInfo = "";
                                CallApplyLeaveforCompOff(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate, strNoOfLeave, strApprovarNo, strComments, strHalfDayInfo, strSelectedCompOffCreditDetailsID);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ToDateHigherThanFromDate), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.tvAttachment:
                selectFrontImage();

                break;
        }
    }

    /**
     * Offers one "Open Gallery" choice, which opens the system document picker limited to PDF,
     * JPEG and PNG. The picked file comes back through onActivityResult under SELECT_PHOTO.
     */
    private void selectFrontImage() {
        final CharSequence[] options = {"Open Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Attachment");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Open Gallery")) {
                    idCamera = false;

                    String[] mimeTypes =
                            {"application/pdf",
                                    "image/jpeg",
                                    "image/jpg",
                                    "image/png"};
                    Intent i;
                    i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    // From KitKat on, the types go into EXTRA_MIME_TYPES under a wildcard base
                    // type. Below that they are joined with "|" into one type string, and the
                    // trailing separator is cut off by the substring.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        i.setType("*/*");
                        i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    } else {
                        StringBuilder mimeTypesStr = new StringBuilder();
                        for (String mimeType : mimeTypes) {
                            mimeTypesStr.append(mimeType).append("|");
                        }
                        i.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                    }
                    startActivityForResult(i, SELECT_PHOTO);
                } else {
                    if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }

            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setIcon(R.drawable.gallery_icn);
        builder.show();
    }

    /**
     * Swaps the given fragment into R.id.frame and records the change on the back stack under the
     * new fragment's class name, so Back restores this form. A null fragment does nothing.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {

            FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            ft.replace(R.id.frame, fragment);
            ft.commit();

        }
    }

    /**
     * Tells the reporting manager about the new request: request 1001 goes through AsyncTaskApi
     * with the certificate stream from Utility and a JSON body. The message reads "<employee name>
     * has requested for leave on D." or uses the from-to form. Any exception while building the
     * body or loading the certificate is printed, and no notification is sent.
     */
    private void callPushNotifAPI() {
        if (Utility.isNetworkAvailable(getActivity())) {
            try {

                JSONObject params = new JSONObject();
                params.put("managerId", appPreference.getRmId());
                params.put("platform", "Android");
                params.put("flag", "Leave Approval Request");
                params.put("appliedLaveMsg", appPreference.getEmpName() + " has requested for leave " + strPushNotiDate + ".");

                InputStream mInputStream;
                mInputStream = Utility.getCertificate(getActivity());

                AsyncTaskApi rc = new AsyncTaskApi(getActivity(), 1001, this);
                String mURL = "https://apilibrary.intranet.example/APNSNotifications/APNSApplyLeave/pushNotification";
                rc.execute(mURL, mInputStream, params);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Spinner spinner = (Spinner) parent;

        if (spinner.getId() == R.id.spnProjectData) {

            String strProjectName = arrProjectList.get(position);

            // Choosing "Select" clears the project ID and resets the line-item spinner to a lone
            // "Select" row, so no line-item request is made.
            if (strProjectName.equals("Select") || strProjectName.isEmpty()) {
                strSelectedProjectId = "";
                ArrayList arrList = new ArrayList();
                arrList.add("Select");
                ArrayAdapter adapterFinItem = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrList);
                adapterFinItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnFinancialLineItem.setAdapter(adapterFinItem);

            } else {

                // The same position indexes arrProjectId because the 705 handler filled both lists
                // in step.
                strSelectedProjectId = arrProjectId.get(position);

                if (Utility.isNetworkAvailable(getActivity())) {
                    callGetFinacialLineItemData(arrProjectId.get(position), strActAPIFormDate, strActAPIToDate);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                }
            }

        } else if (spinner.getId() == R.id.spnFinancialLineItem) {

            // The size check guards against the resource-array fallbacks, whose rows have no
            // matching entries because arrFinLineItemName is empty or shorter.
            if (arrFinLineItemName.size() > 0) {
                String strFLItemName = arrFinLineItemName.get(position);

                if (strFLItemName.equals("Select") || strFLItemName.isEmpty()) {
                    strSelectedFinancialLineItemId = "";
                    strApprovarNo = "";
                } else {
                    strSelectedFinancialLineItemId = arrFinLineItemId.get(position);

                    // A line item whose external number is null is rejected: the spinner is
                    // swapped for a resource-array adapter, the approver label is reset to "-",
                    // and a toast explains why.
                    if (arrExternalNo.get(spnFinancialLineItem.getSelectedItemPosition()) == null) {

                        ArrayAdapter FinItemAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spnFL, R.layout.task_spinner);
                        FinItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnFinancialLineItem.setAdapter(FinItemAdapter);
                        tvApprover.setText("-");

                        Toast.makeText(getActivity(), "Please select valid financial line item name", Toast.LENGTH_SHORT).show();

                    } else if (Utility.isNetworkAvailable(getActivity())) {
                        callGetApproverListAPI(strSelectedLeaveRuleId, strSelectedProjectId, strSelectedFinancialLineItemId, strActAPIFormDate, strActAPIToDate);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else if (spinner.getId() == R.id.spnHrs) {
            if (arrHrs.size() > 0) {
                strNoOfLeave = arrHrs.get(position).trim();
            }

        } else if (spinner.getId() == R.id.spnHalfDay) {
            strHalfDayInfo = arrHalfDays.get(position).trim();
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Opens a date dialog that starts on today and writes the chosen day into tv. Once both labels
     * hold dates, it converts them to API form, checks their order, and either requests projects
     * or clears the chain.
     */
    private void openFromDatePicker(final TextView tv, String strValidation) {

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int date = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear counts from zero, hence the +1. Day 5 with month index 2 gives
                // "5-3-YYYY", which is shown as "05 Mar YYYY".
                String strDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                String strFormatedDate = getFormatedDate(strDate);
                tv.setText(strFormatedDate);

                // The From picker also sets To to the same day, so a single pick makes a one-day
                // range that the To picker can then extend.
                if (strValidation.equals("Previous45Days")) {
                    tvTodate.setText(strFormatedDate);
                }

                // Hour-based and comp-off leaves always cover one day, so To follows every pick.
                if (strIsLeaveInHrs.equals("Y")) {
                    tvTodate.setText(strFormatedDate);
                }

                String strFromDate = tvFromdate.getText().toString();
                String strToDate = tvTodate.getText().toString();

                if (strFromDate.equals("") || strFromDate == null || strToDate.equals("") || strToDate == null) {

                } else {

                    // For a dashboard rule that is not hour-based, the half-day row appears only
                    // for a one-day range when strMinApp is exactly "0.0". A multi-day range hides
                    // it.
                    if (appPreference.getApplyLeaveFrom().equalsIgnoreCase("FrmLeaveDash")) {
                        OtherRuleAttributes ruleAttributes = LeaveDashboard.ruleAttributes;

                        if (!ruleAttributes.getIsLeaveInHours().equals("Y")) {

                            if (strFromDate.equalsIgnoreCase(strToDate)) {
                                if (strMinApp.equals("0.0") && !strMinApp.equals(" ")) {
                                    llHalfDay.setVisibility(View.VISIBLE);
                                    view_llHalfDay.setVisibility(View.VISIBLE);
                                } else {
                                    llHalfDay.setVisibility(View.GONE);
                                    view_llHalfDay.setVisibility(View.GONE);
                                }
                            } else {
                                llHalfDay.setVisibility(View.GONE);
                                view_llHalfDay.setVisibility(View.GONE);
                            }
                        }

                    }


                    // The display labels are converted back to API form, such as "05 Mar YYYY"
                    // into "YYYY-Mar-05". These fields are what the apply handler checks and
                    // sends.
                    strActAPIFormDate = getActAPIDate(strFromDate);
                    strActAPIToDate = getActAPIDate(strToDate);

                    if (dateCompare(strActAPIFormDate, strActAPIToDate).equals("YES")) {
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callGetProjectIdAPI(strActAPIFormDate, strActAPIToDate);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A reversed range clears both spinners and the approver label before the
                        // warning toast.
                        setAllDataAsBlank();
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ToDateHigherThanFromDate), Toast.LENGTH_LONG).show();
                    }


                }


            }
        }, year, month, date);

        // Only the From picker gets a lower bound, 45 days before today. The calendar is moved
        // back only after its fields were read for the initial date, so the dialog still opens on
        // today.
        if (strValidation.equalsIgnoreCase("Previous45Days")) {
            calendar.add(Calendar.DATE, -45);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        } else if (strValidation.equalsIgnoreCase("Next45Days")) {

        }

        datePickerDialog.show();
    }


    /**
     * Maps a month number, with or without a leading zero, to its English three-letter name: "3"
     * becomes "03" and then "Mar". Any value outside 01 to 12 returns null.
     */
    public String getFormattedMonth(String param) {

        int monthLenghth = param.length();
        if (monthLenghth == 1) {
            param = "0" + param;
        }
        switch (param) {
            case "01":
                param = "Jan";
                break;
            case "02":
                param = "Feb";
                break;
            case "03":
                param = "Mar";
                break;
            case "04":
                param = "Apr";
                break;
            case "05":
                param = "May";
                break;
            case "06":
                param = "Jun";
                break;
            case "07":
                param = "Jul";
                break;
            case "08":
                param = "Aug";
                break;
            case "09":
                param = "Sep";
                break;
            case "10":
                param = "Oct";
                break;
            case "11":
                param = "Nov";
                break;
            case "12":
                param = "Dec";
                break;
            default:
                param = null;
                break;

        }

        return param;
    }


    /**
     * Turns "d-m-yyyy" into "dd Mon yyyy" for display, for example "5-3-YYYY" into "05 Mar YYYY".
     * It expects exactly three dash-separated parts.
     */
    private String getFormatedDate(String strDate) {
        String splitData[] = strDate.split("-");

        String strDay = splitData[0];
        String strMonth = splitData[1];
        String strYear = splitData[2];
        String strDayLength = getDayLenght(strDay);
        String strFormattedMonth = getFormattedMonth(strMonth);


        return strDayLength + " " + strFormattedMonth + " " + strYear;
    }


    /**
     * Reverses the display form into the API form of year, month name and day. The month stays a
     * three-letter name, which is what dateCompare's pattern and the request URLs receive.
     */
    private String getActAPIDate(String strDate) {
        String splitData[] = strDate.split(" ");
        String strDay = splitData[0];
        String strMonth = splitData[1];
        String strYear = splitData[2];
        String strDaylength = getDayLenght(strDay);

        return strYear + "-" + strMonth + "-" + strDaylength;
    }

    /**
     * Returns "YES" when the first date is on or before the second, "NO" when it is after, and ""
     * when either date fails to parse under "yyyy-MMM-dd" with English month names. Callers test
     * only for "YES".
     */
    private String dateCompare(String strDate_1, String strDate_2) {
        String st = "";
        try {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
            Date Date_1 = simpleDateFormat.parse(strDate_1);
            Date Date_2 = simpleDateFormat.parse(strDate_2);

            if (Date_1.equals(Date_2) || Date_1.before(Date_2)) {
                st = "YES";
            } else {
                st = "NO";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return st;
    }

    /**
     * Gives the project and line-item spinners new, empty lists and resets the approver label to
     * "-". The list fields are replaced too, so onItemSelected and the adapters see the same empty
     * data.
     */
    private void setAllDataAsBlank() {

        arrFinLineItemName = new ArrayList();

        ArrayAdapter adapterFinItem = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrFinLineItemName);
        adapterFinItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFinancialLineItem.setAdapter(adapterFinItem);

        arrProjectList = new ArrayList();

        ArrayAdapter adapterProject = new ArrayAdapter(getActivity(), R.layout.task_spinner, arrProjectList);
        adapterProject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProjectData.setAdapter(adapterProject);

        tvApprover.setText("-");


    }

    /**
     * Pads a one-character day to two digits, so "5" becomes "05". Longer strings come back
     * unchanged.
     */
    private String getDayLenght(String strDay) {

        if (strDay.length() == 1) {
            strDay = "0" + strDay;
        }
        return strDay;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only an OK result that carries data is used; a cancelled picker leaves the earlier
        // selection and label as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                Uri uri = data.getData();
                try {
                    // The URI is resolved to a file system path through PathUtil, and the upload
                    // later opens that path as a File.
                    filePath = PathUtil.getPath(getContext(), uri);

                    if (filePath != null) {
                        // FileName keeps the last slash, so a path ending in "doc.pdf" gives
                        // "/doc.pdf". result removes slashes to give "doc.pdf", which is the label
                        // the apply handler checks and the name handed to the upload.
                        FileName = filePath.substring(filePath.lastIndexOf("/"));

                        result = FileName.replaceAll("/", "");
                        tvSelectedPath.setText(result);
                    } else {
                        // An unresolvable URI leaves filePath null and the label unchanged, so the
                        // attachment check still fails unless an earlier pick set it.
                        Toast.makeText(getActivity(), "Please upload an image", Toast.LENGTH_SHORT).show();
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Builds a TLS context whose trust store holds only the certificate bundled in the assets, and
     * keeps that store in pinnedKeyStore for the upload. Any exception is printed and not rethrown.
     */
    public void setUpHttpsConnection(String urlString) {
        try {

            //certificate declaration
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca;

            InputStream mInputStream = new BufferedInputStream(getActivity().getResources().getAssets().open("time_leave_prod_2021.cer"));
            try {
                ca = cf.generateCertificate(mInputStream);
            } finally {
                mInputStream.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            // pinnedKeyStore is assigned as soon as the store holds the certificate, before the
            // remaining steps. A later exception in this method therefore still leaves it set for
            // the upload.
            pinnedKeyStore = keyStore;

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);

            // Tell the URLConnection to use a SocketFactory from our SSLContext
            URL url = new URL(urlString);
            HttpsURLConnection urlConnection =
                    (HttpsURLConnection) url.openConnection();

            urlConnection.setSSLSocketFactory(context.getSocketFactory());
            // This verifier returns true only when the host name equals, ignoring case, the
            // certificate asset's file name string.
            HostnameVerifier verifier = new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    if (hostname.equalsIgnoreCase("time_leave_prod_2021.cer")) {
                        return true;
                    }
                    return false;
                }
            };
            urlConnection.setHostnameVerifier(verifier);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onSuccessString(String response) {

    }

    /**
     * Uploads the picked file as multipart data to leaveWithAttachmentUrl, with a progress dialog
     * shown from start to end. CallApplyLeave must set that URL before execute, and the task takes
     * the file path and the file name as its two arguments.
     */
    class callUpdateImagesAPI extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("In Progress..");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... path) {

            // The first argument is the local file path, not the request URL. It is stored in
            // mURL, opened as the File to send, and also passed to setUpHttpsConnection.
            mURL = path[0];
            String imageName = path[1];
            try {

                File sourceFile = new File(mURL);
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(leaveWithAttachmentUrl);
                SimpleMultipartEntity entity = new SimpleMultipartEntity();


                // Fixed username and password headers and a JSON Accept header go with the
                // request. The content type carries the entity's boundary so the server can split
                // the parts.
                httpPost.setHeader("username", "API_USERNAME");
                httpPost.setHeader("password", "API_PASSWORD");
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "multipart/form-data; boundary=" + entity.getBoundary());

                entity.addPart("file", sourceFile);

                entity.writeLastBoundaryIfNeeds();

                httpPost.setEntity(entity);

                // This must run before the scheme is registered, because it is what fills
                // pinnedKeyStore for the socket factory on the next line.
                setUpHttpsConnection(path[0].toString().trim());
                // The upload itself trusts only the certificate that setUpHttpsConnection loaded.
                httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", new SSLSocketFactory(pinnedKeyStore), 443));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                // The whole response body is read into a string, which onPostExecute parses as
                // JSON.
                responseString = EntityUtils.toString(httpEntity);

            } catch (Exception e) {
                e.printStackTrace();
                responseString = null;
            }
            // After an exception this returns null.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result dismisses the progress dialog and shows an error toast.
            if (result != null) {
                progressDialog.dismiss();

                try {
                    // The body must be JSON with both "message" and "status" keys. A missing key
                    // or a non-JSON body is printed, and nothing more is shown, since the dialog
                    // is already closed.
                    JSONObject jsonObject = new JSONObject(result);
                    msg = jsonObject.getString("message");
                    status = jsonObject.getString("status");

                    // The match is case-insensitive here. Any other status shows the message as a toast.
                    if (status.equalsIgnoreCase("Success")) {
                        Toast.makeText(getActivity(), "Leave Applied Successfully", Toast.LENGTH_SHORT).show();
                        replaceFragment(new LeaveDashboard());
                        if (Utility.isNetworkAvailable(getActivity())) {
                            callPushNotifAPI();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
