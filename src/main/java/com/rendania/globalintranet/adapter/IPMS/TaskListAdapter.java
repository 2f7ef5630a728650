/*
 * Lists time bookings from parallel string lists, one row per index, showing task name, booked
 * time and date, and offers to delete bookings that are not yet approved. The row count comes from
 * the filled-minutes list, and the other lists are read at the same index, so each must be at
 * least that long. A delete tap opens a confirmation dialog whose yes button passes that row's
 * date and six id values to InterfaceDelBking. A tap elsewhere on the row reports its layout
 * position to Utility.RecyclerClick.
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.fragments.IPMS.TaskList;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.MyViewHolder> {

    private Context mContext;
    View itemView;
    /**
     * Entries at the same index across these lists describe one row, and minutes are held as
     * decimal strings.
     */
    ArrayList<String> arrtbFilledMinsAdapter, arrtbApprovedMinsAdapter, arrtbTaskNameAdapter, arrSelectedDatesAdapter;

    ArrayList<String> arrTsMasterIdAdapter, arrTsProjectNoAdapter, arrTsFinLnItemNoAdapter, arrTsApproverIdAdapter, arrTsIsBillablAdapter, arrTsDetailIdAdapter;
    Utility.RecyclerClick mRecyclerClick;
    int pos;
    InterfaceDelBking interfaceDelBking;

    /**
     * Receives the date and six id strings of a booking the user confirmed for deletion.
     */
    public interface InterfaceDelBking {
        void delTbBooking(String selectedTbDate, String tsMasterIdAdp, String tsProjectNoAdp, String tsFinLnItemNoAdp, String tsApproverIdAdp, String tsIsBillablAdp, String tsDetailIdAdp);
    }

    /**
     * mRecyclerClick arrives typed as TaskList and is stored as Utility.RecyclerClick, so TaskList
     * must implement that interface.
     */
    public TaskListAdapter(Context context, int resource, ArrayList<String> tbFilledMins, ArrayList<String> tbApprovedMins,
                           ArrayList<String> tbTaskName, ArrayList<String> selectedDates,
                           InterfaceDelBking interfaceDelBking,
                           TaskList mRecyclerClick,
                           ArrayList<String> arrTsMasterId, ArrayList<String> arrTsProjectNo,
                           ArrayList<String> arrTsFinLnItemNo, ArrayList<String> arrTsApproverId,
                           ArrayList<String> arrTsIsBillabl, ArrayList<String> arrTsDetailId) {

        mContext = context;

        arrtbFilledMinsAdapter = tbFilledMins;
        arrtbApprovedMinsAdapter = tbApprovedMins;
        arrtbTaskNameAdapter = tbTaskName;
        arrSelectedDatesAdapter = selectedDates;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mRecyclerClick = mRecyclerClick;
        this.interfaceDelBking = interfaceDelBking;
        arrTsMasterIdAdapter = arrTsMasterId;
        arrTsProjectNoAdapter = arrTsProjectNo;
        arrTsFinLnItemNoAdapter = arrTsFinLnItemNo;
        arrTsApproverIdAdapter = arrTsApproverId;
        arrTsIsBillablAdapter = arrTsIsBillabl;
        arrTsDetailIdAdapter = arrTsDetailId;
    }

    @Override
    public int getItemCount() {
        return arrtbFilledMinsAdapter.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_time_booking_submit, viewGroup, false);
        return new MyViewHolder(itemView, i);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final int finalPosition = holder.getAdapterPosition();
        pos = finalPosition;

        holder.tv_task_name.setText(arrtbTaskNameAdapter.get(finalPosition));
        // Zero is shown directly. Otherwise the minutes are split into hours and minutes, so 135
        // gives 2 and 15 and shows 02:15, while 6000 shows 100:00 because %02d only pads.
        // Non-numeric text throws NumberFormatException.
        if (!arrtbFilledMinsAdapter.get(finalPosition).equals("0")) {
            int mins = Integer.parseInt(arrtbFilledMinsAdapter.get(finalPosition));

            int hrs = mins / 60;
            int remainingMins = mins % 60;
            holder.tv_booked_hours.setText(String.format("%02d", hrs) + ":" + String.format("%02d", remainingMins));
        } else {
            holder.tv_booked_hours.setText("00:00");
        }


        holder.tv_task_date.setText(arrSelectedDatesAdapter.get(finalPosition));

        // The delete icon shows only when minutes are filled and approved minutes are zero. The
        // compare is on exact strings, so 00 would not count as zero.
        if (arrtbApprovedMinsAdapter.get(finalPosition).equals("0") && !arrtbFilledMinsAdapter.get(finalPosition).equals("0")) {
            holder.ivDeleteTb.setVisibility(View.VISIBLE);
        } else {
            holder.ivDeleteTb.setVisibility(View.GONE);
        }

        // The listener captures the bind-time position and reads the seven values from the lists
        // only when tapped.
        holder.ivDeleteTb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delTbDailog(arrSelectedDatesAdapter.get(finalPosition),
                        arrTsMasterIdAdapter.get(finalPosition),
                        arrTsProjectNoAdapter.get(finalPosition),
                        arrTsFinLnItemNoAdapter.get(finalPosition),
                        arrTsApproverIdAdapter.get(finalPosition),
                        arrTsIsBillablAdapter.get(finalPosition),
                        arrTsDetailIdAdapter.get(finalPosition));
            }
        });

    }


    private void delTbDailog(String selectedTbDate, String tsMasterIdAdp,
                             String tsProjectNoAdp, String tsFinLnItemNoAdp,
                             String tsApproverIdAdp, String tsIsBillablAdp, String tsDetailIdAdp) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(mContext.getResources().getString(R.string.delete_booking_title));
        alertDialogBuilder.setMessage(mContext.getResources().getString(R.string.delete_booking_message));
        // Not cancelable, so back or an outside tap cannot dismiss it, and only the two buttons
        // close it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(mContext.getResources().getString(R.string.delete_booking_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button triggers the deletion callback.
                interfaceDelBking.delTbBooking(selectedTbDate, tsMasterIdAdp, tsProjectNoAdp, tsFinLnItemNoAdp, tsApproverIdAdp, tsIsBillablAdp, tsDetailIdAdp);
            }
        });

        alertDialogBuilder.setNegativeButton(mContext.getResources().getString(R.string.delete_booking_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_task_name, tv_booked_hours, tv_task_date;
        ImageView ivDeleteTb;


        public MyViewHolder(View itemView, int i) {
            super(itemView);

            tv_booked_hours = itemView.findViewById(R.id.tv_booked_hours);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_task_name.setSelected(true);
            tv_task_date = itemView.findViewById(R.id.tv_task_date);
            ivDeleteTb = itemView.findViewById(R.id.ivDeleteTb);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view and the row's layout position to the click callback.
            mRecyclerClick.recyclerViewClicked(v, this.getLayoutPosition());
        }
    }

}
