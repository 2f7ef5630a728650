/*
 * Lists assignees who have time pending approval. Each row shows initials built from the name, the
 * full name, and the pending minutes formatted as HH:MM. Each row's checkbox writes isSelected
 * into the caller's list and reports "add" or "remove" through MyInterface. checkAll and
 * unCheckAll set every flag, report "addAll" or "removeAll", and rebind. A tap on a row goes to
 * the Utility.RecyclerClick callback with the row's layout position.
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
import com.rendania.globalintranet.response.ipms.tb_summary.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflation uses the fixed row_tb_approval_ipms layout; the row_layout constructor argument is not
 * read.
 */
public class AdapterTimeBookingApprovalIpms extends RecyclerView.Adapter<AdapterTimeBookingApprovalIpms.MyViewHolder> {

    private Context mContext;

    View itemView;

    private LayoutInflater inflater = null;

    /**
     * Overwritten on each bind, so it holds the most recently bound row, not a selected or tapped
     * one.
     */
    int myPos;

    AppPreference appPreference;

    Utility.RecyclerClick mRecyclerClick;

    /**
     * The constructor replaces the initial empty list with the caller's list. Selection flags are
     * written into that shared object.
     */
    public List<OwnArray> listData = new ArrayList<>();


    public AdapterTimeBookingApprovalIpms(Context mContext, int row_layout, List<OwnArray> listData, Utility.RecyclerClick mRecyclerClick, MyInterface mListener) {

        this.mContext = mContext;
        this.listData = listData;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);
        this.mRecyclerClick = mRecyclerClick;
        this.mInterface = mListener;

    }

    /**
     * The callback receives the whole list, one of the actions "add", "remove", "addAll" or
     * "removeAll", and a position.
     */
    public interface MyInterface {
        public void OnCheck(List<OwnArray> listData,
                            String action, int position);
    }
    MyInterface mInterface;

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int perform) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tb_approval_ipms, parent, false);
        return new MyViewHolder(itemView, perform);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        myPos = position;

        // getAssigneeName() must not be null; see getFirstLetters.
        String nameShort=getFirstLetters(listData.get(position).getAssigneeName());
        nameShort=getFirstLetters(listData.get(position).getAssigneeName());
        holder.tvImgEmpName.setText(nameShort);

        holder.tvAssigneeName.setText(listData.get(position).getAssigneeName());

        // Clearing the recycled checkbox's old listener before setChecked stops it from reporting
        // a change for another row.
        holder.chkBox.setOnCheckedChangeListener(null);
        holder.chkBox.setChecked(listData.get(position)
                .isSelected());
        holder.chkBox.setTag(position);
        holder.chkBox.setChecked(listData.get(position)
                .isSelected());
        // The captured bind-time position is the index updated and reported.
        holder.chkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // The row position and the action "add" or "remove" are reported; the
                        // row's isSelected flag is updated here.
                        listData.get(position).setSelected(isChecked);
                        if (isChecked) {
                            mInterface.OnCheck(listData, "add",
                                    position);
                        } else {
                            mInterface.OnCheck(listData,
                                    "remove", position);
                        }
                    }
                });

        // Whole hours come from division and the remainder is minutes. For example, 125 gives 2
        // and 5, and 755 gives 12 and 35.
        int minutes = listData.get(position).getTotalMinutesPendingForApproval();
        int hours = minutes / 60;
        minutes = minutes % 60;
        hours = hours + Integer.parseInt("0");
        minutes = minutes + Integer.parseInt("0");


        String hrs = "";
        // Only single-digit hours get a leading zero: 2 becomes "02" and 12 stays "12". Larger
        // values keep every digit, so 6000 minutes shows "100:00".
        if (String.valueOf(hours).length() == 1) {
            hrs = "0" + hours;
        } else {
            hrs = String.valueOf(hours);
        }

        // Minutes are always two digits, so 5 becomes "05" and 125 minutes displays "02:05".
        String minute = String.format("%02d", minutes);
        String totalHrs = hrs + ":" + minute;



       holder.tvTotalPendingTime.setText(totalHrs);
    }

    /**
     * Builds initials from the first letter of each space-separated word after removing "." and
     * ",". For example, "A. Bee, Cee" becomes "ABC". The empty words that empty text, a leading
     * space or two spaces in a row leave are skipped.
     */
    public String getFirstLetters(String text) {
        String  str="";
        String str2="";
        str2 = text.replaceAll("[.,]", "");
        String words[] = str2.split(" ");
        for (String word : words){
            if (!word.isEmpty()) {
                str+=word.charAt(0);
            }
        }
        return str;
    }

    /**
     * Read only as the position argument of the "addAll" and "removeAll" callbacks. This class
     * never assigns it, so it is 0.
     */
    int pos;
    public List<OwnArray> selected_usersList = new ArrayList<>();

    /**
     * Caches the row's views and makes the whole row view the click target for mRecyclerClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvImgEmpName,tvAssigneeName,tvTotalPendingTime;
        LinearLayout row_main;
        CheckBox chkBox;

        public MyViewHolder(View itemView, final int perform) {
            super(itemView);
            this.tvImgEmpName = itemView.findViewById(R.id.tvImgEmpName);
            this.tvAssigneeName = itemView.findViewById(R.id.tvAssigneeName);
            tvAssigneeName.setSelected(true);
            this.tvTotalPendingTime = itemView.findViewById(R.id.tvTotalPendingTime);
            this.row_main = itemView.findViewById(R.id.row_main);
            this.chkBox = itemView.findViewById(R.id.chkBox);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the position from the latest layout pass. It can differ from
            // the adapter position while updates are still pending.
            mRecyclerClick.recyclerViewClicked(view, this.getLayoutPosition());
        }

    }



    /**
     * Sets every flag, sends one "addAll", and rebinds. Because binding clears the listener before
     * setChecked, no per-row "add" callbacks fire.
     */
    public void checkAll() {
        for (int j = 0; j < listData.size(); j++) {
            listData.get(j).setSelected(true);
        }
        mInterface.OnCheck(listData, "addAll",
                pos);
        notifyDataSetChanged();
    }

    /**
     * Clears every flag, sends one "removeAll", and rebinds, without per-row "remove" callbacks.
     */
    public void unCheckAll() {
        for (int j = 0; j < listData.size(); j++) {
            listData.get(j).setSelected(false);
        }
        mInterface.OnCheck(listData, "removeAll",
                pos);
        notifyDataSetChanged();
    }
}
