/*
 * Shows one expense claim that ExpenseFragment.recyclerViewClicked stored in AppPreference, and
 * lets the user approve, reject or send it back. inIt reads those stored values into the text
 * views and wires the click listeners. onClick routes each decision button to askConfirmation,
 * whose Yes button calls callAPIForExpenseDetailsStatus with decision key "1", "3" or "2" and the
 * typed comment. That method builds an OData approveSet URL and runs it through AsyncTaskApi,
 * which reports back to onSuccess. A success message type returns to ExpenseFragment, which
 * reloads the list.
 */
package com.rendania.globalintranet.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.emp_expense_details.ReposeExpenseDetails;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;

/**
 * Acts as the click listener for the three decision buttons, the back arrow and the attachment
 * text, and as the AsyncTaskApi response handler for the decision request.
 */
public class ExpenseDetailsFragment extends Fragment  implements View.OnClickListener, AsyncTaskApi.ResponseHandler {

    /**
     * Root view inflated in onCreateView; inIt looks up every child view through it, so inIt must
     * run only after the inflation.
     */
    View view;
    ImageView ivBackExpense;
    LinearLayout llExpApprove,llExpReject,llExpSendBack;
    TextView tvExpenseEmpName,tvExpenseTripNo,tvCostCenter,tvFromDate,tvToDate,tvCountry,tvStatus
            ,tvReimbursement,tvAttachmentExpenses,tvjustification,tvCompanyPaid,tvPayment,
            tvAdvance,tvTravelType,tvTotalCost;

