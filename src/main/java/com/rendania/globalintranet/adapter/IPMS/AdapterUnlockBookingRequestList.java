/*
 * Shows unlock booking requests in a RecyclerView, one row per entry in listData. Each row shows
 * the reordered date range with the status, the approver name and the comments. Only the comments
 * fall back to the NotAvlbl string when null; the approver name is set as given. getFormatedDate
 * expects dates with three parts separated by "-".
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.Response_Get_TB_Unlock_Req_List.OwnArray;
import com.rendania.globalintranet.utility.Utility;

import java.util.List;

public class AdapterUnlockBookingRequestList extends RecyclerView.Adapter<AdapterUnlockBookingRequestList.MyViewHolder> {

	private Context mContext;
	private LayoutInflater inflater = null;
	private List<OwnArray> listData;
	View itemView;
	Utility.RowUnlockRequestListClick mRecyclerClick;

	@Override
	public int getItemCount() {

		// The count follows the list passed to the constructor, which the adapter keeps by
		// reference.
		return listData.size();
	}

	public AdapterUnlockBookingRequestList(Context mcontext, int contain, List<OwnArray> listData, Utility.RowUnlockRequestListClick clickInterface) {
		this.mContext = mcontext;
		this.listData = listData;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mRecyclerClick = clickInterface;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches rows itself.
		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unlock_booking_req_list, parent, false);
		MyViewHolder viewHolder = new MyViewHolder(itemView, viewType);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		String FromDate = getFormatedDate(listData.get(position).getFromDateString());
		String ToDate = getFormatedDate(listData.get(position).getToDateString());
		holder.tvFromToDate.setText(FromDate + "  To " + ToDate + " | " + listData.get(position).getStatus());
		// Unlike the remarks below, this has no NotAvlbl fallback for a null value.
		holder.tvApprover_Name.setText(listData.get(position).getApproverName());

		String remarks = listData.get(position).getComments();
		if (remarks != null)
			holder.tvRemarks.setText(remarks);

        else holder.tvRemarks.setText(R.string.NotAvlbl);

	}

	@Override
	public long getItemId(int position) {
		// Defers to RecyclerView.Adapter, which returns NO_ID, so rows have no stable ids.
		return super.getItemId(position);
	}


	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView tvFromToDate, tvApprover_Name, tvRemarks;
		public MyViewHolder(View itemView, int viewType) {
			super(itemView);
			tvFromToDate = itemView.findViewById(R.id.tvFromToDate);
			// Selecting each TextView lets it scroll when its layout uses marquee ellipsizing.
			tvFromToDate.setSelected(true);
			tvApprover_Name = itemView.findViewById(R.id.tvApprover_Name);
			tvApprover_Name.setSelected(true);
			tvRemarks = itemView.findViewById(R.id.tvRemarks);
			tvRemarks.setSelected(true);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}

	}
	/**
	 * Reverses the three "-" separated parts, so "year-Mon-day" becomes "day Mon year". Fewer
	 * parts throws ArrayIndexOutOfBoundsException, and null throws NullPointerException.
	 */
	private String getFormatedDate(String fromDateString) {
		String[] indateFromDate = fromDateString.split("-");
		String dateFromDateFormated = indateFromDate[2] + " " + indateFromDate[1] + " " + indateFromDate[0];
		return dateFromDateFormated;
	}
}
