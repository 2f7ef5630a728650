/*
 * Shows unlock requests as RecyclerView rows and turns an approve or reject tap into a one-element
 * JSONArray for the Utility.RowLeaveApprovalBtnClick callback. onBindViewHolder fills each row
 * from the OwnArray list and swaps some raw values for display text. An approve tap goes straight
 * to sendDataToLeaveApprovalFragment. A reject tap first opens CustomDialogClass, whose apply
 * button calls the same method only after a non-empty comment is typed. The list is kept by
 * reference, so its size and order decide getItemCount and which request each position sends.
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
import com.rendania.globalintranet.response.ipms.getUnlockApproval.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterUnlockRequestApproval extends RecyclerView.Adapter<AdapterUnlockRequestApproval.MyViewHolder> {

    private Context mContext;
    View itemView;
    Utility.RowLeaveApprovalBtnClick mRecyclerClick;
    String strReason = null;
    int myPos;

    private LayoutInflater inflater = null;
    private List<OwnArray> UnlockApprovalReqDetailsListData;
    AppPreference appPreference;
    /**
     * Both are overwritten on every send from the chosen request: the person number goes here and
     * the person name into pushNotiMgr, sent under the keys reqForPerName and pushMgrName.
     */
    String reqForPerName =null;
    String pushNotiMgr =null;

    public AdapterUnlockRequestApproval(Context context, int resource, List<OwnArray> Obj,
                                  Utility.RowLeaveApprovalBtnClick mRecyclerClick) {

        mContext = context;
        UnlockApprovalReqDetailsListData = Obj;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);
        this.mRecyclerClick = mRecyclerClick;
    }

    @Override
    public int getItemCount() {
        return UnlockApprovalReqDetailsListData.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_unlock_req_approval, viewGroup, false);
        return new MyViewHolder(itemView, i);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every list lookup below uses the holder's adapter position rather than the position
        // argument.
        final int finalPosition = holder.getAdapterPosition();
        myPos = finalPosition;

        String fromDate = UnlockApprovalReqDetailsListData.get(finalPosition).getFromDisplayDate();
        String fromDateFor = getFormatedDate(fromDate);
        String toDate = UnlockApprovalReqDetailsListData.get(finalPosition).getToDisplayDate();
        String todateFor = getFormatedDate(toDate);

        // Name and number are joined as name(number), so a null on either side shows as the text
        // null.
        String project_name = UnlockApprovalReqDetailsListData.get(finalPosition).getProjectName() + "(" + UnlockApprovalReqDetailsListData.get(finalPosition).getProjectNo() + ")";
        String requestForPersonName = UnlockApprovalReqDetailsListData.get(finalPosition).getRequestForPersonName();
        String fin_line_item = UnlockApprovalReqDetailsListData.get(finalPosition).getFinancialLineItemName() + "(" + UnlockApprovalReqDetailsListData.get(finalPosition).getFinancialLineItemNo() + ")";
        String comments = UnlockApprovalReqDetailsListData.get(finalPosition).getComments();
        String requestFor = UnlockApprovalReqDetailsListData.get(finalPosition).getRequestFor();

        holder.tvFromToDate.setText(fromDateFor + " To " + todateFor);
        holder.tvProject.setText(project_name);
        holder.tvReqBy.setText(requestForPersonName);
        holder.tvFinLineItem.setText(fin_line_item);
        holder.tvRequestedFor.setText(requestFor);


        // A null value, an empty string or the literal text null in any case all display as NA.
        if ((comments == null) || (comments.isEmpty()) || (comments.equalsIgnoreCase("null")))
        {
            holder.tvReasonunlock.setText("NA");
        }
        else {
            holder.tvReasonunlock.setText(comments);
        }

        // Only the exact value TIME_BOOKING_IN_LOCK_PERIOD gets the booking label, and any other
        // value gets the approval label; either one replaces the raw text set above.
        if (requestFor.equals("TIME_BOOKING_IN_LOCK_PERIOD"))
        {
            holder.tvRequestedFor.setText("Time Booking In Lock Period");
        }
        else
        {
            holder.tvRequestedFor.setText("Time Approval In Lock Period");
        }


        if (fin_line_item.equals(""))
        {
            holder.tvFinLineItem.setText("Not Available");
        }
        else
        {
            holder.tvFinLineItem.setText(fin_line_item);
        }
    }


    /**
     * The new dialog is stored in approveDialog before it is shown because the dialog's apply
     * button dismisses through that field. The adapter's context must be a MainDashboard, or the
     * cast throws ClassCastException.
     */
    private void confirmationApproveReject(View view,int position, String strStatus, String from_date, String action, String msg) {

        approveDialog = new CustomDialogClass((MainDashboard) mContext, view,position, strStatus,from_date,action,msg);
        approveDialog.show();
    }


    /**
     * Builds the payload for the row at pos from its requestId, the action code as action, the
     * from_date argument as comment, and the person number and name. The array and the display
     * action then go to the callback. Any exception, including one thrown by the callback, is
     * caught and printed, so a failure before the callback means it is never called.
     */
    private void sendDataToLeaveApprovalFragment(View v, int pos, String strStatus, String from_date, String action) {

        try {

            String comments = from_date;

            // A null comment is sent as NA.
            if (comments == null)
                comments = "NA";

            reqForPerName = UnlockApprovalReqDetailsListData.get(pos).getRequestForPersonNo();
            pushNotiMgr = UnlockApprovalReqDetailsListData.get(pos).getRequestForPersonName();

            JSONArray jsSelectApproveReject = new JSONArray();
            JSONObject jobToApproveReject;

            jobToApproveReject = new JSONObject();
            jobToApproveReject.put("requestId",UnlockApprovalReqDetailsListData.get(pos).getRequestId());
            jobToApproveReject.put("action", strStatus);
            jobToApproveReject.put("comment", comments);
            jobToApproveReject.put("reqForPerName", reqForPerName);
            jobToApproveReject.put("pushMgrName", pushNotiMgr);

            jsSelectApproveReject.put(jobToApproveReject);
            mRecyclerClick.recyclerViewClicked(v,pos,jsSelectApproveReject, action);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Holds the dialog most recently created by confirmationApproveReject, and CustomDialogClass
     * dismisses through it.
     */
    CustomDialogClass approveDialog;
    /**
     * Reject confirmation dialog that keeps the row view, position, action code, display action
     * and message from its constructor so the apply button can send them later.
     */
    public class CustomDialogClass extends Dialog {

        public Activity activity;
        public TextView tvDialogApply;
        public TextView tvHeader;
        public TextView tvHeaderMsg;
        public TextView tvDialogCancel;
        String strUserComments ="";
        EditText etComments;
        View dV;
        int dPos;
        /**
         * dStrActualVal is the action code put in the payload, dUserShowVal is both the header
         * text and the display action, dActionMsg is the header message, and dComment keeps the
         * from_date argument.
         */
        String dStrActualVal, dComment, dUserShowVal, dActionMsg;

        public CustomDialogClass(Activity a, View v, int pos, String strStatus, String from_date, String action, String actionMsg) {
            super(a);
            this.activity = a;
            this.dStrActualVal = strStatus;
            this.dComment = from_date;
            this.dUserShowVal = action;
            this.dV = v;
            this.dPos = pos;
            this.dActionMsg = actionMsg;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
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

                    // The text is trimmed first, so whitespace-only input counts as empty, only
                    // shows a toast and leaves the dialog open.
                    if (strUserComments.isEmpty())
                    {
                        Toast.makeText(activity, "Please enter your comments", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        if (strUserComments.contains(" "))
                        {
                            strUserComments.replace(" ","%20");
                        }
                        else
                        {
                            strUserComments = strUserComments;
                        }


                        // Sends the stored action code with Rejected as the comment value and the
                        // display action as the label, then closes the dialog through the shared
                        // approveDialog field.
                        sendDataToLeaveApprovalFragment(v,dPos,dStrActualVal,"Rejected",dUserShowVal);
                        approveDialog.dismiss();
                    }
                }
            });

            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel only closes the dialog, and nothing is sent.
                    dismiss();
                }
            });


        }
    }

    /**
     * Holds a row's text views and routes taps on its reject and approve areas to onClick below.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llReject;
        LinearLayout llApprove;
        TextView tvReqBy, tvProject, tvFromToDate, tvFinLineItem, tvReasonunlock, tvRequestedFor;

        public MyViewHolder(View itemView, int i) {
            super(itemView);

            tvReqBy = itemView.findViewById(R.id.tvReqBy);
            tvFromToDate = itemView.findViewById(R.id.tvFromToDate);
            tvProject = itemView.findViewById(R.id.tvProject);
            tvFinLineItem = itemView.findViewById(R.id.tvFinLineItem);
            tvReasonunlock = itemView.findViewById(R.id.tvReasonunlock);
            tvRequestedFor = itemView.findViewById(R.id.tvRequestedFor);
            llReject = itemView.findViewById(R.id.llReject);
            llApprove = itemView.findViewById(R.id.llApprove);
            // Both areas share this holder as their listener, and onClick tells them apart by view
            // id.
            llReject.setOnClickListener(this);
            llApprove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position is read at tap time so it matches the row's current place in the list.
            int pos = getAdapterPosition();

            switch (v.getId()) {

                case R.id.llReject:
                    // The request's own comments are passed to the dialog as its from_date
                    // argument.
                    String fromdate = UnlockApprovalReqDetailsListData.get(pos).getComments();

                    confirmationApproveReject(v,pos,"Reject",fromdate,"Reject","Are you sure you want to continue?");

                    break;

                case R.id.llApprove:
                    // Approve skips confirmation and sends action code Promote, comment Approved
                    // and display action Approve.
                    sendDataToLeaveApprovalFragment(v,pos,"Promote","Approved","Approve");
                    break;
            }
        }
    }

    // Turns a "yyyy-MM-dd" date into "dd MM yyyy"
    private String getFormatedDate(String date)
    {
        // Splits on dashes and rejoins the first three parts in reverse order with spaces, so
        // a-b-c becomes c b a. Fewer than three parts throws ArrayIndexOutOfBoundsException, and
        // any parts after the third are dropped.
        String arr[] = date.split("-");
        String day= arr[2];
        String month= arr[1];
        String year= arr[0];
        return day+" "+month+" "+year;
    }
}
