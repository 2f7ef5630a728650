/*
 * Binds each leave-type record to a row showing its rule name, validity period, a donut chart of
 * pending, approved and balance amounts, and an Apply area. onCreateViewHolder inflates the row,
 * MyViewHolder caches its views and forwards clicks on the apply area to the Utility.RecyclerClick
 * callback, and onBindViewHolder fills the text, calls setDonutView and then sets Apply's
 * visibility from the first preceding leave entry. The chart objects and pos are adapter fields
 * that each bind overwrites, so they only reflect the row bound most recently.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.ipms_Leave_types.OwnArray;
import com.rendania.globalintranet.response.ipms.ipms_Leave_types.PrecedingLeaveModelList;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class AdapterLeaveDashboard extends RecyclerView.Adapter<AdapterLeaveDashboard.MyViewHolder> {

    private Context mContext;
    private List<OwnArray> arrResult ;
    private LayoutInflater inflater = null;
    View itemView;
    int pos;
    /**
     * Colors go to the slices in entry order: index 0 pending, 1 approved, 2 balance.
     */
    public static final int[] ChartColors = new int[] { Color.rgb(234,143,48), Color.rgb(158,158,158), Color.rgb(34,168,158)};
    PieDataSet pieDataSet ;
    PieData pieData ;
    ArrayList<String> PieEntryLabels ;
    ArrayList<Entry> entries;


    AppPreference appPreference;

    Utility.RecyclerClick mRecyclerClick;

    /**
     * The position argument is not stored; listData is kept as given and read on every bind, and
     * getItemCount needs it to be non-null.
     */
    public AdapterLeaveDashboard(Context context, int position, List<OwnArray> listData, Utility.RecyclerClick recyclerClick) {
        this.mContext = context;
        arrResult = listData;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);

        this.mRecyclerClick = recyclerClick;

    }


    @Override
    public int getItemCount() {
        return arrResult.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public AdapterLeaveDashboard.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leavedashboard_ipms, parent, false);

        return new AdapterLeaveDashboard.MyViewHolder(itemView,viewType);
    }

    // Values may come as "h:mm"; the colon is turned into a decimal point before parsing.
    private void setDonutView(MyViewHolder holder, int i) {
        entries = new ArrayList<>();
        PieEntryLabels = new ArrayList<String>();


        // Each of the three values must be a non-null numeric string: null fails at contains and a
        // non-numeric value makes Float.valueOf throw, ending the bind. For example "7:30" becomes
        // 7.3 and the label reads "Pending 7.3".
        String leavesInProcess1 = arrResult.get(i).getLeavesInProcess();
        if(leavesInProcess1.contains(":")) {
            // The second argument is the x index that pairs this value with label 0 in
            // PieEntryLabels; BarEntry is accepted here because it is a kind of Entry.
            entries.add(new BarEntry(Float.valueOf(leavesInProcess1.replace(":", ".")), 0));
            holder.tv_PendingLeaves.setText("Pending " + Float.valueOf((leavesInProcess1.replace(":", "."))));
        }else {
            entries.add(new BarEntry(Float.valueOf(leavesInProcess1), 0));
            holder.tv_PendingLeaves.setText("Pending " + Float.valueOf((leavesInProcess1)));
        }
        PieEntryLabels.add(mContext.getResources().getString(R.string.ApprovalPending));


        String leavesApproved = arrResult.get(i).getLeavesConsumed();
        if(leavesApproved.contains(":")) {
            entries.add(new BarEntry(Float.valueOf(leavesApproved.replace(":", ".")), 1));
            holder.tv_ApprovedLeaves.setText("Approved " + Float.valueOf((leavesApproved.replace(":", "."))));
        }else {
            entries.add(new BarEntry(Float.valueOf(leavesApproved), 1));
            holder.tv_ApprovedLeaves.setText("Approved " + Float.valueOf((leavesApproved)));
        }
        PieEntryLabels.add(mContext.getResources().getString(R.string.ApprovedLeave));


        String BalanceLeave = arrResult.get(i).getLeavesPending();
        if(BalanceLeave.contains(":")){
            entries.add(new BarEntry(Float.valueOf(BalanceLeave.replace(":",".")), 2));
            holder.tv_LeavecurrentBalance.setText("Balance " + Float.valueOf(BalanceLeave.replace(":",".")));
        }else {
            entries.add(new BarEntry(Float.valueOf(arrResult.get(i).getLeavesPending()), 2));
            holder.tv_LeavecurrentBalance.setText("Balance " + Float.valueOf((BalanceLeave)));
        }
        PieEntryLabels.add(mContext.getResources().getString(R.string.Balance));



        pieDataSet = new PieDataSet(entries, "");
        // Labels and entries are matched by index, so both lists must be built in the same order;
        // the labels are never drawn because slice text and the legend are switched off.
        pieData = new PieData(PieEntryLabels, pieDataSet);
        pieDataSet.setColors(ChartColors);

        holder.pieChart1.setDescription("");
        holder.pieChart1.setDrawSliceText(false);
        pieData.setDrawValues(false);

        holder.pieChart1.getLegend().setEnabled(false);
        // The total is shown exactly as received, without the colon conversion the three slices
        // get.
        holder.pieChart1.setCenterText(arrResult.get(i).getTotalLeave());
        holder.pieChart1.setCenterTextColor(mContext.getResources().getColor(R.color.colorblack));
        pieData.setValueTextColor(mContext.getResources().getColor(R.color.colorWhite));
        holder.pieChart1.setData(pieData);

        // The 3000 ms animation runs again each time a row is bound, including when a recycled row
        // is rebound on scroll.
        holder.pieChart1.animateY(3000);


    }

    @Override
    public void onBindViewHolder(final AdapterLeaveDashboard.MyViewHolder holder, int position) {

        // The holder's adapter position is used instead of the position argument, and it is also
        // kept in the field pos.
        int poss = holder.getAdapterPosition();
        pos = poss;

        String LeaveName = arrResult.get(pos).getLeaveRuleName();

        holder.tv_LeaveName.setText(LeaveName);
        String Leave_ValidityFromDate = arrResult.get(pos).getValidityFromDateString();
        Leave_ValidityFromDate = getFormatedDate(Leave_ValidityFromDate);

        String Leave_ValidityToDate = arrResult.get(pos).getValidityToDateString();
        Leave_ValidityToDate = getFormatedDate(Leave_ValidityToDate);


        holder.tv_LeavePeriodFromToDate.setText(Leave_ValidityFromDate + " - " + Leave_ValidityToDate);

        setDonutView(holder,pos);

        List<PrecedingLeaveModelList> precedingLeaveModelList = arrResult.get(pos).getPrecedingLeaveModelList();

        // Apply is hidden while the first preceding entry still has pending leave above zero, and
        // shown when the preceding list is null or empty.
        if(precedingLeaveModelList != null && !precedingLeaveModelList.isEmpty()) {

            // This value must parse as a float: "1.5" hides Apply, while "0" or a negative value
            // shows it. INVISIBLE keeps the button's space in the row.
            String preceding = precedingLeaveModelList.get(0).getLeavesPending();

            if (Float.valueOf(Float.parseFloat(preceding)) > 0) {
                holder.llBtnApply.setVisibility(View.INVISIBLE);
            } else {
                holder.llBtnApply.setVisibility(View.VISIBLE);
            }

        }else {
            holder.llBtnApply.setVisibility(View.VISIBLE);
        }


    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_LeaveName,tv_LeavePeriodFromToDate,tv_PendingLeaves,tv_ApprovedLeaves,tv_LeavecurrentBalance;
        PieChart pieChart1;
        LinearLayout ll_PiechartRowApply,llBtnApply;


        public MyViewHolder(View view, int viewType) {
            super(view);

            pieChart1 = view.findViewById(R.id.chart1);
            tv_LeaveName = view.findViewById(R.id.tv_LeaveName);
            tv_LeaveName.setSelected(true);
            tv_LeavePeriodFromToDate = view.findViewById(R.id.tv_LeavePeriodFromToDate);
            tv_ApprovedLeaves = view.findViewById(R.id.tv_ApprovedLeaves);
            tv_PendingLeaves = view.findViewById(R.id.tv_PendingLeaves);
            tv_LeavecurrentBalance = view.findViewById(R.id.tv_LeavecurrentBalance);
            ll_PiechartRowApply = view.findViewById(R.id.ll_PiechartRowApply);
            llBtnApply = view.findViewById(R.id.llBtnApply);

            // Only the apply area is clickable; the callback gets the clicked view and the row's
            // layout position.
            ll_PiechartRowApply.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            mRecyclerClick.recyclerViewClicked(v, getLayoutPosition());

        }

    }

    /**
     * Splits on dashes and joins the first three parts in reverse order with spaces, so
     * "YYYY-MM-DD" becomes "DD MM YYYY". Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and parts after the third are dropped.
     */
    private String getFormatedDate(String validityDate) {
        String arrDate[] = validityDate.split("-");
        validityDate = arrDate[2] + " " + arrDate[1] + " " + arrDate[0];

        return validityDate;
    }
}
