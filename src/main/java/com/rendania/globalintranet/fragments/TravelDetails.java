/*
 * Shows one travel request, built entirely from the AppPreference values that Travel stored when
 * its row was tapped, and lets the user approve, send back or reject it. Each action shows a
 * confirmation dialog, then sends an OData request with decision key "1", "2" or "3", the encoded
 * remarks, the work item id and the login name. Send back and reject are refused locally when the
 * remarks are empty. The answer arrives in onSuccess, which reports the result; on success it
 * returns to a new Travel list, which runs its timeout check again.
 */
package com.rendania.globalintranet.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.connections.AsyncTaskApi;
import com.rendania.globalintranet.connections.BaseResponse;
import com.rendania.globalintranet.response.travel_details.RespTravelDetails;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.Objects;

/**
 * The fragment handles clicks on the back arrow, the three action rows and the attachment label,
 * and receives the results of the decision request.
 */
public class TravelDetails extends Fragment implements View.OnClickListener, AsyncTaskApi.ResponseHandler {
    View view;
    AppPreference appPreference;
    ImageView ivBackTravel;
    TextView tvStaus, TvEmpName, tvPersonnelNo, tvTripNo, tvTripBeginDate, tvTripEndDate, tvCostCenter, tvReason,
            tvLocation, tvCountry, tvTotalCost, tvAdvance, tvSource, tvDestination, tvJustification, tvAttachmentTravel, tvCompanyPaidAmt, tvPaymentAmt, tvReimbursementTrvl;
    LinearLayout llTrvApproved, llTrvSendBack, llTrvReject;
    EditText etRemarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.travel_details, container, false);
        inIt();
        return view;
    }

    private void inIt() {
        appPreference = new AppPreference(getActivity());
        ivBackTravel = view.findViewById(R.id.ivBackTravel);
        tvSource = view.findViewById(R.id.tvSource);
        tvDestination = view.findViewById(R.id.tvDestination);
        tvStaus = view.findViewById(R.id.tvStaus);
        TvEmpName = view.findViewById(R.id.TvEmpName);
        tvPersonnelNo = view.findViewById(R.id.tvPersonnelNo);
        tvTripNo = view.findViewById(R.id.tvTripNo);
        tvTripBeginDate = view.findViewById(R.id.tvTripBeginDate);
        tvTripEndDate = view.findViewById(R.id.tvTripEndDate);
        tvCostCenter = view.findViewById(R.id.tvCostCenter);
        tvReason = view.findViewById(R.id.tvReason);
        tvLocation = view.findViewById(R.id.tvLocation);
        tvCountry = view.findViewById(R.id.tvCountry);
        tvTotalCost = view.findViewById(R.id.tvTotalCost);
        tvAdvance = view.findViewById(R.id.tvAdvance);

        llTrvApproved = view.findViewById(R.id.llTrvApproved);
        llTrvSendBack = view.findViewById(R.id.llTrvSendBack);
        llTrvReject = view.findViewById(R.id.llTrvReject);
        tvJustification = view.findViewById(R.id.tvJustification);

        tvAttachmentTravel = view.findViewById(R.id.tvAttachmentTravel);
        tvCompanyPaidAmt = view.findViewById(R.id.tvCompanyPaidAmt);
        tvPaymentAmt = view.findViewById(R.id.tvPaymentAmt);
        tvReimbursementTrvl = view.findViewById(R.id.tvReimbursementTrvl);

        etRemarks = view.findViewById(R.id.etRemarks);
        // These getters return the values written by Travel.recyclerViewClicked for the selected
        // row.
        tvStaus.setText(appPreference.getStatus());
        TvEmpName.setText(appPreference.getTEmpName());
        tvPersonnelNo.setText(appPreference.getPersonelNo());
        tvTripBeginDate.setText(appPreference.getFromDate());
        tvTripEndDate.setText(appPreference.getTodate());
        tvCostCenter.setText(appPreference.getCostCenterText());
        tvCountry.setText(appPreference.getTravelerCountry());

        // A null or empty source or destination shows the "details not available" string instead.
        if (appPreference.getSource() != null && !Objects.equals(appPreference.getSource(), "")) {
            tvSource.setText(appPreference.getSource());
        } else {
            tvSource.setText(R.string.DetailsNotAvailable);
        }

        if (appPreference.getDestination() != null && !Objects.equals(appPreference.getDestination(), "")) {
            tvDestination.setText(appPreference.getDestination());
        } else {
            tvDestination.setText(R.string.DetailsNotAvailable);
        }

        tvTotalCost.setText(appPreference.getTotalCost());
        tvAdvance.setText(appPreference.getAdvance());
        tvTripNo.setText(appPreference.getTripNo());
        tvReason.setText(appPreference.getReason());

        tvCompanyPaidAmt.setText(appPreference.getPaidToComp());
        tvPaymentAmt.setText(appPreference.getPayment());
        tvReimbursementTrvl.setText(appPreference.getReimbusment());

        tvLocation.setText(appPreference.getLocation());
        // Whitespace-only justification counts as missing, but a present justification is shown
        // untrimmed, as stored.
        final String JUSTIFICATION = appPreference.getJustification().trim();

        if (JUSTIFICATION == null || JUSTIFICATION.equals("") || JUSTIFICATION.isEmpty())
            tvJustification.setText(getActivity().getResources().getString(R.string.NotAvlbl));
        else {
            tvJustification.setText(appPreference.getJustification());
        }

        // Attachments exist only when the stored flag is "X", in any letter case. Otherwise the
        // label text stays plain and does nothing when tapped.
        if (appPreference.getAttachment().equalsIgnoreCase("X")) {
            setAttachmentText();
        } else {
            tvAttachmentTravel.setText("Attachment Not Available");
        }

        ivBackTravel.setOnClickListener(this);
        llTrvSendBack.setOnClickListener(this);
        llTrvReject.setOnClickListener(this);
        llTrvApproved.setOnClickListener(this);
        tvAttachmentTravel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network check wraps every case, so while offline even the back arrow only shows a
        // toast.
        if (Utility.isNetworkAvailable(getActivity())) {
            switch (v.getId()) {
                case R.id.ivBackTravel: {
                    Fragment fragment = new Travel();
                    replaceFragment(fragment);
                    break;
                }
                case R.id.llTrvApproved: {
                    String requestMsg = "Are you sure you want to Approve the travel details?";
                    // The remarks are read when the row is tapped, before the dialog opens, so
                    // edits made while the dialog is showing are not sent.
                    androidTravelPushMethod("Approve", requestMsg, "1", etRemarks.getText().toString().trim());
                    break;
                }
                case R.id.llTrvReject: {
                    String requestMsg = "Are you sure you want to Reject the travel details?";
                    androidTravelPushMethod("Reject", requestMsg, "3", etRemarks.getText().toString().trim());
                    break;
                }
                case R.id.llTrvSendBack: {
                    String requestMsg = "Are you sure you want to Send Back the travel details?";
                    androidTravelPushMethod("Send Back", requestMsg, "2", etRemarks.getText().toString().trim());
                    break;
                }
                case R.id.tvAttachmentTravel: {
                    // Only the text set by setAttachmentText opens the list; the "Attachment Not
                    // Available" label fails this comparison. setImFrom records that the list was
                    // opened from travel.
                    if (tvAttachmentTravel.getText().toString().trim().equalsIgnoreCase("Attachments Available")) {
                        appPreference.setImFrom("Travel");
                        Fragment fragment = new AttachmemntListFragment();
                        replaceFragment(fragment);
                    }
                    break;
                }
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    private void androidTravelPushMethod(String resultStatus, String requestMsg, final String decisionkey, final String remarks) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(resultStatus);
        // The dialog cannot be dismissed by Back or an outside tap, so the user must choose Yes or
        // No. Only Yes sends the request.
        alertDialogBuilder.setMessage(requestMsg).setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.exitYes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callAPIForTravelDetailsStatus(decisionkey, remarks);
            }
        })
                .setNegativeButton(getActivity().getResources().getString(R.string.exitNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void callAPIForTravelDetailsStatus(String decisionKey, String remarks) {
        if (Utility.isNetworkAvailable(getActivity())) {
            // quotes are doubled for the OData literal, then the text is percent-encoded for the URL
            remarks = Uri.encode(remarks.replace("'", "''"));
            if (Utility.isNetworkAvailable(getActivity())) {
                // Send back ("2") and reject ("3") need remarks; approve does not. The check runs
                // on the encoded text, and an empty string stays empty after encoding. For
                // example, "it's late" becomes "it''s%20late", because Uri.encode keeps
                // apostrophes and encodes the space.
                if (decisionKey.equalsIgnoreCase("2") || decisionKey.equalsIgnoreCase("3")) {
                    if (remarks == null || remarks.isEmpty() || remarks.equals("")) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.remarks), Toast.LENGTH_SHORT).show();
                    } else {
                        // The work item id comes from the selected row, through AppPreference. Id
                        // 115 marks the request, which is the only one this fragment issues.
                        String url = "https://ess.portal.example:44301/sap/opu/odata/sap/ZODINESS002_SRV/approveSet(WorkitemId='" + appPreference.getWiId() + "'," +
                                "DecisionKey='" + decisionKey + "',Remarks='" + remarks + "',UserId='" + appPreference.getloginName() + "')?$format=json";
                        new AsyncTaskApi(getActivity(), 115, this)
                                .execute(url, Utility.GET_SAP_ESSWD_CTFCKT(getActivity()));
                    }
                } else {
                    // Approval builds the same URL without checking the remarks, so they may be
                    // empty.
                    String url = "https://ess.portal.example:44301/sap/opu/odata/sap/ZODINESS002_SRV/approveSet(WorkitemId='" + appPreference.getWiId() + "'," +
                            "DecisionKey='" + decisionKey + "',Remarks='" + remarks + "',UserId='" + appPreference.getloginName() + "')?$format=json";
                    new AsyncTaskApi(getActivity(), 115, this)
                            .execute(url, Utility.GET_SAP_ESSWD_CTFCKT(getActivity()));
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            // Every non-null response is cast directly because this fragment starts no other kind
            // of request.
            RespTravelDetails data = (RespTravelDetails) response;
            String decisionkey = data.getD().getDecisionKey();
            String msgtype = data.getD().getMsgType();

            String resultStatus = null;
            // The response returns the key as four digits ("0001", "0002", "0003"), while the
            // request sent it as one digit.
            if (decisionkey.equalsIgnoreCase("0001")) {
                resultStatus = "Approved";
            } else if (decisionkey.equalsIgnoreCase("0003")) {
                resultStatus = "Rejected";
            } else if (decisionkey.equalsIgnoreCase("0002")) {
                resultStatus = "Send Back";
            }
            // The message type "S", in any letter case, counts as success and returns to the list.
            // Any other type keeps the user here so they can try again.
            if (msgtype.equalsIgnoreCase("S")) {

                Toast.makeText(getActivity(), "Travel details " + resultStatus + " successfully.", Toast.LENGTH_SHORT).show();

                Fragment fragment = new Travel();
                replaceFragment(fragment);

            } else {
                Toast.makeText(getActivity(), "Travel details are not " + resultStatus, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.somethingWentWrongMsg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccessString(String response) {

    }

    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            // This behaves like Travel.replaceFragment: it pushes the new fragment on the back
            // stack and fills R.id.frame.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }

    private void setAttachmentText() {
        String finalText;
        tvAttachmentTravel.setTextColor(Color.parseColor("#00BFFF"));
        // This text must match the string that onClick compares against, ignoring case and
        // surrounding spaces, or tapping the label will not open the attachment list.
        finalText = "Attachments Available";
        SpannableString content = new SpannableString(finalText);
        // The underline covers the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, finalText.length(), 0);
        tvAttachmentTravel.setText(content);
    }

}
