/*
 * Lists indents, each row inflated from row_indent and showing requester, procurement type, indent
 * date and cost object. onBindViewHolder turns blank or missing values into the NotAvlbl string
 * and joins the procurement and material descriptions when both are present. MyViewHolder puts
 * each text view into its selected state and reports taps, with the row's adapter position, to the
 * Utility.RecyclerClick supplied to the constructor.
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
import com.rendania.globalintranet.response.Indent.Result;
import com.rendania.globalintranet.utility.AppPreference;
import com.rendania.globalintranet.utility.Utility;

import java.util.List;
import java.util.Objects;

/**
 * <h1>AdapterIndentNew</h1>
 * <p>
 * This AdapterIndentNew is used to display indent details.
 * </p>
 */
public class AdapterIndentNew extends RecyclerView.Adapter<AdapterIndentNew.MyViewHolder> {
    private Context mContext;
    private List<Result> listData;
    Utility.RecyclerClick mRecyclerClick;
    AppPreference appPreference;
    View itemView;
    private LayoutInflater inflater = null;


    public AdapterIndentNew(Context context, int resource, List<Result> listData, Utility.RecyclerClick recyclerClick ) {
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
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_indent, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Rows are read at the position argument.
        int posi = position;

        holder.tvRequester.setText(listData.get(posi).getReqempname());


        String proctype = null;
        String matype = null;

        // This description must not be null, because isEmpty is called on it directly; the literal
        // text "null" is treated the same as an empty value.
        String proctypeDesc = listData.get(posi).getProctypeDesc();

        if (!proctypeDesc.isEmpty() && !proctypeDesc.equals("") && !Objects.equals(proctypeDesc, "null")) {
            proctype = listData.get(posi).getProctypeDesc();
        }

        String matypeDesc = listData.get(posi).getMatypeDesc();
        if (!matypeDesc.isEmpty() && !matypeDesc.equals("") && !Objects.equals(matypeDesc, "null")) {
            matype = listData.get(posi).getMatypeDesc();
        }

        // When both are present the text reads "proctype (matype)", when only one is present it
        // shows that one, and when neither is present it shows NotAvlbl; for example, "P" and ""
        // give "P".
        if (proctype!=null && matype != null){

            holder.tvProcurementType.setText(listData.get(posi).getProctypeDesc()+" ("+listData.get(posi).getMatypeDesc()+")");

        }else if (proctype != null){
            holder.tvProcurementType.setText(proctype);
        }
        else if (matype != null){
            holder.tvProcurementType.setText(matype);
        }
        else {
            // setText with a resource id resolves the string itself, giving the same text that the
            // other branches fetch through mContext.
            holder.tvProcurementType.setText(R.string.NotAvlbl);
        }


        String inddt = listData.get(posi).getInddt();

        // Unlike the two descriptions, a null date is allowed and falls through to the NotAvlbl
        // text, while the literal text "null" is shown as it is.
        if (inddt != null && !inddt.isEmpty() && !inddt.equals("")){

            holder.tvIndentDate.setText(listData.get(posi).getInddt());
        }
        else {
            holder.tvIndentDate.setText(mContext.getResources().getString(R.string.NotAvlbl));
        }

        // Trimming first means a value of only spaces counts as empty and shows NotAvlbl, and the
        // shown text carries no leading or trailing blanks.
        String costobjDesc = listData.get(posi).getCostobjDesc().trim();

        if (!costobjDesc.isEmpty() && !costobjDesc.equals("") && !Objects.equals(costobjDesc, "")){
            holder.tvCostObject.setText(listData.get(posi).getCostobjDesc().trim());
        }
        else {
            holder.tvCostObject.setText(mContext.getResources().getString(R.string.NotAvlbl));
        }

    }


    //This view holder binds the views of an indent row and forwards item clicks
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvRequester, tvIndentDate,tvProcurementType, tvCostObject;

        public MyViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            tvRequester = itemView.findViewById(R.id.tvRequester);
            // A TextView needs the selected state to run marquee scrolling when its ellipsize mode
            // is marquee.
            tvRequester.setSelected(true);
            tvIndentDate = itemView.findViewById(R.id.tvIndentDate);
            tvIndentDate.setSelected(true);
            tvProcurementType = itemView.findViewById(R.id.tvProcurementType);
            tvProcurementType.setSelected(true);
            tvCostObject = itemView.findViewById(R.id.tvCostObject);
            tvCostObject.setSelected(true);
            itemView.setOnClickListener(this);
        }


        //This method is used to forward item clicks
        @Override
        public void onClick(View v) {
            // The adapter position is reported; clicks without a valid position are ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            mRecyclerClick.recyclerViewClicked(v, pos);
        }
    }
}
