/*
 * Lists time bookings pending approval, each row showing task, financial line item, project,
 * pending time as h:mm, and a selection checkbox. Selection is stored in each OwnArray's
 * isSelected flag. The checkbox listener, checkAll and unCheckAll update that flag and report
 * through MyInterface.OnCheck with "add", "remove", "addAll" or "removeAll" together with the
 * whole list. Tapping the row itself goes to RecyclerClickForLeaveApproval with an empty
 * JSONArray.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.TBPendingTaskWiseApproval.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;

public class AdapterTimeBookingApprovalDetailsIpms extends RecyclerView.Adapter<AdapterTimeBookingApprovalDetailsIpms.MyViewHolder> {

    private Context mContext;
    private List<OwnArray> tbPendingList;
    private LayoutInflater inflater = null;
    private String leaveDtlsStr = null;
    String errorMsg = null;
    InputStream in = null;
    View itemView;
    int pos;
    /**
     * OnCheck receives the adapter's own list, so the receiver can read every row's isSelected
     * flag, plus an action string and a position.
     */
    public interface MyInterface {
        void OnCheck(List<OwnArray> tbPendingList, String from, int position);
    }

    MyInterface mInterface;

    AppPreference appPreference;

    Utility.RecyclerClickForLeaveApproval mRecyclerClick;

    public AdapterTimeBookingApprovalDetailsIpms(Context context, int position, List<OwnArray> arrResult, Utility.RecyclerClickForLeaveApproval recyclerClick, MyInterface myInterface) {
        this.mContext = context;
        tbPendingList = arrResult;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appPreference = new AppPreference(mContext);
        this.mRecyclerClick = recyclerClick;
        this.mInterface  = myInterface;

    }


    @Override
    public int getItemCount() {
        return tbPendingList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public AdapterTimeBookingApprovalDetailsIpms.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tb_approval_details, parent, false);

        return new AdapterTimeBookingApprovalDetailsIpms.MyViewHolder(itemView,viewType);
    }


    @Override
    public void onBindViewHolder(final AdapterTimeBookingApprovalDetailsIpms.MyViewHolder holder, final int position) {

        holder.tvTask.setText(tbPendingList.get(position).getTaskName());
        holder.tvParentNameee.setText(tbPendingList.get(position).getFinancialLineItemName() + "("+tbPendingList.get(position).getFinancialLineItemNoIPMS()+")");
        holder.tvProjectNameee.setText(tbPendingList.get(position).getProjectName() + "("+tbPendingList.get(position).getProjectNo()+")");

        // The minute total is turned into a string and parsed back by getConvertedHrs, so it must
        // be a whole number within int range.
        String bookedTimeInMins = String.valueOf(tbPendingList.get(position).getTotalMinutesPendingForApproval() );
        bookedTimeInMins = getConvertedHrs(bookedTimeInMins);
        holder.tvTotalHrs.setText(bookedTimeInMins);


        // Detach the listener of a recycled row so setting the state does not report the old position
        holder.chkBookingDetailsId.setOnCheckedChangeListener(null);
        // With the listener removed, restoring the saved state triggers no OnCheck. The tag
        // records the bind position on the checkbox.
        holder.chkBookingDetailsId.setChecked(tbPendingList.get(position).isSelected());
        holder.chkBookingDetailsId.setTag(position);
        holder.chkBookingDetailsId.setChecked(tbPendingList.get(position).isSelected());

        // The listener updates isSelected, so the row keeps its state on its next bind, and
        // reports the change.
        holder.chkBookingDetailsId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is the one captured when this row was bound, and it selects which list
                // item changes.
                tbPendingList.get(position).setSelected(isChecked);
                if(isChecked) {
                mInterface.OnCheck(tbPendingList, "add", position);
                }else{
                    mInterface.OnCheck(tbPendingList, "remove", position);
                }

            }

        });
    }

    // Formats a number of minutes as "h:mm"
    private String getConvertedHrs(String bookedTimeInMins) {
        // For example 135 minutes gives 2 hours and 15 left over, shown as "2:15"; 5 gives "0:05"
        // because the minutes are padded to two digits.
        int minutes = Integer.parseInt(bookedTimeInMins);
        int hours = minutes / 60;
        int minRem = minutes % 60;

        String totalhrs = String.valueOf(hours + ":" + String.format("%02d", minRem));

        return totalhrs;
    }

    /**
     * Marks every item, reports once with "addAll", then rebinds all rows. During the rebind the
     * listener is detached before setChecked, so no per-row "add" events follow the single
     * "addAll".
     */
    public void checkAll() {
        for (int i = 0 ; i < tbPendingList.size(); i++) {
            tbPendingList.get(i).setSelected(true);
        }
        mInterface.OnCheck(tbPendingList, "addAll", pos);
        notifyDataSetChanged();

    }

    /**
     * Mirrors checkAll: clears every flag, reports once with "removeAll", then rebinds so the
     * boxes appear unchecked.
     */
    public void unCheckAll() {
        for (int i = 0 ; i < tbPendingList.size(); i++) {
            tbPendingList.get(i).setSelected(false);
        }
        mInterface.OnCheck(tbPendingList, "removeAll", pos);
        notifyDataSetChanged();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTask;
        CheckBox chkBookingDetailsId;
        TextView tvParentNameee;
        TextView tvProjectNameee;
        TextView  tvTotalHrs;


        public MyViewHolder(View view, int viewType) {
            super(view);

            tvTask = view.findViewById(R.id.tvTask);
            tvTask.setSelected(true);

            tvParentNameee = view.findViewById(R.id.tvParentNameee);
            tvParentNameee.setSelected(true);

            tvProjectNameee = view.findViewById(R.id.tvProjectNameee);
            tvProjectNameee.setSelected(true);

            chkBookingDetailsId = view.findViewById(R.id.chkBookingDetailsId);

            tvTotalHrs =  view.findViewById(R.id.tvTotalHrs) ;

            // The whole row is clickable, apart from the checkbox, which has its own listener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // An empty array is passed; the callback gets it along with the clicked view and the
            // row's layout position.
            JSONArray leaveDtls = new JSONArray();
            mRecyclerClick.recyclerViewClicked(v, getLayoutPosition(),leaveDtls);
        }
    }
}
