/*
 * Shows one indent's details, read from AppPreference, and lets the user approve, reject or send
 * it back with a remark. onCreateView inflates the layout, and inIt binds each widget and fills
 * it, falling back to the NotAvlbl or DetailsNotAvailable strings when a value is empty. A click
 * in onClick checks the network, reads the trimmed remark and opens a confirmation or send-back
 * dialog. The dialog's positive button builds an OData GET URL from the decision key, the remark
 * and the stored employee, indent, work item and login values, and runs it through AsyncTaskApi
 * with request code 121. onSuccess then reads the decision key and message type from the reply,
 * shows a toast and, on success, returns to IndentFragment.
 */
package com.rendania.globalintranet.fragments;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.indent_details.ReposeIndentDetails;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.Objects;

/**
 * This fragment is its own click listener for the back icon and the three action rows. It is also
 * the AsyncTaskApi response handler that receives the decision reply.
 */
public class IndentDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler {

    /**
     * Root view from onCreateView. inIt looks up every widget through it, so it must be set before
     * inIt runs.
     */
    View view;
    AppPreference appPreference;
    TextView tvStatus, tvIndentNumber, tvIndentDate, tvPurchaseOrg, tvProcType, tvBizArea, tvCostTYpeDesc, tvIndentVal, tvProcDept, tvReqName;
    TextView tvReqJusti, tvStockCheckerNote, tvFinanceCantrollerNote, tvApproverNote, tvSecondApproverNote, tvThirdApproverNote, tvPurchaseDeptNote;
    EditText etIndendDetailsRemark;
    ImageView ivBack;
    LinearLayout llApprove, llReject, llSendBack;
    /**
     * The send-back dialog is kept as a field because its OK listener looks up the radio group
     * inside it. showSendBackDialog assigns it before show, so it is set by the time the button
     * can be pressed.
     */
    AlertDialog dialogNew;
    /**
     * Holds the last trimmed remark read in onClick. Each action passes the remark on as a
     * parameter instead of reading this field later.
     */
    String strRemarks = null;

