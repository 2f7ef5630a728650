/*
 * Shows a list of type/value pairs as simple rows, with the value in tvVal and the label in
 * tvType. AdapterTimeBookingDetails builds one of these per booking row for its nested horizontal
 * list. The list is kept by reference, and its size is the row count.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.model.ModelTimeBooking;

import java.util.ArrayList;

public class AdapterTimeBookingInsideRecycler extends RecyclerView.Adapter<AdapterTimeBookingInsideRecycler.MyViewHolder> {
    Context context;
    private ArrayList<ModelTimeBooking> arrSearchData;

    public AdapterTimeBookingInsideRecycler(Context context, ArrayList<ModelTimeBooking> arrSearchData) {
        this.arrSearchData = arrSearchData;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_recyclerview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,
                                 final int listPosition) {
        // Both texts come straight from the model with no formatting. The filtering of zero values
        // happens in the outer adapter before this list is built.
        holder.tvVal.setText(arrSearchData.get(listPosition).getTestVal());
        holder.tvType.setText(arrSearchData.get(listPosition).getTestType());
    }

    @Override
    public int getItemCount() {

        return arrSearchData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVal, tvType;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvVal = itemView.findViewById(R.id.tvVal);
            this.tvType = itemView.findViewById(R.id.tvType);
        }
    }

}
