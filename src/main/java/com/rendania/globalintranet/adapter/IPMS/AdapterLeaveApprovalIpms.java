/*
 * Shows leave requests awaiting approval and turns a row's Reject, Send Back or Approve tap into a
 * one-element JSON array for the RowLeaveApprovalBtnClick callback. Approve sends the action
 * "Promote" with the comment "Approved" at once. Reject and Send Back open CustomDialogClass,
 * which needs a non-empty comment before it sends "Reject" or "Demote". Both paths meet in
 * sendDataToLeaveApprovalFragment, which reads the leave id and employee number from the row's
 * item. The dialog is kept in the shared approveDialog field, and the adapter's context must be a
 * MainDashboard for the dialog to be built.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.response.ipms.ipms_leave_approval.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterLeaveApprovalIpms extends RecyclerView.Adapter<AdapterLeaveApprovalIpms.MyViewHolder> {

    View itemView;
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * The caller's list is held by reference, and row positions index straight into it, both when
     * binding and when an action is sent.
     */
    private List<OwnArray> mSearchResult;
    AppPreference appPreference;
    Utility.RowLeaveApprovalBtnClick mRecyclerClick;
    /**
     * Holds the most recently opened confirmation dialog; the dialog's Apply handler dismisses
     * through this field, not through itself.
     */
    CustomDialogClass approveDialog;
    private String leaveDtlsStr = null;
    String errorMsg = null;
    InputStream in = null;
    /**
     * Overwritten with the row's employee number on each send and then copied into the request.
     */
    String reqForName = null;
    public AdapterLeaveApprovalIpms(Context context, int textViewResourceId, List<OwnArray> objects, Utility.RowLeaveApprovalBtnClick recyclerViewClick)
    {
        mContext = context;
        mSearchResult = objects;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);
        this.mRecyclerClick = recyclerViewClick;
    }

    public int getItemCount() {
        return mSearchResult.size();

    }
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_approval_ipms, parent, false);
        return new MyViewHolder(itemView, viewType);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // holder.getAdapterPosition() is used instead of the position parameter; during normal
        // binding the two are the same.
        final int positionValue = holder.getAdapterPosition();

        holder.tvEmpName.setText(mSearchResult.get(positionValue).getEmployeeName()+" ("+mSearchResult.get(positionValue).getEmployeeNumber()+")");

        holder.tvWBS.setText(mSearchResult.get(positionValue).getProjectName() +" ("+mSearchResult.get(positionValue).getProjectNo()+")");

        // Employee, project and line item are each shown as "name (number)" pairs.
        holder.tvProjectName.setText(mSearchResult.get(positionValue).getFinancialLineItemName()+" ("+mSearchResult.get(positionValue).getFinancialLineItemNoIPMS()+")");

        holder.tvLeaveType.setText(mSearchResult.get(positionValue).getLeaveType());

        holder.tvComments.setText(mSearchResult.get(positionValue).getComments());

        String fromDisplayDate = getFormatedDate(mSearchResult.get(positionValue).getFromDisplayDate());
        String toDisplayDate = getFormatedDate(mSearchResult.get(positionValue).getToDisplayDate());
        // getLeaveInHours picks the unit: true appends the count with " Hrs." and false with "
        // Days", so a count of 2 shows "(2 Days)".
        if(mSearchResult.get(positionValue).getLeaveInHours()) {
            holder.tvFromToDate.setText(fromDisplayDate + " To " + toDisplayDate+" ("+mSearchResult.get(positionValue).getLeaveCountForApproval()+" Hrs.)");
        }else{
            holder.tvFromToDate.setText(fromDisplayDate + " To " + toDisplayDate+" ("+mSearchResult.get(positionValue).getLeaveCountForApproval()+" Days)");
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvEmpName, tvWBS, tvProjectName, tvFromToDate, tvLeaveType, tvComments;
        LinearLayout llReject, llSendBack, llApprove;
        public MyViewHolder(View v, int viewType) {
            super(v);
            tvEmpName = v.findViewById(R.id.tvEmpName);
            tvEmpName.setSelected(true);
            tvWBS = v.findViewById(R.id.tvWBS);
            tvWBS.setSelected(true);
            tvProjectName = v.findViewById(R.id.tvProjectName);
            tvProjectName.setSelected(true);
            tvFromToDate = v.findViewById(R.id.tvFromToDate);
            tvLeaveType = v.findViewById(R.id.tvLeaveType);
            tvComments = v.findViewById(R.id.tvComments);
            tvComments.setSelected(true);
            llReject = v.findViewById(R.id.llReject);
            llSendBack = v.findViewById(R.id.llSendBack);
            llApprove = v.findViewById(R.id.llApprove);
            // Only the three action layouts get click listeners; the row itself is not clickable.
            llReject.setOnClickListener(this);
            llSendBack.setOnClickListener(this);
            llApprove.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition can return -1 when the row has just been removed. The list lookup
            // in sendDataToLeaveApprovalFragment then throws inside its try, so no callback fires.
            final int position = getAdapterPosition();
            switch (view.getId())
            {
                case R.id.llReject:
                    // Reject and Send Back pass a null comment because the dialog collects the
                    // real one. The first string is the action sent to the callback, and the third
                    // is the title and label shown to the user.
                    confirmationApproveSendback(view, position,"Reject",null,"Reject",
                            "Are you sure you want to continue?");
                    break;
                case R.id.llSendBack:
                    confirmationApproveSendback(view, position,"Demote",null,"Send Back",
                            "Are you sure you want to continue?");//demote
                    break;
                case R.id.llApprove:
                    // Approve skips the dialog and sends "Approved" as the comment.
                    sendDataToLeaveApprovalFragment(view, position,"Promote","Approved","Approve");
                    break;
            }
        }
    }

    /**
     * The context is cast to MainDashboard, so an adapter built with any other context throws
     * ClassCastException here.
     */
    private void confirmationApproveSendback(View view, int position, String strActualVal, String strComment,
                                             String strUserShowVal, String strActionMsg) {
        approveDialog = new CustomDialogClass((MainDashboard) mContext,view,position,strActualVal,strComment,
                strUserShowVal,strActionMsg);
        approveDialog.show();
    }

    /**
     * Carries the row's view, position, action and labels into the dialog; they are set in the
     * constructor so that onCreate can use them when show() first builds the dialog.
     */
    public class CustomDialogClass extends Dialog {
        public Activity c;
        public TextView tvDialogCancel, tvDialogApply, tvHeader, tvHeaderMsg;
        EditText etComments;
        String dStrActualVal,dComment,dUserShowVal,dActionMsg;
        View dV;
        int dPos;
        String strUserComments ="";

        public CustomDialogClass(Activity a,View v,int position, String strActualVal,String strComment,
                                 String strUserShowVal,String strActionMsg) {
            super(a);
            this.c = a;
            this.dStrActualVal = strActualVal;
            this.dComment = strComment;
            this.dUserShowVal = strUserShowVal;
            this.dV = v;
            this.dPos = position;
            this.dActionMsg = strActionMsg;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Views can be found only after setContentView, so the lookups below must stay after
            // it.
            setContentView(R.layout.temp_dailog_ipms_tbapproval);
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
                    // Because the text is trimmed, a comment of only spaces counts as empty and
                    // shows the toast instead of sending.
                    strUserComments = etComments.getText().toString().trim();
                    if(!strUserComments.equals("")){
                        sendDataToLeaveApprovalFragment(v,dPos,dStrActualVal,strUserComments,dUserShowVal);
                        // Dismisses through the adapter's approveDialog field, which refers to
                        // this dialog as long as no other has been opened since.
                        approveDialog.dismiss();
                    }else {
                        Toast.makeText(c,"Please enter your comments",Toast.LENGTH_SHORT).show();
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
     * Builds one object with uuid "1", leaveId, action, comments and reqForName, wraps it in a
     * JSONArray and passes it to the callback with the display label. Any exception, including one
     * from a bad position, is printed and swallowed, so the callback is skipped.
     */
    private void sendDataToLeaveApprovalFragment(View v, int pos,String strActualVal,String strComment,String strUserShowVal) {
        try {
            reqForName = mSearchResult.get(pos).getEmployeeNumber();
            JSONArray jRequestsData = new JSONArray();
            JSONObject jRowRequest = new JSONObject();
            jRowRequest.put("uuid", "1");
            jRowRequest.put("leaveId", mSearchResult.get(pos).getLeaveID());
            jRowRequest.put("action", strActualVal);
            jRowRequest.put("comments",strComment);
            jRowRequest.put("reqForName",reqForName);
            jRequestsData.put(jRowRequest);
            mRecyclerClick.recyclerViewClicked(v, pos, jRequestsData,strUserShowVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses "A-B-C" into "C B A" with spaces; input with fewer than three parts, or null input,
     * throws while binding.
     */
    private String getFormatedDate(String fromDisplayDate) {
        String[] dateSplit = fromDisplayDate.split("-");
        String fromDate = dateSplit[2] + " " + dateSplit[1] + " " + dateSplit[0];
        return fromDate;
    }


}
