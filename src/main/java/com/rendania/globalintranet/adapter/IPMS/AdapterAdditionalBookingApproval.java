/*
 * Binds additional-time-booking approval rows to a RecyclerView and turns each row's Approve,
 * Reject and Send Back taps into a one-element JSON array handed to the
 * Utility.RowATBapprovalBtnClick callback. A tap whose next sign-off stage count is above 1 opens
 * a stage-choice or comment dialog at once. A count of 1 or less first posts the person number to
 * a user-details service on an AsyncTask, and the returned countryId and recuritmentType decide
 * between a stage dialog, a plain comment dialog or a direct send. Row position, click type and
 * action values sit in adapter fields shared by the view holder, the task and the dialogs, so
 * clickType and mPos must be set before the task's result arrives. Stage-based outcomes go to
 * recyclerViewClickedForUKChinaContractualUsers with a stage string, and the rest go to
 * recyclerViewClicked.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.connections.RestPostValidation;
import com.rendania.globalintranet.response.ipms.IPMSDisplayResponseATB.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterAdditionalBookingApproval extends RecyclerView.Adapter<AdapterAdditionalBookingApproval.MyViewHolder> {
    private Context mContext;
    private List<OwnArray> mSearchResult;
    private LayoutInflater inflater = null;
    private String leaveDtlsStr = null;
    String errorMsg = null;
    InputStream in = null;
    /**
     * Shared scratch values that each tap or task result overwrites before opening a dialog or
     * sending; reqForName and mgrName end up holding the request-for person's number and name,
     * taken from the row in the send methods.
     */
    String reqForName=null,mgrName=null,strActualVal=null,mComment=null,userAction=null,clickType=null,displayOption=null;
    AppPreference appPreference;
    /**
     * Position of the most recently tapped row; the AsyncTask reads it only when the network call
     * finishes, so it refers to whichever row was tapped last.
     */
    int mPos;
    /**
     * Receiver of every outgoing payload; both send methods call into it, and nothing in this
     * adapter sends the request to a server itself.
     */
    Utility.RowATBapprovalBtnClick mRecyclerClick;
    /**
     * Kept so the dialog's own Apply handler can dismiss it; confirmationApproveSendbackReject
     * assigns it before showing, so it is the same instance that handles the click.
     */
    CustomDialogClass approveDialog;
    View itemView;
    /**
     * Same role as approveDialog for the comment-requiring Reject dialog, assigned in
     * chinaUKRejectDailog before show.
     */
    CustomChinaUKRejectDailogClass chinaukRejectDialog;

    /**
     * Holds the caller's list itself, not a copy, and the click callback; the resource argument is
     * not stored.
     */
    public AdapterAdditionalBookingApproval(Context mContext, int resource, ArrayList<OwnArray> listObjects, Utility.RowATBapprovalBtnClick recyclerView) {
        this.mContext = mContext;
        this.mSearchResult = listObjects;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(this.mContext);
        mRecyclerClick = recyclerView;
    }

    @Override
    public int getItemCount() {
        return mSearchResult.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The field is overwritten on each inflation and ends up pointing at the last row created;
        // each holder gets its own view through the constructor argument.
        itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_additionaltimebooking_approval, viewGroup, false);
        return new MyViewHolder(itemView,viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

        int mpos = myViewHolder.getAdapterPosition();

        myViewHolder.txtEmployeeName.setText(mSearchResult.get(mpos).getRequestForPersonName());
        // Shows name and number as "Name(No)" with no space; a null number prints as the text
        // "null".
        myViewHolder.txtProjectDataATB.setText(mSearchResult.get(mpos).getProjectName()+"("+mSearchResult.get(mpos).getProjectNo()+")");
        myViewHolder.txtFinancialLineItemATB.setText(mSearchResult.get(mpos).getFinancialLineItemName()+"("+mSearchResult.get(mpos).getFinancialLineItemNo()+")");

        // Both display dates go through getFormatedDate, so each must contain at least two hyphens
        // or the split below throws.
        String fromDate = getFormatedDate(mSearchResult.get(mpos).getFromDisplayDate());
        String toDate = getFormatedDate(mSearchResult.get(mpos).getToDisplayDate());

        String comments = mSearchResult.get(mpos).getComments();
        myViewHolder.txtFromTodate.setText(fromDate+" To "+toDate);
        myViewHolder.txtRequestedFor.setText(mSearchResult.get(mpos).getRequestType());
        myViewHolder.txtEmpComments.setText(mSearchResult.get(mpos).getComments());

        // Unboxed here, so a null minute count throws NullPointerException. Example: 135 minutes
        // gives hours 2 and minutes 15, shown as "02:15".
        Integer addHours=mSearchResult.get(mpos).getAdditonalBookingMinutes();
        int hours = addHours / 60; //since both are ints, you get an int
        int minutes = addHours % 60;
        String strHr =String.format("%02d",hours);
        String strMi =String.format("%02d",minutes);
        // The zero branch prints "00:00", the same text the formatted values would produce for 0.
        if(addHours != 0 ) {
            myViewHolder.txtAdditionalHours.setText(strHr + ":" + strMi);
        }else{
            myViewHolder.txtAdditionalHours.setText("00:00");
        }

        // Overrides the text set a few lines above: null, empty or the literal string "null" from
        // the server all display as "NA".
        String empComments = mSearchResult.get(mpos).getComments();
        if(empComments == null || empComments.equalsIgnoreCase("null") || empComments.isEmpty()) {
            myViewHolder.txtEmpComments.setText("NA");
        }else{
            myViewHolder.txtEmpComments.setText(empComments);
        }



    }

    /**
     * Only reached for stage counts of 1 or less. Without a network it shows a toast and the tap
     * ends there with no dialog; exceptions while building the body or loading the certificate are
     * printed and likewise end the tap silently.
     */
    private void checkEmpIsContarctualFromChinaUKCountry(String reqForName) {
        if (Utility.isNetworkAvailable(this.mContext)) {
            try {
                JSONObject finalUserData = new JSONObject();
                // Only "diem" carries data, the trimmed request-for person number; the other keys
                // are sent as empty strings. A null person number throws on trim and is caught
                // below.
                finalUserData.put("golid","");
                finalUserData.put("diema", "");
                finalUserData.put("diglo", "");
                finalUserData.put("diem", reqForName.trim());
                finalUserData.put("deviceId","");

                InputStream certificatePath = Utility.getCertificate(this.mContext);
                // Argument order must match the casts in doInBackground: URL string first,
                // certificate InputStream second, request body third.
                new IsEmpContracutualFromChinaUKAsync().execute("https://api.corp.example/EnterpriseAPI/GetUserDetails/userInfo", certificatePath, finalUserData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(this.mContext, mContext.getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Posts the user lookup off the main thread, then on the main thread decides which dialog or
     * direct send follows, using the adapter's clickType and mPos fields.
     */
    public class IsEmpContracutualFromChinaUKAsync extends AsyncTask<Object, Void, String> {
        ProgressDialog progressDialog;
        int mApi;
        HttpsURLConnection connection = null;
        String line = null;
        String strResultData = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable so the user cannot tap another row while the lookup is pending and
            // overwrite clickType and mPos.
            progressDialog = new ProgressDialog(mContext, R.style.MyAlertDialogStyle);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loadingMSG));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // mApi is passed to RestPostValidation as it stands and also decides the response
                // wrapping below.
                RestPostValidation restPostValidation = new RestPostValidation(mApi);
                connection = restPostValidation.postValidateCert(params[0].toString().trim(), (InputStream) params[1], (JSONObject) params[2]);

                int responseCode = connection.getResponseCode();
                // Any status other than 200 and 500 leaves strResultData null, so onPostExecute
                // fails to parse it, the exception is printed, and no dialog opens.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    // Lines are joined without separators and the trimmed buffer is re-copied
                    // after every line, so the final value is the whole body.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                        strResultData = buffer.toString().trim();
                    }
                    reader.close();
                    // For mApi 399 the raw body is wrapped as {"ownObj":{"ownArray":<body>}};
                    // other values leave the body as received.
                    if (mApi == 399) {
                        strResultData = "{" + "\"" + "ownObj" + "\"" + ":{" + "\"" + "ownArray" + "\"" + ":" + strResultData + "}" + "}";
                    }

                } else if (responseCode == HttpsURLConnection.HTTP_INTERNAL_ERROR) {
                    // A sentinel string that onPostExecute compares against to show a toast
                    // instead of parsing.
                    strResultData = "Internal Server Error..";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on exceptions, so the connection is released either way; a
                // failed read returns whatever strResultData held.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return strResultData;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Compares the field rather than the result parameter; both hold the same value
            // because doInBackground returns the field.
            if (!"Internal Server Error..".equals(strResultData)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when either key is missing, which lands in the catch below,
                    // so no action is taken for that tap.
                    String countryId = jsonObject.getString("countryId");
                    String recruitmentType = jsonObject.getString("recuritmentType");
                    // Only countryId "350" or "240" with a recruitment type containing "Contract"
                    // or "contract" takes the stage-dialog path; every other combination uses the
                    // plain flow.
                    if (countryId.equalsIgnoreCase("350") || countryId.equalsIgnoreCase("240")) {
                        if (recruitmentType.contains("Contract") || recruitmentType.contains("contract")) {
                            appPreference.setIsChinaUKContractualUser("Yes");
                            // Approve here uses display option "1", so the dialog shows only the
                            // Approved choice.
                            if (clickType.equalsIgnoreCase("APPROVE")) {
                                strActualVal = "Promote";
                                userAction = "Approve";
                                mComment = "Approved";
                                displayOption = "1";
                                ChinaUKApprovedDailog(mPos, strActualVal, mComment, userAction,displayOption);
                            } else if (clickType.equalsIgnoreCase("SENDBACK")) {
                                strActualVal = "Demote";
                                userAction = "Send Back";
                                displayOption = "2";
                                mComment=mSearchResult.get(mPos).getComments();
                                ChinaUKSenbackDailog(mPos, strActualVal, mComment, userAction,displayOption);
                            }else if (clickType.equalsIgnoreCase("REJECT")) {
                                userAction = "Reject";
                                strActualVal = "Reject";
                                mComment=mSearchResult.get(mPos).getComments();
                                displayOption = "Final Review and Approval";
                                chinaUKRejectDailog(null,mPos,strActualVal,mComment,userAction,"Are you sure you want to continue?",displayOption);
                            }
                        } else {
                            // Same country but not contractual: the preference is set to "No" and
                            // the plain flow below is repeated unchanged in the outer else.
                            appPreference.setIsChinaUKContractualUser("No");
                            if (clickType.equalsIgnoreCase("APPROVE")) {
                                strActualVal = "Promote";
                                userAction = "Approve";
                                mComment = "Approved";
                                // Approve needs no confirmation: it sends straight away with
                                // comment "Approved", passing a null view to the callback.
                                sendDataToLeaveApprovalFragment(null, mPos, strActualVal, mComment, userAction);
                            } else if (clickType.equalsIgnoreCase("SENDBACK")) {
                                strActualVal = "Demote";
                                userAction = "Send Back";
                                mComment=mSearchResult.get(mPos).getComments();
                                // Send Back and Reject open the comment dialog, whose typed text
                                // replaces the row comment set here.
                                confirmationApproveSendbackReject(null,mPos,strActualVal,mComment,userAction,"Are you sure you want to continue?");
                            }else if (clickType.equalsIgnoreCase("REJECT")) {
                                userAction = "Reject";
                                strActualVal = "Reject";
                                mComment=mSearchResult.get(mPos).getComments();
                               confirmationApproveSendbackReject(null,mPos,strActualVal,mComment,userAction,"Are you sure you want to continue?");
                            }
                        }
                    } else {
                        appPreference.setIsChinaUKContractualUser("No");
                        if (clickType.equalsIgnoreCase("APPROVE")) {
                            strActualVal = "Promote";
                            userAction = "Approve";
                            mComment = "Approved";
                            sendDataToLeaveApprovalFragment(null, mPos, strActualVal, mComment, userAction);
                        } else if (clickType.equalsIgnoreCase("SENDBACK")) {
                            strActualVal = "Demote";
                            userAction = "Send Back";
                            mComment=mSearchResult.get(mPos).getComments();
                            confirmationApproveSendbackReject(null,mPos,strActualVal,mComment,userAction,"Are you sure you want to continue?");
                        }else if (clickType.equalsIgnoreCase("REJECT")) {
                            userAction = "Reject";
                            strActualVal = "Reject";
                            mComment=mSearchResult.get(mPos).getComments();
                            confirmationApproveSendbackReject(null,mPos,strActualVal,mComment,userAction,"Are you sure you want to continue?");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, "Internal Server Error..", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Holds one row's views and routes all three action areas to one click handler that branches
     * on view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtEmployeeName,txtProjectDataATB,txtFromTodate,txtRequestedFor,txtFinancialLineItemATB,txtAdditionalHours,txtEmpComments;
        LinearLayout llATBApprove,llATBReject,llATBSendBack;
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);

            txtEmployeeName = itemView.findViewById(R.id.txtEmployeeName);
            txtProjectDataATB = itemView.findViewById(R.id.txtProjectDataATB);
            // Selecting the TextView lets marquee ellipsizing scroll long project and line item
            // names.
            txtProjectDataATB.setSelected(true);
            txtFinancialLineItemATB = itemView.findViewById(R.id.txtFinancialLineItemATB);
            txtFinancialLineItemATB.setSelected(true);
            txtFromTodate = itemView.findViewById(R.id.txtFromTodate);
            txtRequestedFor = itemView.findViewById(R.id.txtRequestedFor);
            txtAdditionalHours = itemView.findViewById(R.id.txtAdditionalHours);
            txtEmpComments = itemView.findViewById(R.id.txtEmpComments);
            llATBApprove = itemView.findViewById(R.id.llATBApprove);
            llATBReject = itemView.findViewById(R.id.llATBReject);
            llATBSendBack = itemView.findViewById(R.id.llATBSendBack);



            // One listener for all three areas; onClick tells them apart by view id.
            llATBApprove.setOnClickListener(this);
            llATBReject.setOnClickListener(this);
            llATBSendBack.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Stored in the adapter field before anything else, because the dialogs and the
            // AsyncTask read mPos later instead of receiving it from here.
            mPos =  getAdapterPosition();

            switch(view.getId()){
                case R.id.llATBApprove:
                    clickType="APPROVE";
                    // trim runs before the null check, so the check only guards against an empty
                    // string; a non-numeric count throws NumberFormatException from parseInt.
                    String reqForPersonNo = mSearchResult.get(mPos).getRequestForPersonNo();
                    String nexStage = mSearchResult.get(mPos).getNextSigoffSatageCount().trim();
                    if(nexStage !=null && !nexStage.isEmpty()) {
                        if (Integer.parseInt(mSearchResult.get(mPos).getNextSigoffSatageCount()) <= 1) {
                            checkEmpIsContarctualFromChinaUKCountry(reqForPersonNo);
                        } else {
                            // Counts above 1 skip the lookup and treat the user as contractual,
                            // opening the approve dialog with option "2", which shows both
                            // choices.
                            appPreference.setIsChinaUKContractualUser("Yes");
                            strActualVal = "Promote";
                            userAction = "Approve";
                            mComment = "Approved";
                            displayOption="2";
                            ChinaUKApprovedDailog(mPos, strActualVal, mComment, userAction,displayOption);
                        }
                    }

                    break;
                case R.id.llATBReject:
                    clickType="REJECT";
                    String reqFoPersonNo = mSearchResult.get(mPos).getRequestForPersonNo();
                    String nexStg = mSearchResult.get(mPos).getNextSigoffSatageCount().trim();
                    // Like Approve and Send Back, an empty count opens nothing.
                    if(!nexStg.isEmpty() && Integer.parseInt(nexStg) <= 1 ) {

                        // A count of 1 or less needs the lookup first; the dialog choice is made
                        // in onPostExecute using clickType "REJECT".
                        checkEmpIsContarctualFromChinaUKCountry(reqFoPersonNo);
                    }else{
                        // The else branch is reached for an empty count as well, so the count is
                        // checked again before the dialog opens with option "Review and Approval".
                        if(!nexStg.isEmpty() && Integer.parseInt(nexStg) > 1){
                            appPreference.setIsChinaUKContractualUser("Yes");
                            userAction = "Reject";
                            strActualVal = "Reject";
                            mComment=mSearchResult.get(mPos).getComments();
                            displayOption = "Review and Approval";
                            chinaUKRejectDailog(view,mPos,strActualVal,mComment,userAction,"Are you sure you want to continue?",displayOption);
                        }
                    }


                    break;
                case R.id.llATBSendBack:
                    clickType="SENDBACK";
                    String reqForPrsnNo = mSearchResult.get(mPos).getRequestForPersonNo();
                    String nxtStg = mSearchResult.get(mPos).getNextSigoffSatageCount().trim();
                    // Empty count opens nothing; 1 or less goes through the lookup, larger counts
                    // go straight to the send-back dialog.
                    if(nxtStg !=null && !nxtStg.isEmpty()) {
                        if (Integer.parseInt(nxtStg) <= 1) {
                            checkEmpIsContarctualFromChinaUKCountry(reqForPrsnNo);
                        } else {
                            // Option "1" here shows only Initiate Request, the reverse of the
                            // lookup path, which passes "2".
                            appPreference.setIsChinaUKContractualUser("Yes");
                            strActualVal = "Demote";
                            userAction = "Send Back";
                            mComment=mSearchResult.get(mPos).getComments();
                            displayOption = "1";
                            ChinaUKSenbackDailog(mPos, strActualVal, mComment, userAction,displayOption);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Casts the context to MainDashboard, so the adapter must be created with that activity as
     * context or this throws ClassCastException.
     */
    private void confirmationApproveSendbackReject(View view,int mPos,String strActualVal,String mComment,String userAction,String strAlertMsg) {
        approveDialog=new CustomDialogClass((MainDashboard)this.mContext ,view,mPos,strActualVal,mComment,userAction,strAlertMsg);
        approveDialog.show();
    }

    /**
     * Same MainDashboard cast requirement as the confirmation dialog.
     */
    private void chinaUKRejectDailog(View view,int mPos,String strActualVal,String mComment,String userAction,String strAlertMsg,String displayOption) {
        chinaukRejectDialog = new CustomChinaUKRejectDailogClass((MainDashboard)this.mContext,view,mPos,strActualVal,mComment,userAction,strAlertMsg,displayOption);
        chinaukRejectDialog.show();

    }

    /**
     * Reorders a hyphen-separated value: parts A-B-C come back as "C B A". Any parts after the
     * third are dropped, fewer than three throw ArrayIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    private String getFormatedDate(String dateStr) {
        String[] split = dateStr.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];

        String formatedDate = day+" "+month+" "+year;

        return formatedDate;
    }


    /**
     * Casts the context to MainDashboard, as the other dialog helpers do.
     */
    private void ChinaUKApprovedDailog(int mPos, String strActualVal, String mComment, String userAction, String displayOption) {

        CustomChinaUkApprovedClass approvedDialog=new CustomChinaUkApprovedClass((MainDashboard)this.mContext ,mPos,strActualVal,mComment,userAction,displayOption);
        approvedDialog.show();
    }

    /**
     * Lets the user pick the approval stage with two radio buttons and sends the action with a
     * stage string built from that choice.
     */
    public class CustomChinaUkApprovedClass extends Dialog {
        TextView tvDialogApply;
        TextView tvDialogCancel;
        int mPos;
        String mStrActVal,mComment,strStageKeyword=null,mDisplayOption,mUsrAction;
        RadioButton rbFinalReviewApproval,rbApproved;
        RadioGroup rbChinaUk;

        CustomChinaUkApprovedClass(MainDashboard activity, int mPos, String strActualVal, String mComment, String userAction,String displayOption) {
            super(activity);
            this.mPos = mPos;
            this.mStrActVal = strActualVal;
            this.mComment = mComment;
            this.mUsrAction=userAction;
            // Reads the adapter's displayOption field rather than the argument; every caller sets
            // that field to the same value just before, so the two agree.
            mDisplayOption = AdapterAdditionalBookingApproval.this.displayOption;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.china_uk_approval_dialog);

            tvDialogApply = findViewById(R.id.tvDialogApply);
            tvDialogCancel = findViewById(R.id.tvDialogCancel);

            rbChinaUk = findViewById(R.id.rbChinaUk);
            rbFinalReviewApproval = findViewById(R.id.rbFinalReviewApproval);
            rbApproved = findViewById(R.id.rbApproved);

            // Option "1" hides Final Review and Approval; any other value shows both choices.
            if(mDisplayOption.equalsIgnoreCase("1")){
                rbApproved.setVisibility(View.VISIBLE);
                rbFinalReviewApproval.setVisibility(View.GONE);
            }else{
                rbFinalReviewApproval.setVisibility(View.VISIBLE);
                rbApproved.setVisibility(View.VISIBLE);
            }

            // Each radio sets the other unchecked by hand and records its own label; until one is
            // tapped strStageKeyword stays null and Apply only shows a toast.
            rbFinalReviewApproval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   strStageKeyword =rbFinalReviewApproval.getText().toString().trim();
                   rbFinalReviewApproval.setChecked(true);
                   rbApproved.setChecked(false);
                }
            });

            rbApproved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    strStageKeyword=rbApproved.getText().toString().trim();
                    rbApproved.setChecked(true);
                    rbFinalReviewApproval.setChecked(false);
                }
            });


            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tvDialogApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparisons below expect the radio labels to read these phrases exactly,
                    // ignoring case; another label leaves strStgKw null, which makes the contains
                    // call throw.
                    if(strStageKeyword != null ){
                        String strStgKw = null;
                       // Mapping, for example: option "1" with Approved gives "Final Review and
                       // Approval-Approved"; option "2" with Approved gives "Review and
                       // Approval-Approved"; Final Review and Approval gives "Review and
                       // Approval-Final Review and Approval" under either option.
                       if(mDisplayOption.equalsIgnoreCase("2")){
                           if(strStageKeyword.equalsIgnoreCase("Final Review and Approval")){
                               strStgKw="Review and Approval-"+strStageKeyword.trim();
                           }else if(strStageKeyword.equalsIgnoreCase("Approved")){
                               strStgKw="Review and Approval-"+strStageKeyword.trim();
                           }
                       }else if(mDisplayOption.equalsIgnoreCase("1")){
                           if(strStageKeyword.equalsIgnoreCase("Final Review and Approval")){
                               strStgKw="Review and Approval-"+strStageKeyword.trim();
                           }else if(strStageKeyword.equalsIgnoreCase("Approved")){
                               strStgKw="Final Review and Approval-"+strStageKeyword.trim();
                           }
                       }

                        String finalMessage = strStgKw;
                        // Only spaces are replaced with %20, so "Final Review and
                        // Approval-Approved" becomes "Final%20Review%20and%20Approval-Approved";
                        // other characters pass through unchanged.
                        if (strStgKw.contains(" ")) {
                            finalMessage = finalMessage.replace(" ", "%20");
                        }
                        sendChinaUkContractualDataToAPICall(v,mPos, mStrActVal, mComment, mUsrAction,finalMessage);
                        dismiss();
                    }else{
                        Toast.makeText(mContext, "Please select the valid option", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void ChinaUKSenbackDailog(int mPos, String strActualVal, String mComment, String userAction, String displayOption) {

        CustomDialogForChinaUKSendback sendbackDialog=new CustomDialogForChinaUKSendback((MainDashboard)this.mContext ,mPos,strActualVal,mComment,userAction,displayOption);
        sendbackDialog.show();
    }

    /**
     * Send-back counterpart of the approve stage dialog: the user picks the stage to return the
     * request to, and the chosen label forms the stage string.
     */
    public class CustomDialogForChinaUKSendback extends Dialog {
        TextView tvDialogApply;
        TextView tvDialogCancel;
        int mPos;
        String mStrActVal,mComment,strStageKeyword=null,mUsrAction,mdisplayOption;
        RadioButton rbReviewApproval,rbInitiateReq;
        RadioGroup rbChinaUkSendback;

        CustomDialogForChinaUKSendback(MainDashboard activity, int mPos, String strActualVal, String mComment, String userAction,String displayOption) {
            super(activity);
            this.mPos = mPos;
            this.mStrActVal = strActualVal;
            this.mComment = mComment;
            this.mUsrAction=userAction;
            mdisplayOption=displayOption;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.china_uk_sendback_dailog);


            tvDialogApply = findViewById(R.id.tvDialogApply);
            tvDialogCancel = findViewById(R.id.tvDialogCancel);

            rbChinaUkSendback = findViewById(R.id.rbChinaUkSendback);
            rbInitiateReq = findViewById(R.id.rbInitiateReq);
            rbReviewApproval = findViewById(R.id.rbReviewApproval);

            // Option "1" hides Review and Approval, leaving only Initiate Request; any other value
            // shows both.
            if(mdisplayOption.equalsIgnoreCase("1")){
                rbInitiateReq.setVisibility(View.VISIBLE);
                rbReviewApproval.setVisibility(View.GONE);
            }else{
                rbInitiateReq.setVisibility(View.VISIBLE);
                rbReviewApproval.setVisibility(View.VISIBLE);
            }


            rbInitiateReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    strStageKeyword =rbInitiateReq.getText().toString().trim();
                    rbInitiateReq.setChecked(true);
                    rbReviewApproval.setChecked(false);
                }
            });

            rbReviewApproval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    strStageKeyword=rbReviewApproval.getText().toString().trim();
                    rbReviewApproval.setChecked(true);
                    rbInitiateReq.setChecked(false);
                }
            });



            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tvDialogApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(strStageKeyword != null ){
                        String strStgKw = null;
                        // Option "1" with Initiate Request gives "Review and Approval-Initiate
                        // Request"; option "2" prefixes either choice with "Final Review and
                        // Approval-", for example "Final Review and Approval-Review and Approval".
                        if(mdisplayOption.equalsIgnoreCase("1")){
                            if(strStageKeyword.equalsIgnoreCase("Initiate Request")){
                                strStgKw="Review and Approval-"+strStageKeyword.trim();
                            }

                        }else if(mdisplayOption.equalsIgnoreCase("2")){
                            if(strStageKeyword.equalsIgnoreCase("Initiate Request")){
                                strStgKw="Final Review and Approval-"+strStageKeyword.trim();
                            }else if(strStageKeyword.equalsIgnoreCase("Review and Approval")){
                                strStgKw="Final Review and Approval-"+strStageKeyword.trim();
                            }
                        }

                        String finalMessage = strStgKw;
                        // The encoded stage string, together with the row's original comment, goes
                        // to the stage callback; this dialog takes no typed comment.
                        if (strStgKw.contains(" ")) {
                            finalMessage = finalMessage.replace(" ", "%20");
                        }
                        sendChinaUkContractualDataToAPICall(v,mPos, mStrActVal, mComment, mUsrAction,finalMessage);
                        dismiss();
                    }else{
                        Toast.makeText(mContext, "Please select the valid option", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * Builds the payload for the plain flow and hands it to recyclerViewClicked; on any exception
     * the stack trace is printed and the callback is not called.
     */
    private void sendDataToLeaveApprovalFragment(View view, int mPos, String strActualVal, String mComment, String userAction) {

        try{
            // A null comment is sent as "NA" so the "comment" key is always present.
            if(mComment == null){
                mComment = "NA";
            }

            JSONArray jsonArray=new JSONArray();
            JSONObject jsonObject=new JSONObject();
            // One object per call: requestId, action (Promote, Demote or Reject), comment, and the
            // person number and name under reqForName and pushMgrName.
            jsonObject.put("requestId",mSearchResult.get(mPos).getRequestId());
            reqForName = mSearchResult.get(mPos).getRequestForPersonNo();
            mgrName = mSearchResult.get(mPos).getRequestForPersonName();
            jsonObject.put("action",strActualVal);
            jsonObject.put("comment",mComment);
            jsonObject.put("reqForName",reqForName);
            jsonObject.put("pushMgrName",mgrName);
            jsonArray.put(jsonObject);

            // view is null when called from the lookup result and the clicked Apply view when
            // called from the comment dialog.
            mRecyclerClick.recyclerViewClicked(view, mPos, jsonArray,userAction);

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Same payload as sendDataToLeaveApprovalFragment, plus the encoded stage string passed
     * separately to the stage-aware callback.
     */
    public void sendChinaUkContractualDataToAPICall(View view, int mPos, String strActualVal, String mComment, String userAction,String strInitFinalStage) {

        try{
            if(mComment == null){
                mComment = "NA";
            }

            JSONArray jsonArray=new JSONArray();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("requestId",mSearchResult.get(mPos).getRequestId());
            reqForName = mSearchResult.get(mPos).getRequestForPersonNo();
            mgrName = mSearchResult.get(mPos).getRequestForPersonName();
            jsonObject.put("action",strActualVal);
            jsonObject.put("comment",mComment);
            jsonObject.put("reqForName",reqForName);
            jsonObject.put("pushMgrName",mgrName);
            jsonArray.put(jsonObject);

            mRecyclerClick.recyclerViewClickedForUKChinaContractualUsers(view, mPos, jsonArray,userAction,strInitFinalStage);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }




    /**
     * Asks for a comment before a plain Send Back or Reject; the typed text replaces the row
     * comment passed in, which is stored but not sent.
     */
    public class CustomDialogClass extends Dialog {

        public Activity c;
        public TextView tvDialogApply;
        public TextView tvDialogCancel;
        EditText etComments;
        public TextView tvHeader,tvHeaderMsg;
        View dV;
        int dPos;
        String dActionMsg,strUserComments="",dStrActualVal,dComment,dUserShowVal;

        public CustomDialogClass(Activity c,View originalV,int pos,String strActualVal,String mComment,String userAction,String strAlertMsg) {
            super(c);
            this.c = c;
            this.dStrActualVal = strActualVal;
            this.dComment = mComment;
            this.dUserShowVal=userAction;
            this.dV = originalV;
            this.dPos = pos;
            this.dActionMsg = strAlertMsg;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.temp_dialog_ipms);

            tvHeader = findViewById(R.id.tvHeader);
            tvHeaderMsg = findViewById(R.id.tvHeaderMsg);
            tvDialogApply = findViewById(R.id.tvDialogApply);
            tvDialogCancel = findViewById(R.id.tvDialogCancel);
            etComments = findViewById(R.id.etComments);

            tvHeader.setText(dUserShowVal);
            tvHeaderMsg.setText(dActionMsg);


            tvDialogApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty or whitespace-only input is refused with a toast and the dialog stays
                    // open.
                    strUserComments = etComments.getText().toString().trim();
                    if(!strUserComments.isEmpty()){
                        String finalMessage = strUserComments;
                        if (strUserComments.contains(" ")) {
                            finalMessage = finalMessage.replace(" ", "%20");
                        }
                        sendDataToLeaveApprovalFragment(v, dPos, dStrActualVal, finalMessage, dUserShowVal);
                        // Dismisses through the adapter's approveDialog field, which holds this
                        // same dialog because it is assigned just before show.
                        approveDialog.dismiss();
                    }else{
                        Toast.makeText(c, "Please enter your comments", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    /**
     * Comment dialog for a stage-based Reject: the typed text becomes the comment, and the display
     * option chooses the stage the request returns to.
     */
    public class CustomChinaUKRejectDailogClass extends Dialog {

        public Activity c;
        public TextView tvDialogApply;
        public TextView tvDialogCancel;
        EditText etComments;
        public TextView tvHeader,tvHeaderMsg;
        View dV;
        int dPos;
        String dActionMsg,strUserComments="",dStrActualVal,dComment,dUserShowVal,mDisplayOption="";

        public CustomChinaUKRejectDailogClass(Activity c,View originalV,int pos,String strActualVal,String mComment,String userAction,String strAlertMsg,String displayOption) {
            super(c);
            this.c = c;
            this.dStrActualVal = strActualVal;
            this.dComment = mComment;
            this.dUserShowVal=userAction;
            this.dV = originalV;
            this.dPos = pos;
            this.dActionMsg = strAlertMsg;
            this.mDisplayOption = displayOption;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.temp_dialog_ipms);

            tvHeader = findViewById(R.id.tvHeader);
            tvHeaderMsg = findViewById(R.id.tvHeaderMsg);
            tvDialogApply = findViewById(R.id.tvDialogApply);
            tvDialogCancel = findViewById(R.id.tvDialogCancel);
            etComments = findViewById(R.id.etComments);

            tvHeader.setText(dUserShowVal);
            tvHeaderMsg.setText(dActionMsg);


            tvDialogApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strUserComments = etComments.getText().toString().trim();
                    if(!strUserComments.isEmpty()){
                        String finalMessage = strUserComments;
                        if (strUserComments.contains(" ")) {
                            finalMessage = finalMessage.replace(" ", "%20");
                        }

                        String strStageKeyw = null;
                        // The two checks match different strings, so at most one applies; any
                        // other option leaves strStageKeyw null and contains then throws.
                        if(mDisplayOption.equalsIgnoreCase("Final Review and Approval")) {
                            strStageKeyw="Final Review and Approval-Initiate Request";

                        } if(mDisplayOption.equalsIgnoreCase("Review and Approval")) {
                            strStageKeyw="Review and Approval-Initiate Request";

                        }

                        String strFinalStage = strStageKeyw;
                        // Example: "Review and Approval-Initiate Request" becomes
                        // "Review%20and%20Approval-Initiate%20Request".
                        if (strStageKeyw.contains(" ")) {
                            strFinalStage = strFinalStage.replace(" ", "%20");
                        }

                        // Both the comment and the stage string are sent with spaces already
                        // encoded as %20.
                        sendChinaUkContractualDataToAPICall(v,dPos,dStrActualVal,finalMessage,dUserShowVal,strFinalStage);
                        chinaukRejectDialog.dismiss();
                    }else{
                        Toast.makeText(c, "Please enter your comments", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


}
