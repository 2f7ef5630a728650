/*
 * Shows the dashboard's action list, one row per item with its title, its count text and an icon
 * chosen from the title. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder.
 * Each holder registers itself as its row's click listener and forwards the clicked view and its
 * layout position to the RecyclerClick listener given to the constructor.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.model.DummyActionsModel;
import com.rendania.globalintranet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class AdapterMyActions extends RecyclerView.Adapter<AdapterMyActions.MyViewHolder> {
    private List<DummyActionsModel> listData;
    private Context mContext;
    private LayoutInflater inflater = null;
    Utility.RecyclerClick listener;
    View itemView;
    int posi;

    public AdapterMyActions(MainDashboard context, int textViewResourceId, ArrayList<DummyActionsModel> listData, Utility.RecyclerClick recyclerClickListner) {
        mContext = context;
        this.listData = listData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = recyclerClickListner;
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in. That list is held by reference, so changes to it
        // appear once the adapter is notified.
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        // This delegates to RecyclerView.Adapter, which returns NO_ID when stable ids are not set
        // up.
        return super.getItemId(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivMainRowIcon;
        private TextView tvActionHeader, tvCountDesc;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            tvActionHeader = itemView.findViewById(R.id.tvActionHeader);
            tvCountDesc = itemView.findViewById(R.id.tvCountDesc);
            ivMainRowIcon = itemView.findViewById(R.id.ivMainRowIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position is the row's place as currently drawn, and it can lag behind the
            // adapter data while updates are pending.
            listener.recyclerViewClicked(view, this.getLayoutPosition());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but the row is not attached here; RecyclerView
        // attaches it.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_actions, parent, false);

        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        getItemViewType(position);
        posi = holder.getAdapterPosition();
        DummyActionsModel dummyActionsModel = listData.get(position);

        holder.tvActionHeader.setText(dummyActionsModel.getTitle());
        holder.tvCountDesc.setText(dummyActionsModel.getCount());

        String title =  dummyActionsModel.getTitle();
        // The title match ignores case, so "leave approval" still gets the leave icon.
        if (title.equalsIgnoreCase("Time Approval")) {
            Picasso.with(mContext).load(R.drawable.ma_time).into(holder.ivMainRowIcon);
        } else if (title.equalsIgnoreCase("Leave Approval")) {
            Picasso.with(mContext).load(R.drawable.leave).into(holder.ivMainRowIcon);
        } else if (title.equalsIgnoreCase("Expense Approval")) {
            Picasso.with(mContext).load(R.drawable.ma_expense).into(holder.ivMainRowIcon);
        } else if (title.equalsIgnoreCase("Travel Approval")) {
            Picasso.with(mContext).load(R.drawable.travel).into(holder.ivMainRowIcon);
        } else if (title.equalsIgnoreCase("Indent Approval")) {
            Picasso.with(mContext).load(R.drawable.ma_indent).into(holder.ivMainRowIcon);
        } else if (title.equalsIgnoreCase("Additional Booking Approval")) {
            Picasso.with(mContext).load(R.drawable.additional_booking_approval).into(holder.ivMainRowIcon);
        } else if (title.equalsIgnoreCase("Unlock Request Approval")) {
            Picasso.with(mContext).load(R.drawable.unlock_approval_request_list).into(holder.ivMainRowIcon);
        }else if (title.equalsIgnoreCase("Asset Confirmation")) {
            Picasso.with(mContext).load(R.drawable.assets_menu).into(holder.ivMainRowIcon);
        } else {
            Picasso.with(mContext).load(R.drawable.ma_time).into(holder.ivMainRowIcon);
        }
    }
}
