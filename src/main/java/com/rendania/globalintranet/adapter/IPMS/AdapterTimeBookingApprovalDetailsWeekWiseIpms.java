/*
 * Shows one row per daily time-booking entry of a week for approval: the date with its parts
 * reversed, optional comment and shift rows, and ST, DT, OT and TT hour blocks that are hidden
 * when they convert to "0:0". The caller's list is held by reference, and each element's
 * isSelected flag carries the row's checkbox state. Ticking a checkbox writes that flag and
 * reports "add" or "remove" through MyInterface. checkAll and unCheckAll rewrite every flag,
 * report "addAll" or "removeAll", then rebind all rows.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.tsPendingApprovalDetails.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Config;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.util.List;

/**
 * Inflation uses the fixed row_tb_approval_details_weekwise layout; the row_layout constructor
 * argument is not read.
 */
public class AdapterTimeBookingApprovalDetailsWeekWiseIpms extends RecyclerView.Adapter<AdapterTimeBookingApprovalDetailsWeekWiseIpms.MyViewHolder> {

    private Context mContext;

    View itemView;

    private LayoutInflater inflater = null;

    private String leaveDtlsStr = null;

    String errorMsg = null;

    InputStream in = null;

    AppPreference appPreference;

    Utility.RecyclerClickForLeaveApproval mRecyclerClick;

    /**
     * Shared with the caller. Selection flags are written into its elements, and the same list
     * object is passed back through OnCheck.
     */
    private List<OwnArray> arrTBPendingListWeekWise;

    public AdapterTimeBookingApprovalDetailsWeekWiseIpms(Context mContext, int row_layout, List<OwnArray> arrTBPendingListWeekWise, Utility.RecyclerClickForLeaveApproval mRecyclerClick , MyInterface mListener) {

        this.mContext = mContext;
        this.arrTBPendingListWeekWise = arrTBPendingListWeekWise;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference=new AppPreference(mContext);
        this.mRecyclerClick = mRecyclerClick;
        this.mInterface = mListener;
    }

