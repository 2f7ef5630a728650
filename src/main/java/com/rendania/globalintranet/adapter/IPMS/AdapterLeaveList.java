/*
 * Shows each leave application as a row with approver, leave type and status, date range with day
 * count, and a delete icon. onBindViewHolder formats today as yyyy-MMM-dd and compares it with the
 * row's from and to display dates through dateCompare and dateCompare1, then combines those
 * results with the status to decide whether delete is visible. Tapping delete sends the row's
 * leave ID and an empty JSONArray to the RowLeaveApprovalBtnClick callback. getFormatedDate
 * reorders the display dates only for showing them.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.ipmsLeaveList.OwnArray;
import com.rendania.globalintranet.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class AdapterLeaveList extends RecyclerView.Adapter<AdapterLeaveList.MyViewHolder> {

    private Context mContext;
    private List<OwnArray> listData;
    private LayoutInflater inflater = null;
    View itemView;


    Utility.RowLeaveApprovalBtnClick mRecyclerClick;

    /**
     * The position argument is not stored, and the list is kept as given.
     */
    public AdapterLeaveList(Context context, int position, List<OwnArray> arrResult, Utility.RowLeaveApprovalBtnClick recyclerClick) {
        this.mContext = context;
        listData = arrResult;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mRecyclerClick = recyclerClick;

    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public AdapterLeaveList.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leave_list, parent, false);

        return new AdapterLeaveList.MyViewHolder(itemView,viewType);
    }

    private String getFormatedDate(String validityDate) {
        String arrDate[] = validityDate.split("-");
        validityDate = arrDate[2] + " " + arrDate[1] + " " + arrDate[0];

        return validityDate;
    }

    @Override
    public void onBindViewHolder(final AdapterLeaveList.MyViewHolder holder, int position) {


        Calendar calendar = Calendar.getInstance();
        // Today is formatted with the same pattern and locale that the compare methods parse with.
        // The display dates must follow this pattern too, including the English month
        // abbreviations.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);

        String CurrentDateTime = dateFormat.format(calendar.getTime());

        String fromDate = listData.get(position).getFromDisplayDate();

        String toDate = listData.get(position).getToDisplayDate();

        // result is "YES" when today falls strictly before the from date and "NO" otherwise;
        // result1 is "YES" when today is on or before the to date. Either one is empty if a date
        // fails to parse, and then no Approved branch matches.
        String result = dateCompare(CurrentDateTime, fromDate);
        String result1 = dateCompare1(CurrentDateTime, toDate);


        // Delete is offered for pending leaves and for approved leaves that have not ended yet
        if (listData.get(position).getStatus().equals("Pending")) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        else if (result.equalsIgnoreCase("Yes") && listData.get(position).getStatus().equals("Approved")) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        else if (result.equalsIgnoreCase("No") && result1.equalsIgnoreCase("Yes") && listData.get(position).getStatus().equals("Approved")) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
     else {
            holder.ivDelete.setVisibility(View.INVISIBLE);
        }

        holder.tvApproverName.setText(listData.get(position).getApproverName());

        String From = listData.get(position).getFromDisplayDate();

        String To = listData.get(position).getToDisplayDate();

        // The yyyy-MMM-dd display dates become "dd MMM yyyy" for the row.
        From = getFormatedDate(From);
        To = getFormatedDate(To);

        holder.tvLeaveType.setText(listData.get(position).getLeaveType() + " | "+ listData.get(position).getStatus());
        // The leave count goes in parentheses after the range.
        holder.tvFromToDate.setText(From + "  To " + To + " (" + listData.get(position).getLeaveCountForApproval() + ")");

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvApproverName,tvFromToDate,tvLeaveType;
        ImageView ivDelete;


        public MyViewHolder(View view, int viewType) {
            super(view);


            tvApproverName = view.findViewById(R.id.tvApproverName);
            tvFromToDate = view.findViewById(R.id.tvFromToDate);
            tvLeaveType = view.findViewById(R.id.tvLeaveType);
            ivDelete = view.findViewById(R.id.ivDelete);
            ivDelete.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.ivDelete) {

                // The callback receives the clicked view, the row's layout position, an empty
                // array and that row's leave ID.
                String strResult = listData.get(getLayoutPosition()).getLeaveID();
                JSONArray array = new JSONArray();

                mRecyclerClick.recyclerViewClicked(v, getLayoutPosition(),array,strResult);
            }

        }
    }


    /**
     * Both strings are parsed with the yyyy-MMM-dd pattern and English month names. The result is
     * "YES" only when startDate is strictly earlier; a same-day pair gives "NO", and a parse
     * failure is printed and returns "".
     */
    private String dateCompare(String startDate, String endDate) {
        String str = "";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);

            String dateBefore = startDate;

            String dateAfter = endDate;

                Date date1 = sdf.parse(dateBefore);

                Date date2 = sdf.parse(dateAfter);

                if (date1.before(date2)) {
                    str = "YES";
                } else {
                    str = "NO";
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * Same parsing as dateCompare, but equal dates also give "YES", so the result means startDate
     * is not after endDate. Because the pattern has no time, both parse to midnight, and equal
     * days compare equal.
     */
    private String dateCompare1(String startDate, String endDate) {
        String str = "";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);

            String dateBefore = startDate;

            String dateAfter = endDate;

                Date date1 = sdf.parse(dateBefore);

                Date date2 = sdf.parse(dateAfter);

                if (date1.equals(date2)) {
                    str = "YES";

                 } else if (date1.before(date2)) {
                    str = "YES";
                } else {
                    str = "NO";
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

}
