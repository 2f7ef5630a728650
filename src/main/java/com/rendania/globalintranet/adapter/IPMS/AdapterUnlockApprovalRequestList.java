/*
 * Shows unlock approval requests in a RecyclerView, one row per entry in listData. Each row shows
 * the date range with the status, the approver name and the comments. A null approver or null
 * comments fall back to the NotAvlbl string. Dates are reordered by getFormatedDate, which expects
 * three parts separated by "-".
 */
package com.rendania.globalintranet.adapter.IPMS;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ipms.IPMS_Get_Unlock_Approval_Req_List.OwnArray;
import com.rendania.globalintranet.utility.Utility;

import java.util.List;

public class AdapterUnlockApprovalRequestList extends RecyclerView.Adapter<AdapterUnlockApprovalRequestList.MyViewHolder> {

	private Context mContext;
	private LayoutInflater inflater = null;
	private List<OwnArray> listData;
	Utility.RowUnlockApprovalRequestListClick mRecyclerClick;
	View itemView;

	public AdapterUnlockApprovalRequestList(Context mcontext, int contain, List<OwnArray> listData, Utility.RowUnlockApprovalRequestListClick clickInterface) {
		this.mContext = mcontext;
		this.listData = listData;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mRecyclerClick = clickInterface;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent with attachToRoot false, so RecyclerView attaches the row
		// itself.
		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unlock_aaproval_req_list, parent, false);
		MyViewHolder viewHolder = new MyViewHolder(itemView, viewType);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		String FromDate = getFormatedDate(listData.get(position).getFromDateString());
		String ToDate = getFormatedDate(listData.get(position).getToDateString());
		// The row text reads "<from>  To <to> | <status>", with both dates already reordered to
		// day, month, year.
		holder.tvFromToDate.setText(FromDate + "  To " + ToDate + " | " + listData.get(position).getStatus());

		if (listData.get(position).getApproverName() != null)
			holder.tvApproverName.setText(listData.get(position).getApproverName());
		else holder.tvApproverName.setText(R.string.NotAvlbl);

		if (listData.get(position).getComments() != null)
			holder.tvRemarks.setText(listData.get(position).getComments());
		else holder.tvRemarks.setText(R.string.NotAvlbl);

	}

	@Override
	public int getItemCount() {
		return listData.size();
	}


	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView tvFromToDate, tvApproverName, tvRemarks;

		public MyViewHolder(View itemView, int ViewType) {
			super(itemView);
			tvFromToDate = itemView.findViewById(R.id.tvFromToDate);
			// Selecting each TextView lets it scroll when its layout uses marquee ellipsizing.
			tvFromToDate.setSelected(true);
			tvApproverName = itemView.findViewById(R.id.tvApproverName);
			tvApproverName.setSelected(true);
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
	 * Reverses the three "-" separated parts, so "year-Mon-day" becomes "day Mon year". Fewer than
	 * three parts throws ArrayIndexOutOfBoundsException, and null input throws
	 * NullPointerException.
	 */
	private String getFormatedDate(String fromDateString) {
		String[] indateFromDate = fromDateString.split("-");
		String dateFromDateFormated = indateFromDate[2] + " " + indateFromDate[1] + " " + indateFromDate[0];
		return dateFromDateFormated;

	}

}