    /**
     * The callback receives the whole list, one of the actions "add", "remove", "addAll" or
     * "removeAll", and a position.
     */
    public interface MyInterface {
        public void OnCheck(List<OwnArray> arrTBPendingListWeekWise,
                            String action, int position);
    }
    MyInterface mInterface;
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {

        // The list must be non-null; its size is the row count.
        return arrTBPendingListWeekWise.size();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int perform) {
        // The field is overwritten on every creation, so it holds only the most recently inflated
        // row view.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tb_approval_details_weekwise, parent, false);
        return new MyViewHolder(itemView,perform);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The date string must split on "-" into at least three parts, or getFormatedDate throws.
        String actualDate = getFormatedDate(arrTBPendingListWeekWise.get(position).getDateString());
        holder.tvDateView.setText(actualDate);

        // The recycled checkbox may still carry the previous row's listener. Clearing it first
        // stops setChecked from reporting a spurious add or remove for that other row.
        holder.chkBookingWeekWiseId.setOnCheckedChangeListener(null);
        holder.chkBookingWeekWiseId.setChecked(arrTBPendingListWeekWise.get(position)
                .isSelected());
        holder.chkBookingWeekWiseId.setTag(position);
        holder.chkBookingWeekWiseId.setChecked(arrTBPendingListWeekWise.get(position)
                .isSelected());
        // The listener captures the position from this bind and uses that index even if rows move
        // before the next rebind.
        holder.chkBookingWeekWiseId
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // This callback updates the row's isSelected flag and reports the row
                        // position and the action "add" or "remove" to mInterface.
                        arrTBPendingListWeekWise.get(position).setSelected(isChecked);
                        if (isChecked) {
                            mInterface.OnCheck(arrTBPendingListWeekWise, "add",
                                    position);
                        } else {
                            mInterface.OnCheck(arrTBPendingListWeekWise,
                                    "remove", position);
                        }
                    }
                });

        String assigneeComments = arrTBPendingListWeekWise.get(position).getAssigneeComments();
        // The comment row appears only for non-null, non-empty text that is also not the literal
        // string "null".
        if(assigneeComments!=null && !assigneeComments.equals("") && !assigneeComments.equals("null")){
            holder.llFourthCommentRow.setVisibility(View.VISIBLE);
            holder.tvCommentsView.setText("Comment: "+arrTBPendingListWeekWise.get(position).getAssigneeComments());
        }else{
            holder.llFourthCommentRow.setVisibility(View.GONE);
        }

        // Only null hides the shift row; an empty name still shows "Shift: ".
        if(arrTBPendingListWeekWise.get(position).getShiftName() == null){
            holder.llThirdShiftRow.setVisibility(View.GONE);
        }else{
            holder.llThirdShiftRow.setVisibility(View.VISIBLE);
            holder.tvShiftView.setText("Shift: "+arrTBPendingListWeekWise.get(position).getShiftName());
        }

        // A null object from the getter becomes "null" through String.valueOf, which
        // getConvertedHrs maps to "0:0". Zero minutes also gives "0:0", so both cases hide the
        // block. For example, 90 gives "ST 1:30".
        String st = getConvertedHrs(String.valueOf(arrTBPendingListWeekWise.get(position).getSt()));

        if(!st.equals("0:0")){
            holder.llSt.setVisibility(View.VISIBLE);

            holder.tvStView.setText("ST "+getConvertedHrs(String.valueOf(arrTBPendingListWeekWise.get(position).getSt())));
        }else{
            holder.llSt.setVisibility(View.GONE);
        }

        // Double time uses the same rule as ST, so its block is hidden for null or zero minutes.
        String dt = getConvertedHrs(String.valueOf(arrTBPendingListWeekWise.get(position).getDt()));

        if(!dt.equals("0:0")){
            holder.llDt.setVisibility(View.VISIBLE);

            holder.tvDtView.setText("DT "+getConvertedHrs(String.valueOf(arrTBPendingListWeekWise.get(position).getDt())));
        }else{
            holder.llDt.setVisibility(View.GONE);
        }

        // The overtime block follows the same "0:0" visibility rule.
        String ot = getConvertedHrs(String.valueOf(arrTBPendingListWeekWise.get(position).getOt()));

        if(!ot.equals("0:0")){
            holder.llOt.setVisibility(View.VISIBLE);

            holder.tvOtView.setText("OT "+getConvertedHrs(String.valueOf(arrTBPendingListWeekWise.get(position).getOt())));
        }else{
            holder.llOt.setVisibility(View.GONE);
        }

        // The TT block follows the same "0:0" visibility rule.
        String tt = getConvertedHrs(String.valueOf(arrTBPendingListWeekWise.get(position).getTt()));

        if(!tt.equals("0:0")){
            holder.llTt.setVisibility(View.VISIBLE);
            holder.tvTtView.setText("TT "+getConvertedHrs(String.valueOf(arrTBPendingListWeekWise.get(position).getTt())));
        }else{
            holder.llTt.setVisibility(View.GONE);
        }


    }



    /**
     * Looks up and caches the row's child views once, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvDateView,tvShiftView,tvCommentsView,tvStView,tvOtView,tvDtView,tvTtView;

        LinearLayout llSt,llOt,llDt,llTt,llfirtsRow,llSecondRow,llThirdShiftRow,llFourthCommentRow;

        CheckBox chkBookingWeekWiseId;

        public MyViewHolder(View itemView, final int perform) {
            super(itemView);
            this.tvStView = itemView.findViewById(R.id.tvStView);
            this.tvDtView = itemView.findViewById(R.id.tvDtView);
            this.tvOtView = itemView.findViewById(R.id.tvOtView);
            this.tvTtView = itemView.findViewById(R.id.tvTtView);
            this.tvDateView = itemView.findViewById(R.id.tvDateView);
            this.tvShiftView = itemView.findViewById(R.id.tvShiftView);
            this.tvCommentsView = itemView.findViewById(R.id.tvCommentsView);
            // The selected state lets a TextView whose layout sets marquee ellipsizing scroll long
            // comments.
            tvCommentsView.setSelected(true);

            this.llSt= itemView.findViewById(R.id.llSt);
            this.llOt= itemView.findViewById(R.id.llOt);
            this.llDt= itemView.findViewById(R.id.llDt);
            this.llTt= itemView.findViewById(R.id.llTt);
            this.llThirdShiftRow= itemView.findViewById(R.id.llThirdShiftRow);
            this.llFourthCommentRow= itemView.findViewById(R.id.llFourthCommentRow);

            this.llfirtsRow= itemView.findViewById(R.id.llfirtsRow);
            this.llSecondRow= itemView.findViewById(R.id.llSecondRow);

            this.chkBookingWeekWiseId= itemView.findViewById(R.id.chkBookingWeekWiseId);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();


            switch (view.getId()) {




                case R.id.llTimeApprvlApprove:
                    Boolean approve= Config.IPMS_TRUE;
                    break;

                case R.id.llTimeApprvlSendback:
                    Boolean targetWeek= Config.IPMS_FALSE;
                    break;


            }

        }


    }

    /**
     * Sets every element's flag, then reports a single "addAll" rather than one "add" per row.
     * notifyDataSetChanged rebinds each checkbox from the new flags. Because binding clears the
     * listener before setChecked, the rebind fires no per-row callbacks.
     */
    public void checkAll() {
        for (int j = 0; j < arrTBPendingListWeekWise.size(); j++) {
            arrTBPendingListWeekWise.get(j).setSelected(true);
        }
        // The position argument is the pos field, which this class never assigns, so it is 0.
        mInterface.OnCheck(arrTBPendingListWeekWise, "addAll",
                pos);
        notifyDataSetChanged();
    }

    /**
     * Mirrors checkAll: clears every flag, reports "removeAll", then rebinds.
     */
    public void unCheckAll() {
        for (int j = 0; j < arrTBPendingListWeekWise.size(); j++) {
            arrTBPendingListWeekWise.get(j).setSelected(false);
        }
        mInterface.OnCheck(arrTBPendingListWeekWise, "removeAll",
                pos);
        notifyDataSetChanged();
    }

    /**
     * Read only as the position argument of the "addAll" and "removeAll" callbacks.
     */
    int pos;
    // Converts a minute count into "hours:minutes"
    private String getConvertedHrs(String inputHrs){
        String convertedTime = "";
        String Hr;
        String MIn;

        // The literal "null" maps to "0:0". Otherwise the minutes are split with / and %, without
        // zero-padding: 125 gives "2:5" and 0 gives "0:0". That unpadded zero form is what callers
        // compare against. Text that is not an integer makes parseInt throw NumberFormatException.
        if(!inputHrs.equals("null")){
            int time= Integer.parseInt(inputHrs);
            Hr = String.valueOf(time / 60);
            MIn = String.valueOf(time % 60);
            convertedTime = Hr +":"+MIn;
        }else{
            convertedTime = "0:0";
        }
        return convertedTime;
    }

    private String getFormatedDate(String actualDate){

        // Splits on "-" and joins the first three parts in reverse order with spaces, so
        // yyyy-MM-dd becomes "dd MM yyyy". Any parts after the third are ignored. Fewer than three
        // parts throws ArrayIndexOutOfBoundsException.
        String[] a = actualDate.split("-");

        String revrsDate = a[2]+" "+a[1]+" "+a[0];

        return  revrsDate;

    }

}
