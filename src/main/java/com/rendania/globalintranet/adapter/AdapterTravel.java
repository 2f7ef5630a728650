/*
 * Lists travel records. Each row shows the employee name and number, departure and arrival dates,
 * trip type, source, destination, cost object, reason and a formatted total with its currency.
 * Binding reads the record at the holder's adapter position and swaps empty fields for "not
 * available" texts. A row tap goes to Utility.RecyclerClick with the layout position, but only
 * when the network is available; otherwise a toast shows the no-network message.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.travel_resp_new.Result;
import com.rendania.globalintranet.utility.Utility;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

public class AdapterTravel extends RecyclerView.Adapter<AdapterTravel.MyViewHolder> {

    private Context mContext;
    View itemView;
    private LayoutInflater inflater = null;
    private List<Result> listData;
    Utility.RecyclerClick mRecyclerClick;

    public AdapterTravel(Context mContext, int resource, List<Result> listData, Utility.RecyclerClick mRecyclerClick) {
        this.mContext = mContext;
        this.listData = listData;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mRecyclerClick = mRecyclerClick;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTravelEmpName, tvTravelSource, tvTravelDestination, tvTravelFromDate, tvTraveltripType, tvCostObject, tvSummaryTotalCostt, tvSummaryReason, tvTravelToDate;


        public MyViewHolder(View view, int index) {
            super(view);

            tvTravelEmpName = view.findViewById(R.id.tvTravelEmpName);
            // A selected TextView is what lets a marquee ellipsize scroll, if the layout sets that
            // mode; the same call is repeated for each field below.
            tvTravelEmpName.setSelected(true);

            tvTravelSource = view.findViewById(R.id.tvTravelSource);
            tvTravelSource.setSelected(true);

            tvTravelDestination = view.findViewById(R.id.tvTravelDestination);
            tvTravelDestination.setSelected(true);
            tvTravelFromDate = view.findViewById(R.id.tvTravelFromDate);
            tvTravelFromDate.setSelected(true);
            tvTravelToDate = view.findViewById(R.id.tvTravelToDate);
            tvTravelToDate.setSelected(true);
            tvTraveltripType = view.findViewById(R.id.tvTraveltripType);
            tvTraveltripType.setSelected(true);
            tvCostObject = view.findViewById(R.id.tvCostObject);
            tvCostObject.setSelected(true);
            tvSummaryTotalCostt = view.findViewById(R.id.tvSummaryTotalCostt);
            tvSummaryTotalCostt.setSelected(true);
            tvSummaryReason = view.findViewById(R.id.tvSummaryReason);
            tvSummaryReason.setSelected(true);

            // The holder listens on the whole row, so a tap anywhere on the row counts as a click.
            view.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {

            // The tap is not forwarded while offline, so the receiver is only called when a
            // network is present.
            if (Utility.isNetworkAvailable(mContext)) {
                mRecyclerClick.recyclerViewClicked(view, getLayoutPosition());
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.NoNetworkMsg), Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_travel, parent, false);

        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String costctTxt, costctValue;
        // The bound data is read at the holder's current adapter position rather than at the
        // position argument.
        int pos = holder.getAdapterPosition();
        holder.tvTravelEmpName.setText(listData.get(pos).getEname() + "  (" + listData.get(pos).getPernr() + ")");

       // A departure date that is empty after trimming shows NotAvlbl; otherwise the untrimmed
       // value is shown.
       String tripDateChk = listData.get(pos).getDep_date_char().trim();
        if (tripDateChk.isEmpty() || tripDateChk.equals("") || Objects.equals(tripDateChk, "")) {
            holder.tvTravelFromDate.setText(R.string.NotAvlbl);
        } else {
            holder.tvTravelFromDate.setText(listData.get(pos).getDep_date_char());
        }


        // An empty cost-center text, or the literal text "null", counts as missing and becomes a
        // Java null.
        String txtChk = listData.get(pos).getCostcenterTxt().trim();
        if (txtChk.isEmpty() || txtChk.equals("") || Objects.equals(txtChk, "null")) {
            costctTxt = null;
        } else {
            costctTxt = listData.get(pos).getCostcenterTxt();
        }

        // The cost-center code uses the same rule. When present, it is wrapped as " (code)" with a
        // leading space.
        String valueChk = listData.get(pos).getCostcenter().trim();
        if (valueChk.isEmpty() || valueChk.equals("") || Objects.equals(valueChk, "null")) {
            costctValue = null;
        } else {
            costctValue = " (" + listData.get(pos).getCostcenter() + ")";
        }

        // For example, text "Sales" with code "1000" gives "Sales (1000)". The code alone gives "
        // (1000)", keeping the leading space. Neither gives NotAvlbl.
        if (costctTxt!=null && costctValue!=null) {
            holder.tvCostObject.setText(costctTxt + costctValue);
        } else if (costctTxt!=null) {
            holder.tvCostObject.setText(costctTxt);
        } else if (costctValue!=null) {
            holder.tvCostObject.setText(costctValue);
        } else {
            holder.tvCostObject.setText(R.string.NotAvlbl);
        }

        // The arrival date and trip type are shown as given, without the empty check used for the
        // departure date.
        holder.tvTravelToDate.setText(listData.get(pos).getARR_DATE_CHAR());

        holder.tvTraveltripType.setText(listData.get(pos).getTRIPTYP());

        // Only null or an exact empty string shows DetailsNotAvailable; a value of only spaces is
        // shown as is.
        String strSource = listData.get(pos).getSource();
        if (strSource != null && !Objects.equals(strSource, "")) {

            holder.tvTravelSource.setText(listData.get(pos).getSource());

        } else {
            holder.tvTravelSource.setText(R.string.DetailsNotAvailable);

        }

        String strDest = listData.get(pos).getDestination();
        if (strDest != null && !Objects.equals(strDest, "")) {

            holder.tvTravelDestination.setText(strDest);

        } else {
            holder.tvTravelDestination.setText(R.string.DetailsNotAvailable);

        }

        // The reason field on the row shows the record's customer value.
        holder.tvSummaryReason.setText(listData.get(pos).getCustomer());

        String totalCost = listData.get(pos).getTripTotal();

        // A non-numeric total makes parseDouble throw. "#,##0.00" turns 1234.5 into "1,234.50" and
        // 0.5 into "0.50". Zero or negative totals show "0.00" followed by
        // the currency.
        if (totalCost != null && !totalCost.isEmpty()) {
            double doubleTotalCost = Double.parseDouble(totalCost);
            if (doubleTotalCost > 0) {
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
                totalCost = formatter.format(doubleTotalCost);
                holder.tvSummaryTotalCostt.setText(totalCost + " " + listData.get(pos).getCurrency());

            } else {
                holder.tvSummaryTotalCostt.setText("0.00 " + listData.get(pos).getCurrency());
            }
        } else {
            // A null or empty total shows this literal text rather than a string resource.
            holder.tvSummaryTotalCostt.setText("Not Available");
        }


    }


}
