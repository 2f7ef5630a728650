/*
 * Shows additional booking requests in a RecyclerView, with one row per OwnArray item from the
 * list passed in. onCreateViewHolder inflates a row, and MyViewHolder looks up its text views.
 * onBindViewHolder then fills them from the item at that position. It turns the from and to date
 * strings into day month year order and the booked minutes into an hours:minutes string. Comments
 * and approver name fall back to the NotAvlbl string resource when they are null.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.IPMSAdditionalBookingRequestList.OwnArray;
import com.rendania.globalintranet.utility.Utility;

import java.util.List;

public class AdapterAdditionalBookingRequestList extends RecyclerView.Adapter<AdapterAdditionalBookingRequestList.MyViewHolder> {

    View itemView;
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * The caller's list is kept as given, so the row count follows its current size, and changes
     * to it show once the adapter is notified.
     */
    private List<OwnArray> listData;
    Utility.RowAdditionlBokingRequestListClick mRecyclerClick;
    public AdapterAdditionalBookingRequestList(Context context, int textViewResourceId, List<OwnArray> objects, Utility.RowAdditionlBokingRequestListClick recyclerViewClick)
    {
        mContext = context;
        listData = objects;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mRecyclerClick = recyclerViewClick;
    }

    public int getItemCount() {
        return listData.size();

    }
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_additional_booking_request_list, parent, false);
        return new MyViewHolder(itemView, viewType);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Type and status share one line, separated by " | "; a null value appears as the text
        // "null" through string concatenation.
        holder.tvGetReqTypeAndStatus.setText(listData.get(position).getRequestType() + " | " + listData.get(position).getStatus());

        String fromDate = getFormatedDate(listData.get(position).getFromDateString());
        String toDate = getFormatedDate(listData.get(position).getToDateString());
        holder.tvFromToDate.setText(fromDate + "  To " + toDate);

        if (String.valueOf(listData.get(position).getAdditonalBookingMinutes()) != null) {
            // The minutes value goes through String.valueOf and then back through
            // Integer.parseInt, so getConvertedHrs receives a decimal string such as "135".
            String strHrsMin = getConvertedHrs(String.valueOf(listData.get(position).getAdditonalBookingMinutes()));
            if(strHrsMin.length() == 1){
                strHrsMin = "0"+strHrsMin;
            }
            holder.tvBookingHrs.setText(strHrsMin);
        } else {
            holder.tvBookingHrs.setText((R.string.NotAvlbl));
        }

        if (listData.get(position).getComments() != null) {
            holder.tvRemarks.setText(listData.get(position).getComments());
        } else {
            holder.tvRemarks.setText((R.string.NotAvlbl));
        }

        if (listData.get(position).getApproverName() != null) {
            holder.tvApproverName.setText(listData.get(position).getApproverName());
        } else {
            holder.tvApproverName.setText((R.string.NotAvlbl));
        }
    }

    /**
     * Splits on "-" and reverses the three parts with spaces between them, so "A-B-C" becomes "C B
     * A". Input with fewer than three parts throws ArrayIndexOutOfBoundsException during binding,
     * and null input throws NullPointerException.
     */
    private String getFormatedDate(String getDate) {
        String[] dateSplit = getDate.split("-");
        String fromDate = dateSplit[2] + " " + dateSplit[1] + " " + dateSplit[0];
        return fromDate;
    }
    /**
     * Integer division gives whole hours and the remainder gives minutes, each padded to two
     * digits. For example 135 gives 2 and 15, so "02:15", and 605 gives "10:05". Hours of three
     * digits or more are kept as they are, so 6000 gives "100:00".
     */
    private String getConvertedHrs(String strMin) {
        StringBuilder sb = new StringBuilder();
        int totalMin = Integer.parseInt(strMin);
        int hrs = totalMin / 60;
        int mins = totalMin % 60;
        String strHrs = String.valueOf(hrs);
        if (strHrs.length() == 1) {
            strHrs = "0" + hrs;
        }
        sb.append(strHrs);
        sb.append(":");
        sb.append(String.format("%02d", mins));
        return sb.toString();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvGetReqTypeAndStatus, tvFromToDate, tvBookingHrs, tvRemarks, tvApproverName;
        public MyViewHolder(View v, int viewType) {
            super(v);
            tvGetReqTypeAndStatus = v.findViewById(R.id.tvGetReqTypeAndStatus);
            // setSelected(true) on each text view lets a TextView set up for marquee scrolling
            // scroll text that is too long to fit.
            tvGetReqTypeAndStatus.setSelected(true);
            tvFromToDate = v.findViewById(R.id.tvFromToDate);
            tvFromToDate.setSelected(true);
            tvBookingHrs = v.findViewById(R.id.tvBookingHrs);
            tvBookingHrs.setSelected(true);
            tvRemarks = v.findViewById(R.id.tvRemarks);
            tvRemarks.setSelected(true);
            tvApproverName = v.findViewById(R.id.tvApproverName);
            tvApproverName.setSelected(true);

            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            switch (view.getId())
            {

            }
        }
    }


}
