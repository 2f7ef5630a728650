/*
 * Lists reportees, each row showing "name (id)" and the initials of the name. Initials come from
 * getFirstLetters, which drops dots and commas and takes the first character of each
 * space-separated word. A tap on the row's row_main layout passes the view and layout position to
 * Utility.ReportiesRecycleClick.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.response.ReportiesInfo.OwnArray;
import com.rendania.globalintranet.utility.Utility;

import java.util.List;

public class ReportiesAdapter extends RecyclerView.Adapter<ReportiesAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Each bind overwrites this with that row's adapter position, so it holds the position bound
     * last.
     */
    int pos;
    private List<OwnArray> arrResult;
    Utility.ReportiesRecycleClick mRecyclerClick;
    View itemView;

    public ReportiesAdapter(Context mContext, int resource, List<OwnArray> arrResult, Utility.ReportiesRecycleClick mRecyclerClick) {
        this.mContext = mContext;
        this.arrResult = arrResult;
        this.mRecyclerClick = mRecyclerClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvEmpName, tvShortName;
        LinearLayout row_main;

        public MyViewHolder(View view, int index) {
            super(view);

            tvEmpName = view.findViewById(R.id.tvEmpName);
            tvShortName = view.findViewById(R.id.tvShortName);
            row_main = view.findViewById(R.id.row_main);
            // Only row_main takes the click, so taps land here through that layout.
            row_main.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The callback gets the tapped view and the holder's layout position.
            mRecyclerClick.recyclerViewClicked(v, getLayoutPosition());
            int id = v.getId();
            switch (id) {
                case R.id.row_main:
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public ReportiesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reporties, parent, false);

        return new ReportiesAdapter.MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        pos = holder.getAdapterPosition();
        // The data is read at the holder's adapter position; the result appears as, for example,
        // "Anna Lee (1042)".
        holder.tvEmpName.setText(arrResult.get(pos).getEmpName() + " (" + arrResult.get(pos).getEmpId() + ")");


        String input = arrResult.get(pos).getEmpName();
        getFirstLetters(input);
        String result = getFirstLetters(input);
        holder.tvShortName.setText(result);

    }

    @Override
    public int getItemCount() {
        return arrResult.size();
    }

    /**
     * For example, "Lee, Anna M." becomes "Lee Anna M" and then "LAM". Case is kept. Double spaces
     * give empty words, which are skipped. An empty name gives "". A null name throws at
     * replaceAll.
     */
    public String getFirstLetters(String input) {
        String result = "";
        /* split input string based on space delimiter using split method */
        String[] words = input.replaceAll("[.,]", "").split(" ");

        /* get first character of each word and append to the output string */
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            char firstLetter = word.charAt(0);
            result += firstLetter;
        }
        return result;
    }
}
