/*
 * Lists compensatory-off credits in a RecyclerView, showing each credit's date and expiry date
 * reversed out of year-month-day order. A tap on a row's Apply view first notifies the
 * CompOffRecycleClick callback with the row's layout position. It then stores the selected
 * credit's ids and the leave name "Compensatory off" in AppPreference.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.IPMSLeaveCompOffResponseData.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.List;

public class AdapterLeaveCompOffNew extends RecyclerView.Adapter<AdapterLeaveCompOffNew.MyViewHolder> {

    View itemView;
    private Context mContext;
    private LayoutInflater inflater = null;
    private List<OwnArray> listData;
    AppPreference appPreference;
    Utility.CompOffRecycleClick mRecyclerClick;

    public AdapterLeaveCompOffNew(Context context, int textViewResourceId, List<OwnArray> objects, Utility.CompOffRecycleClick recyclerViewClick) {
        mContext = context;
        listData = objects;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);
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
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adapter_comp_off_new, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        int positionVal = holder.getAdapterPosition();
        // Split on "-" and joined again in reverse with hyphens, so "A-B-C" shows as "C-B-A"; a
        // null string or one with fewer than three parts throws during binding.
        String[] compOffApplyDate = listData.get(positionVal).getCompOffForDateString().split("-");
        String compOffApplyDateFinal = (compOffApplyDate[2] + "-" + compOffApplyDate[1] + "-" + compOffApplyDate[0]);
        holder.txt_CompOffApplyDate.setText(compOffApplyDateFinal);

        String[] compOffExpiryDate = listData.get(positionVal).getExpiryDateString().split("-");
        // The expiry date uses the same reversal, with a "Valid Upto: " prefix.
        String compOffExpiryDateFinal = ("Valid Upto: " + compOffExpiryDate[2] + "-" + compOffExpiryDate[1] + "-" + compOffExpiryDate[0]);
        holder.txt_CompOffExpiryDate.setText(compOffExpiryDateFinal);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_CompOffApplyDate;
        TextView txt_CompOffExpiryDate;
        TextView tvApply;

        public MyViewHolder(View v, int viewType) {
            super(v);
            txt_CompOffApplyDate = v.findViewById(R.id.txt_CompOffApplyDate);
            txt_CompOffExpiryDate = v.findViewById(R.id.txt_CompOffExpiryDate);
            tvApply = v.findViewById(R.id.tvApply);
            // Only tvApply has a listener, so onClick runs only for it.
            tvApply.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // The callback runs before the preferences below are written, so a listener that reads
            // them during this call still sees the values from the previous Apply.
            mRecyclerClick.recyclerViewClicked(view, getLayoutPosition());
            switch (view.getId()){
                case R.id.tvApply:
                    appPreference.setSelectedLeaveCompOffName("Compensatory off");
                    // The two ids come from the item at the adapter position, while the callback
                    // got the layout position; the two can differ briefly while the list is being
                    // updated.
                    appPreference.setcompOffCreditDetailsId(listData.get(position).getCompOffCreditDetailsId());
                    appPreference.setCompOffLeaveRuleId(listData.get(position).getCompOffLeaveRuleId());
                    break;
            }
        }
    }
}