    public IndentDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_indent_details, container, false);
        // inIt needs view to be inflated already, since every findViewById goes through it.
        inIt();
        String strTest = "test \'mtest\'";
        strTest = strTest.replace("\'", " ");
        return view;
    }


    /**
     * Binds the widgets, then fills them from the AppPreference getters. An empty indent number
     * shows DetailsNotAvailable, and an empty cost type, justification or note shows NotAvlbl. The
     * click listeners are attached last, after all the text is set.
     */
    private void inIt() {

        appPreference = new AppPreference(getActivity());
        tvStatus = view.findViewById(R.id.tvStatus);
        tvReqName = view.findViewById(R.id.tvReqName);
        tvIndentNumber = view.findViewById(R.id.tvIndentNumber);
        tvIndentDate = view.findViewById(R.id.tvIndentDate);
        tvPurchaseOrg = view.findViewById(R.id.tvPurchaseOrg);
        tvProcType = view.findViewById(R.id.tvProcType);
        tvBizArea = view.findViewById(R.id.tvBizArea);
        tvCostTYpeDesc = view.findViewById(R.id.tvCostTYpeDesc);
        tvIndentVal = view.findViewById(R.id.tvIndentVal);
        tvProcDept = view.findViewById(R.id.tvProcDept);
        tvReqJusti = view.findViewById(R.id.tvReqJusti);
        tvStockCheckerNote = view.findViewById(R.id.tvStockCheckerNote);
        tvFinanceCantrollerNote = view.findViewById(R.id.tvFinanceCantrollerNote);
        tvApproverNote = view.findViewById(R.id.tvApproverNote);
        tvSecondApproverNote = view.findViewById(R.id.tvSecondApproverNote);
        tvThirdApproverNote = view.findViewById(R.id.tvThirdApproverNote);
        tvPurchaseDeptNote = view.findViewById(R.id.tvPurchaseDeptNote);

        etIndendDetailsRemark = view.findViewById(R.id.etIndendDetailsRemark);
        ivBack = view.findViewById(R.id.ivBack);
        llApprove = view.findViewById(R.id.llApprove);
        llReject = view.findViewById(R.id.llReject);
        llSendBack = view.findViewById(R.id.llSendBack);

        tvStatus.setText(appPreference.getStatusDesc());
        tvReqName.setText(appPreference.getReqName());
        // Both null and "" fall through to the DetailsNotAvailable string.
        if (appPreference.getIndentNo() != null && !Objects.equals(appPreference.getIndentNo(), "")) {
            tvIndentNumber.setText(appPreference.getIndentNo());
        } else {
            tvIndentNumber.setText(R.string.DetailsNotAvailable);
        }
        tvIndentDate.setText(appPreference.getIndentDate());
        tvPurchaseOrg.setText(appPreference.getPurchaseOrg());
        tvProcType.setText(appPreference.getProcType());
        tvBizArea.setText(appPreference.getBizArea());

        if (!appPreference.getCostTypeDesc().isEmpty() && appPreference.getCostTypeDesc() != null && !appPreference.getCostTypeDesc().equals("")) {
            tvCostTYpeDesc.setText(appPreference.getCostTypeDesc());
        } else {
            tvCostTYpeDesc.setText(R.string.NotAvlbl);
        }
        tvIndentVal.setText(appPreference.getPurchaseIndentVal());
        tvProcDept.setText(appPreference.getDept());
        // Null is checked before isEmpty here, so a missing justification shows NotAvlbl.
        if (appPreference.getReqnt() == null || appPreference.getReqnt().isEmpty()) {
            tvReqJusti.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        } else {
            tvReqJusti.setText(appPreference.getReqnt());
        }
        if (appPreference.getStkcknt().isEmpty() && appPreference.getStkcknt() == null && appPreference.getStkcknt().equals("")) {
            tvStockCheckerNote.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        } else if(appPreference.getStkcknt().trim().length() > 2){
            tvStockCheckerNote.setText(appPreference.getStkcknt());
        }else{
            tvStockCheckerNote.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        }
        // The finance, approver and purchase-department notes below all follow one pattern: a
        // non-empty value is shown as is, and an empty one shows NotAvlbl.
        if (!appPreference.getFinote().isEmpty() && appPreference.getFinote() != null) {
            tvFinanceCantrollerNote.setText(appPreference.getFinote());
        } else {
            tvFinanceCantrollerNote.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        }
        if (!appPreference.getAprnt().isEmpty() && appPreference.getAprnt() != null) {
            tvApproverNote.setText(appPreference.getAprnt());
        } else {
            tvApproverNote.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        }
        if (!appPreference.getAprnt2().isEmpty() && appPreference.getAprnt2() != null) {
            tvSecondApproverNote.setText(appPreference.getAprnt2());
        } else {
            tvSecondApproverNote.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        }
        if (!appPreference.getAprnt3().isEmpty() && appPreference.getAprnt3() != null) {
            tvThirdApproverNote.setText(appPreference.getAprnt3());
        } else {
            tvThirdApproverNote.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        }
        if (!appPreference.getPdptnt().isEmpty() && appPreference.getPdptnt() != null) {
            tvPurchaseDeptNote.setText(appPreference.getPdptnt());
        } else {
            tvPurchaseDeptNote.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        }
        // One listener handles all four clickable views, and onClick dispatches by view id.
        ivBack.setOnClickListener(this);
        llApprove.setOnClickListener(this);
        llReject.setOnClickListener(this);
        llSendBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network is checked before any action, including going back. With no connection,
        // every click only shows the NoNetworkMsg toast.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (v.getId()) {

                case R.id.ivBack:
                    replaceFragment(new IndentFragment());
                    break;
                case R.id.llApprove:
                    strRemarks = etIndendDetailsRemark.getText().toString().trim();
                    // Approval uses decision key "0001" and goes to callIndentApprovalAPI, which
                    // sends the request even with an empty remark.
                    askApprovalConfirmation("Approve", "Are you sure you want to Approve the Indent details?", "0001", strRemarks);
                    break;
                case R.id.llReject:
                    strRemarks = etIndendDetailsRemark.getText().toString().trim();
                    // Rejection uses key "2" and goes through callIndentAPI, which will not send
                    // it without a remark.
                    askConfirmation("Reject", "Are you sure you want to Reject the Indent details?", "2", strRemarks);
                    break;
                case R.id.llSendBack:
                    strRemarks = etIndendDetailsRemark.getText().toString().trim();
                    // Send-back first asks for the target in a dialog, which then picks key "3" or
                    // "4".
                    showSendBackDialog(strRemarks);
                    break;
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds and sends the decision request for reject and send-back. Keys other than "2" are sent
     * whatever the remark is. Key "2" is sent only with a non-empty remark; otherwise the remarks
     * toast is shown and nothing is sent. The network is checked again here because the dialog can
     * stay open while the connection changes.
     */
    private void callIndentAPI(String strDecisionKey1, String strRemarks) {
        if (Utility.isNetworkAvailable(getActivity())) {

            // Escape quotes for the OData key literal and percent-encode the rest
            strRemarks = Uri.encode(strRemarks.replace("'", "''"), " ");
            // Single quotes are doubled first so the remark stays inside its quoted key.
            // Uri.encode is told to leave spaces alone, and this step turns them into %20. For
            // example, "it's ok" becomes "it''s ok"; Uri.encode keeps the quotes and the space,
            // and this step gives "it''s%20ok".
            if(strRemarks.contains(" ")){
                strRemarks = strRemarks.replace(" ","%20");
            }

            // Every key except "2" takes this branch, so send-back keys "3" and "4" need no
            // remark.
            if (!strDecisionKey1.equalsIgnoreCase("2")) {
                String strURL = "https://intranet-ess.example:44301/sap/opu/odata/sap/ZODGLFI001_SRV_01/Indent_UWLSet" + "(" + "DecisionKey='" + strDecisionKey1 + "',Empid='" + appPreference.getEmpId() + "'," + "Indentno='" + appPreference.getIndentNo() + "',Remarks='" + strRemarks + "'," + "WorkitemId='" + appPreference.getIndentWiId() + "',USER_ID='" + appPreference.getloginName() + "')?$format=json";
                // Request code 121 tags this call, and this fragment is passed as the handler for
                // the reply.
                AsyncTaskApi asyncTaskApi = new AsyncTaskApi(getActivity(), 121, this);
                asyncTaskApi.execute(strURL, Utility.GET_SAP_ESSWD_CTFCKT(getActivity()));
            } else if (strRemarks != null && !strRemarks.isEmpty() && !strRemarks.equals("")) {
                String strURL = "https://intranet-ess.example:44301/sap/opu/odata/sap/ZODGLFI001_SRV_01/Indent_UWLSet" + "(" + "DecisionKey='" + strDecisionKey1 + "',Empid='" + appPreference.getEmpId() + "'," + "Indentno='" + appPreference.getIndentNo() + "',Remarks='" + strRemarks + "'," + "WorkitemId='" + appPreference.getIndentWiId() + "',USER_ID='" + appPreference.getloginName() + "')?$format=json";
                AsyncTaskApi asyncTaskApi = new AsyncTaskApi(getActivity(), 121, this);
                asyncTaskApi.execute(strURL, Utility.GET_SAP_ESSWD_CTFCKT(getActivity()));
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.remarks), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks for confirmation before approving. YES calls callIndentApprovalAPI with the captured
     * key and remark, and NO only cancels. setCancelable(false) means only these two buttons can
     * close the dialog.
     */
    private void askApprovalConfirmation(String strRejectApproveTitle, String strRejectApproveMsg, final String strDecisionKey1, final String strRemarks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(strRejectApproveTitle);
        builder.setMessage(strRejectApproveMsg).setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.exitYes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callIndentApprovalAPI(strDecisionKey1, strRemarks);
            }
        }).setNegativeButton(getActivity().getResources().getString(R.string.exitNo), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //  Action for 'NO' Button
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Uses the same encoding and URL as callIndentAPI but has no remark check, so an approval is
     * sent even with an empty remark.
     */
    private void callIndentApprovalAPI(String strDecisionKey1, String strRemarks) {
        String strURL;
        if (Utility.isNetworkAvailable(getActivity())) {
            // Escape quotes for the OData key literal and percent-encode the rest
            strRemarks = Uri.encode(strRemarks.replace("'", "''"), " ");
            if(strRemarks.contains(" ")){
                strRemarks = strRemarks.replace(" ","%20");
            }
            // The remark goes into the Remarks key of the OData entity path, together with the
            // employee id, indent number, work item id and login name from AppPreference. The
            // $format=json option asks for a JSON reply.
            strURL = "https://intranet-ess.example:44301/sap/opu/odata/sap/ZODGLFI001_SRV_01/Indent_UWLSet" + "(" + "DecisionKey='" + strDecisionKey1 + "',Empid='" + appPreference.getEmpId() + "'," + "Indentno='" + appPreference.getIndentNo() + "',Remarks='" + strRemarks + "'," + "WorkitemId='" + appPreference.getIndentWiId() + "',USER_ID='" + appPreference.getloginName() + "')?$format=json";
            AsyncTaskApi asyncTaskApi = new AsyncTaskApi(getActivity(), 121, this);
            asyncTaskApi.execute(strURL, Utility.GET_SAP_ESSWD_CTFCKT(getActivity()));
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the user choose where to send the indent back. OK maps the text of the checked radio
     * button to a decision key, and CANCEL only dismisses the dialog.
     */
    private void showSendBackDialog(final String strRemarks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Send Back");
        builder.setMessage("Please select the sendback option");
        builder.setView(R.layout.dialog_sendback);
        builder.setCancelable(false);
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The radio group lives in the dialog_sendback layout inflated into the dialog, so
                // it is found through dialogNew and not through the fragment's view.
                RadioGroup radioGroup = dialogNew.findViewById(R.id.radioGrpSendBack);
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioBtnSelected = dialogNew.findViewById(selectedId);
                String selectedText = radioBtnSelected.getText().toString().trim();
                // The choice is made by the button's visible text. "Availability Checker", in any
                // letter case, gives key "3", and any other checked option gives "4".
                if (selectedText.equalsIgnoreCase("Availability Checker")) {
                    callIndentAPI("3", strRemarks);
                } else {
                    callIndentAPI("4", strRemarks);
                }
            }
        });
        dialogNew = builder.create();
        dialogNew.show();
    }

    /**
     * Asks for confirmation before rejecting. YES passes the key and remark to callIndentAPI, so
     * the remark check for key "2" happens only after the user confirms.
     */
    private void askConfirmation(String strRejectApproveTitle, String strRejectApproveMsg, final String strDecisionKey1, final String strRemarks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(strRejectApproveTitle);
        builder.setMessage(strRejectApproveMsg).setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.exitYes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callIndentAPI(strDecisionKey1, strRemarks);
            }
        }).setNegativeButton(getActivity().getResources().getString(R.string.exitNo), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //  Action for 'NO' Button
                dialog.cancel();
            }
        });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Strstatus stays null if the reply key matches none of the four codes below.
        String Strstatus = null;
        // The cast assumes AsyncTaskApi delivers a ReposeIndentDetails for this request.
        ReposeIndentDetails reposeIndentDetails = (ReposeIndentDetails) response;
        String strString = reposeIndentDetails.getD().getDecisionKey();
        String strMsg = reposeIndentDetails.getD().getMsgType();
        // Reply keys are compared as four-digit codes: "0001" approved, "0002" rejected, "0003"
        // sent back to the availability checker, "0004" sent back to the requester.
        if (strString.equalsIgnoreCase("0001")) {
            Strstatus = "Approved";
        } else if (strString.equalsIgnoreCase("0002")) {
            Strstatus = "Rejected";
        } else if (strString.equalsIgnoreCase("0003")) {
            Strstatus = "Send Back to Availability Checker ";
        } else if (strString.equalsIgnoreCase("0004")) {
            Strstatus = "Send Back to Requester";
        }
        // Only message type "S" counts as success and navigates back to IndentFragment. Any other
        // type leaves this screen and the typed remark in place, so the user can try again.
        if (strMsg.equalsIgnoreCase("S")) {
            Toast.makeText(getActivity(), "Indent " + Strstatus + " successfully.", Toast.LENGTH_SHORT).show();
            replaceFragment(new IndentFragment());
        } else {
            Toast.makeText(getActivity(), "Indent details are not " + Strstatus, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * This screen does not use plain-string replies.
     */
    @Override
    public void onSuccessString(String result) {

    }

    /**
     * Replaces the contents of the R.id.frame container and adds the change to the back stack
     * under the fragment's class name, so Back returns here. A null fragment does nothing. The
     * fragment must be attached, because getActivity() is dereferenced.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }

}
