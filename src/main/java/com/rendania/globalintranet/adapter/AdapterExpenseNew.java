/*
 * Shows one row per reimbursement Result in a RecyclerView, each row inflated from row_expense.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its eight text views once and
 * registers itself as the row's click listener. onBindViewHolder then fills those views from the
 * Result at the bound position, formatting the trip total and the reimbursement sum as money with
 * the currency appended. A tap goes back to the Utility.RecyclerClick given to the constructor
 * together with the row's layout position, so the caller maps it into the same list it passed in.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.emp_expense.Result;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.text.DecimalFormat;
import java.util.List;

/**
 * <h1>AdapterExpenseNew</h1>
 * <p>
 * This AdapterExpenseNew is used to display employee reimbursement details.
 * </p>
 */
public class AdapterExpenseNew extends RecyclerView.Adapter<AdapterExpenseNew.MyViewHolder> {
    private Context mContext;
    /**
     * The constructor stores the caller's list reference as given, so after changing that list the
     * caller must call a notify method to keep getItemCount and the bound rows in step.
     */
    private List<Result> listData;
    Utility.RecyclerClick mRecyclerClick;
    AppPreference appPreference;
    View itemView;
    private LayoutInflater inflater = null;


    public AdapterExpenseNew(Context context, int resource, List<Result> listData, Utility.RecyclerClick recyclerClick ) {
        this.mContext = context;
        this.listData = listData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);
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

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row layout parameters
        // from the RecyclerView and leaves attaching the row to the RecyclerView itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expense, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Rows are read at the bound position argument.
        int posi = position;
        Result item = listData.get(posi);

        //bind TextView and set data to particular views
        holder.tvExpenseEmpName.setText(listData.get(posi).getEname()+ " (" + listData.get(posi).getPernr() + ")");
        String tripTotal = listData.get(posi).getTripTotal();

        // A null or empty total shows Not Available; any other value must parse as a double,
        // because parseDouble throws on non-numeric text.
        if (tripTotal != null && !tripTotal.isEmpty()) {
            double TripTotal = Double.parseDouble(tripTotal);
            if (TripTotal > 0) {
                // The pattern groups thousands and keeps exactly two decimals, so "1234.5" becomes
                // "1,234.50", and a space and the currency are then appended.
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
                String TotalTripCost = formatter.format(TripTotal);

                holder.tvExpesneTotalTripCost.setText(TotalTripCost + " " + listData.get(posi).getCurrency());

            } else {
                // Zero and negative totals both end up here, so "-12" is shown as 0.00 with the
                // currency rather than as a negative amount.
                holder.tvExpesneTotalTripCost.setText("0.00"+" "+listData.get(posi).getCurrency());
            }
        } else {
            holder.tvExpesneTotalTripCost.setText("Not Available");
        }

        holder.tvExpenseFromDate.setText(listData.get(posi).getDep_date_char());
        holder.tvExpenseToDate.setText(listData.get(posi).getARR_DATE_CHAR());
        holder.tvExpenseTravelType.setText(listData.get(posi).getTRIPTYP());

        String sumReimbu = listData.get(posi).getSumReimbu();

        // This follows the same three-way rule as the trip total: a missing value shows Not
        // Available, a positive value gets grouping and two decimals, and zero or below shows 0.00
        // with the currency.
        if (sumReimbu != null && !sumReimbu.isEmpty()) {
            double sumReimbursement = Double.parseDouble(sumReimbu);
            if (sumReimbursement > 0) {
                DecimalFormat formatter = new DecimalFormat("#,##0.00");
                String totalReimbur = formatter.format(sumReimbursement);

                holder.tvsummaryReimbursement.setText(totalReimbur + " " + listData.get(posi).getCurrency());
            } else {

                holder.tvsummaryReimbursement.setText("0.00"+" "+listData.get(posi).getCurrency());
            }
        } else {
            holder.tvsummaryReimbursement.setText("Not Available");
        }

        holder.tvTravelCountry.setText(listData.get(posi).getCountry());
        // The cost center text comes first and its code follows in parentheses.
        holder.tvCostObject.setText(listData.get(posi).getCostcenterTxt()+" (" + listData.get(posi).getCostcenter() + ")");
    }


    /**
     * This MyViewHolder is used to bind all views of an expense row and forward item clicks
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These views are looked up once per holder and reused each time the row is rebound to
         * another Result.
         */
        TextView tvExpenseEmpName,tvExpenseFromDate,tvExpenseToDate,tvExpenseTravelType,
                tvExpesneTotalTripCost,tvsummaryReimbursement,tvTravelCountry,tvCostObject;

        public MyViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            //bind views by using id and set click listener to items
            tvExpenseEmpName = itemView.findViewById(R.id.tvExpenseEmpName);
            tvExpenseFromDate = itemView.findViewById(R.id.tvExpenseFromDate);
            tvExpenseToDate = itemView.findViewById(R.id.tvExpenseToDate);
            tvExpenseTravelType = itemView.findViewById(R.id.tvExpenseTravelType);
            tvExpesneTotalTripCost = itemView.findViewById(R.id.tvExpesneTotalTripCost);
            tvsummaryReimbursement = itemView.findViewById(R.id.tvsummaryReimbursement);
            tvTravelCountry = itemView.findViewById(R.id.tvTravelCountry);
            tvCostObject = itemView.findViewById(R.id.tvCostObject);
            itemView.setOnClickListener(this);
        }


        //This method is used to set on click listener
        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's index in the latest layout, which matches the list
            // index only while the list is unchanged since that layout.
            mRecyclerClick.recyclerViewClicked(v, getLayoutPosition());
        }
    }

}
