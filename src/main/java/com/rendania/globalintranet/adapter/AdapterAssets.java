/*
 * Binds a list of asset Result records to RecyclerView rows inflated from row_assets.
 * onCreateViewHolder builds a MyViewHolder that caches the image and four text views, and
 * onBindViewHolder fills them for each position. The asset category picks the icon, and each text
 * field falls back to a not-available string when empty. The list passed in is held by reference,
 * so later changes to it appear once the adapter is notified.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.response.my_assets.Result;

import java.util.List;

public class AdapterAssets extends RecyclerView.Adapter<AdapterAssets.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater = null;
    List<Result> listData;
    View itemView;
    int posi;

    /**
     * mainDashboard supplies the context that the serial-number fallback string is read from.
     */
    public AdapterAssets(MainDashboard mainDashboard, int row_assets, List<Result> listData) {
        this.mContext = mainDashboard;
        this.listData = listData;
        inflater = (LayoutInflater) mainDashboard.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, so its layout params come
        // from the parent while RecyclerView does the attaching itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assets, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(AdapterAssets.MyViewHolder holder, int position) {
        posi = holder.getAdapterPosition();
        String assetCatg = listData.get(position).getAssetCat();

        // The category match ignores case, so "computer - tablet" still gets the tablet icon,
        // while a null or unmatched category falls back to the laptop icon.
        if (assetCatg != null && assetCatg.equalsIgnoreCase("Computer - Mobile Device")) {
            holder.ivAssetPic.setImageResource(R.drawable.mobile);
        } else if (assetCatg != null && assetCatg.equalsIgnoreCase("Computer - Tablet")) {
            holder.ivAssetPic.setImageResource(R.drawable.tablet);
        } else {
            holder.ivAssetPic.setImageResource(R.drawable.lapy1);
        }

        String assetDesc = listData.get(position).getAssetDes();
        // The description, asset number and company code have to be non-null because isEmpty is
        // called on them with no null check; an empty value shows DetailsNotAvailable instead.
        if (assetDesc.isEmpty() || assetDesc.equals("")) {
            holder.tvEmpAstsDesc.setText(R.string.DetailsNotAvailable);
        } else {
            holder.tvEmpAstsDesc.setText(listData.get(position).getAssetDes());
        }

        String assetNo = listData.get(position).getAssetNo();
        if (assetNo.isEmpty() || assetNo.equals("")) {
            holder.tvEmpAstsNo.setText(R.string.DetailsNotAvailable);
        } else {
            holder.tvEmpAstsNo.setText("Asset No: " + listData.get(position).getAssetNo());
        }

        String compCode = listData.get(position).getCompanyCode();
        if (compCode.isEmpty() || compCode.equals("")) {
            holder.tvEmpAstsCompCode.setText(R.string.DetailsNotAvailable);
        } else {
            holder.tvEmpAstsCompCode.setText("Company Code: " + listData.get(position).getCompanyCode());
        }

        // Unlike the other fields, the serial number is trimmed before the emptiness check, so "
        // " shows NotAvlbl, while a non-blank value is shown untrimmed after the prefix.
        String sealNo = listData.get(position).getSerialNo().trim();
        if (!sealNo.isEmpty() && !sealNo.equals("")) {
            holder.tvSerealNo.setText("Serial No: " + listData.get(position).getSerialNo());
        } else {
            holder.tvSerealNo.setText(mContext.getResources().getString(R.string.NotAvlbl));
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView ivAssetPic;
        TextView tvEmpAstsNo, tvSerealNo, tvEmpAstsDesc, tvEmpAstsCompCode;

        /**
         * Each TextView is set selected because that is what lets marquee scrolling run on
         * overflowing text.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);

            ivAssetPic = itemView.findViewById(R.id.ivAssetPic);
            tvEmpAstsNo = itemView.findViewById(R.id.tvEmpAstsNo);
            tvEmpAstsNo.setSelected(true);
            tvSerealNo = itemView.findViewById(R.id.tvSerealNo);
            tvSerealNo.setSelected(true);

            tvEmpAstsDesc = itemView.findViewById(R.id.tvEmpAstsDesc);
            tvEmpAstsDesc.setSelected(true);
            tvEmpAstsCompCode = itemView.findViewById(R.id.tvEmpAstsCompCode);
            tvEmpAstsCompCode.setSelected(true);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case 0:

                    break;

                default:
                    break;
            }
        }
    }
}