    /**
     * Store through which the selected expense arrives from ExpenseFragment, and from which the
     * work item id and login name for the request are read.
     */
    AppPreference appPreference;
    /**
     * Free-text comment that is sent as the Remarks key; it must be non-empty for reject and send
     * back.
     */
    EditText etComment;
    /**
     * Trimmed comment captured at the moment a decision button is clicked and handed to
     * askConfirmation.
     */
    String strRemarks =null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_expense_details,container,false);
        // Keeps the soft keyboard hidden when the screen opens, even though etComment is present,
        // and switches to full screen; both settings apply to the hosting activity's window, not
        // to this fragment's view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        inIt();
        return view;
    }

    /**
     * Binds the views and fills them from values stored by ExpenseFragment.recyclerViewClicked;
     * amounts such as getTripTotal already arrive formatted, for example "1,234.50 <currency>" or
     * "Not Available".
     */
    private void inIt() {

        appPreference = new AppPreference(getActivity());
        tvStatus = view.findViewById(R.id.tvStatus);
        tvExpenseEmpName = view.findViewById(R.id.tvExpenseEmpName);
        tvTotalCost = view.findViewById(R.id.tvTotalCost);
        tvExpenseTripNo = view.findViewById(R.id.tvExpenseTripNo);
        tvTravelType = view.findViewById(R.id.tvTravelType);
        tvCostCenter = view.findViewById(R.id.tvCostCenter);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        tvCountry = view.findViewById(R.id.tvCountry);
        tvReimbursement = view.findViewById(R.id.tvReimbursement);
        tvAttachmentExpenses = view.findViewById(R.id.tvAttachmentExpenses);
        tvjustification = view.findViewById(R.id.tvjustification);
        tvCompanyPaid = view.findViewById(R.id.tvCompanyPaid);
        tvPayment = view.findViewById(R.id.tvPayment);
        tvAdvance = view.findViewById(R.id.tvAdvance);
        ivBackExpense = view.findViewById(R.id.ivBackExpense);
        etComment = view.findViewById(R.id.etComment);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvExpenseEmpName = view.findViewById(R.id.tvExpenseEmpName);
        tvExpenseTripNo = view.findViewById(R.id.tvExpenseTripNo);
        tvCostCenter = view.findViewById(R.id.tvCostCenter);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        tvCountry = view.findViewById(R.id.tvCountry);

        llExpApprove = view.findViewById(R.id.llExpApprove);
        llExpReject = view.findViewById(R.id.llExpReject);
        llExpSendBack = view.findViewById(R.id.llExpSendBack);

        tvStatus.setText(appPreference.getStatusDesc());
        // Shows the name followed by the value of getPrnrNo in brackets, for example "Name
        // (12345)".
        tvExpenseEmpName.setText(appPreference.getExpEName() + " (" + appPreference.getPrnrNo() +")");
        tvExpenseTripNo.setText(appPreference.getExpTripNo());
        tvCostCenter.setText(appPreference.getCostCenterText());
        tvFromDate.setText(appPreference.getExpFromDate());
        tvToDate.setText(appPreference.getExpToDate());
        tvCountry.setText(appPreference.getExpCountry());
        tvCompanyPaid.setText(appPreference.getPaidToComp());
        tvPayment.setText(appPreference.getPayment());
        tvAdvance.setText(appPreference.getAdvance());
        tvReimbursement.setText(appPreference.getReimbusment());
        tvTotalCost.setText(appPreference.getTripTotal());

        // A blank justification shows the NotAvlbl string resource instead; trim makes a text of
        // only spaces count as empty, but the untrimmed value is the one displayed.
        String strJustification = appPreference.getJustification().trim();
        if (strJustification != null && !strJustification.equals("") && !strJustification.isEmpty()){
            tvjustification.setText(appPreference.getJustification());
        } else {
            tvjustification.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        }

        // The travel type is not trimmed, so a value of only spaces is shown as it is rather than
        // replaced by NotAvlbl.
        String strTravelType = appPreference.getTravelType();
        if (strTravelType != null && !strTravelType.equals("") && !strTravelType.isEmpty()){
            tvTravelType.setText(appPreference.getTravelType());
        } else {
            tvTravelType.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        }

        // Only the flag "X", in any case, marks attachments as present; any other value shows the
        // plain "Attachment Not Available" text, which onClick ignores.
        if (appPreference.getAttachment().equalsIgnoreCase("X")){
            setAttachmentText();
        } else {
            tvAttachmentExpenses.setText("Attachment Not Available");
        }

        llExpApprove.setOnClickListener(this);
        llExpReject.setOnClickListener(this);
        llExpSendBack.setOnClickListener(this);
        ivBackExpense.setOnClickListener(this);
        tvAttachmentExpenses.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Every click, including the back arrow, is blocked with a toast while offline, so no
        // navigation happens without a network.
        if(!Utility.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
        else {
            switch (view.getId()) {

                case R.id.ivBackExpense:
                    replaceFragment(new ExpenseFragment());
                    break;

                case R.id.ivHome:
                    Intent iHome = new Intent(getActivity(), ExpenseFragment.class);
                    startActivity(iHome);
                    break;

                case R.id.llExpApprove:
                    // The comment is read and trimmed at click time; the codes passed on are "1"
                    // approve, "3" reject and "2" send back.
                    strRemarks = etComment.getText().toString().trim();
                    askConfirmation("Approve","Are you sure you want to Approve the expense details?","1",strRemarks);
                    break;

                case R.id.llExpReject:
                    strRemarks = etComment.getText().toString().trim();
                    askConfirmation("Reject","Are you sure you want to Reject the expense details?","3",strRemarks);
                    break;

                case R.id.llExpSendBack:
                    strRemarks = etComment.getText().toString().trim();
                    askConfirmation("Send Back","Are you sure you want to SendBack the expense details?","2",strRemarks);
                    break;

                case R.id.tvAttachmentExpenses:
                    // Opens the attachment list only when setAttachmentText has set the underlined
                    // text, and records "Expense" through setImFrom before the list fragment
                    // replaces this one.
                    if (tvAttachmentExpenses.getText().toString().trim().equalsIgnoreCase("Attachments Available")){
                        appPreference.setImFrom("Expense");
                        replaceFragment(new AttachmemntListFragment());
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Shows a Yes/No dialog that back press and outside taps cannot dismiss, so only a button
     * closes it. The key and remarks are final so that the Yes listener can pass them on; No only
     * cancels and sends nothing.
     */
    private void askConfirmation(String strTitle, String strMessage, final String strDKey, final String strRemarks) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(strTitle);
        builder.setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton(getActivity().getResources().getString(R.string.exitYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        callAPIForExpenseDetailsStatus(strDKey,strRemarks);
                    }
                })
                .setNegativeButton(getActivity().getResources().getString(R.string.exitNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Single quotes in the remarks are doubled for the OData key, then the remarks are
     * percent-encoded for the URL, with spaces as %20.
     */
    private void callAPIForExpenseDetailsStatus(String strDSK, String strRKA) {

        // For example, the remarks O'Neil ok become O''Neil ok and then O''Neil%20ok, since
        // Uri.encode leaves the apostrophe unescaped; the doubled quote keeps the quoted Remarks
        // value in the key unbroken.
        strRKA = Uri.encode(strRKA.replace("'", "''"));

        // The network is checked again here because the dialog can stay open while connectivity
        // changes.
        if (Utility.isNetworkAvailable(getActivity())) {
            // Reject ("3") and send back ("2") require remarks
            if (strDSK.equalsIgnoreCase("2") || strDSK.equalsIgnoreCase("3")){
                // This check runs on the encoded text, which is empty only when the trimmed
                // comment was empty; a comment of only spaces was already trimmed to empty in
                // onClick.
                if (strRKA !=null && !strRKA.isEmpty() && !strRKA.equals("")){
                    // The work item id and login name from AppPreference are concatenated into the
                    // OData key without encoding, and $format=json requests a JSON body.
                    String strExpDetailsStatusUrl = "https://ess.intranet.example:44301/sap/opu/odata/sap/ZODINESS002_SRV" +
                            "/approveSet(WorkitemId='" +
                            appPreference.getExpWiId() + "',DecisionKey='" +
                            strDSK + "',Remarks='" +
                            strRKA +
                            "',UserId='" + appPreference.getloginName() + "')?$format=json";

                    // The stream from Utility.GET_SAP_ESSWD_CTFCKT is passed along with the URL,
                    // and the reply arrives in onSuccess, which casts it to ReposeExpenseDetails.
                    AsyncTaskApi expenseApi = new AsyncTaskApi(getActivity(), 119, this);
                    InputStream instream = Utility.GET_SAP_ESSWD_CTFCKT(getActivity());
                    expenseApi.execute(strExpDetailsStatusUrl, instream);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.remarks), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Approve ("1"), and any key other than "2" or "3", skip the remarks check, so an
                // empty comment is sent as Remarks=''.
                String strExpDetailsStatusUrl = "https://ess.intranet.example:44301/sap/opu/odata/sap/ZODINESS002_SRV" +
                        "/approveSet(WorkitemId='" +
                        appPreference.getExpWiId() + "',DecisionKey='" +
                        strDSK + "',Remarks='" +
                        strRKA +
                        "',UserId='" + appPreference.getloginName() + "')?$format=json";

                AsyncTaskApi expenseApi = new AsyncTaskApi(getActivity(), 119, this);
                InputStream instream = Utility.GET_SAP_ESSWD_CTFCKT(getActivity());
                expenseApi.execute(strExpDetailsStatusUrl, instream);
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }




        /**
         * A null fragment is ignored. The back stack entry is named by Class.toString(), for
         * example "class com.rendania.globalintranet.fragments.ExpenseFragment".
         */
        public void replaceFragment(Fragment someFragment) {
        if (someFragment != null) {
            // The transaction is added to the back stack, so Back returns to this details screen,
            // and the fragment in R.id.frame is the one replaced.
            FragmentTransaction transaction = getFragmentManager().beginTransaction().addToBackStack(someFragment.getClass().toString());
            transaction.replace(R.id.frame, someFragment);
            transaction.commit();
        }
    }



    /**
     * Colors the text and underlines all 21 characters of "Attachments Available"; onClick
     * compares against this exact text, so changing the wording here needs the same change there.
     */
    private void setAttachmentText() {

        tvAttachmentExpenses.setTextColor(Color.parseColor("#00BFFF"));
        SpannableString ss = new SpannableString("Attachments Available");
        ss.setSpan(new UnderlineSpan(), 0, 21, 0);
        tvAttachmentExpenses.setText(ss);
    }





    @Override
    public void onSuccess(BaseResponse response) {

        ReposeExpenseDetails expenseDetailseUpdate = (ReposeExpenseDetails)response;
        String strExpDecisionKey = expenseDetailseUpdate.getD().getDecisionKey();
        String strExpMsgType = expenseDetailseUpdate.getD().getMsgType();

        String strSuccess =null;
        // Maps the returned decision key to a word for the toast: "0001" Approved, "0003"
        // Rejected, and "0002" or "0004" Send Back; any other key leaves strSuccess null, which
        // prints as "null" in the messages.
        if (strExpDecisionKey.equalsIgnoreCase("0001")){
            strSuccess = "Approved";
        } else if (strExpDecisionKey.equalsIgnoreCase("0003")){
            strSuccess = "Rejected";
        } else if (strExpDecisionKey.equalsIgnoreCase("0002") || strExpDecisionKey.equalsIgnoreCase("0004")){
            strSuccess = "Send Back";
        }

        // Only message type "S" counts as success and returns to ExpenseFragment, whose
        // onCreateView repeats the timeout check and reloads the list; any other type keeps this
        // screen open.
        if (strExpMsgType.equalsIgnoreCase("S")){
            Toast.makeText(getActivity(),"Expense "+strSuccess+" successfully." , Toast.LENGTH_SHORT).show();
            replaceFragment(new ExpenseFragment());
        } else {

            Toast.makeText(getActivity(),"Expense details are not "+strSuccess, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Left empty, since this fragment handles its request through onSuccess.
     */
    @Override
    public void onSuccessString(String result) {

    }
}
