/*
 * Lists feedback entries with two row layouts, chosen by whether an entry carries a response.
 * getItemViewType gives 0 when there is no response and 1 otherwise, and onCreateViewHolder
 * inflates row_display_feedback or row_user_feedback to match. MyViewHolder looks up only the
 * views that layout contains. onBindViewHolder recomputes the same type for the position, so it
 * touches only views the holder found, and it fills the rating, remark and date, plus the response
 * text for type 1.
 */
package com.rendania.globalintranet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.response.feedback_response.FeedbackList;

import java.util.List;

/**
 * <h1>AdapterFeedbackNew</h1>
 * <p>
 * This AdapterFeedbackNew is used to display feedback.
 * </p>
 */
public class AdapterFeedbackNew extends RecyclerView.Adapter<AdapterFeedbackNew.MyViewHolder> {
    private Context mContext;
    private List<FeedbackList> listData;
    View itemView;
    private LayoutInflater inflater = null;
    int posi;


        public AdapterFeedbackNew(MainDashboard mainDashboard, int resource, List<FeedbackList> listNewFeedback) {
            this.mContext = mainDashboard;
            this.listData = listNewFeedback;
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


    //This method is used to pick the row type depending on whether a response exists
    @Override
    public int getItemViewType(int position) {
        // Only a null response gives type 0; an empty string still counts as a response and
        // selects type 1.
        if (listData.get(position).getResponse() == null ||
                listData.get(position).getResponse().equals(null)) {
            return 0; // user
        }
            return 1; // admin
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cases here must match the types getItemViewType returns, and it only returns 0 or 1,
        // so the trailing return null is not reached with this adapter's data.
        switch (viewType) {
            case 0:
                //user
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_display_feedback, parent, false);
                return new MyViewHolder(itemView, viewType);
            case 1:
                // admin
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_feedback, parent, false);
                return new MyViewHolder(itemView, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The holder's adapter position is stored in the shared posi field and used for every read
        // below, while the view type above came from the position argument.
        posi = holder.getAdapterPosition();
        if (viewType == 0){
            // The overall rating arrives as text and must parse as a float; RatingBar then shows
            // it against its own star count and step size.
            holder.ratingBarNew.setRating(Float.parseFloat(listData.get(posi).getOverAllRating()));

                holder.tvSmallUserComments.setText(listData.get(posi).getRemark());

                holder.tvSmallFeedbackDate.setText(listData.get(posi).getFeedbackDate());

        }else if (viewType == 1){
            holder.ratingBarNew.setRating(Float.parseFloat(listData.get(posi).getOverAllRating()));

                holder.tvUserReply.setText(listData.get(posi).getRemark());

                // tvSystemReply exists only in holders of type 1, which is why the response text
                // is set only in this branch.
                holder.tvSystemReply.setText(listData.get(posi).getResponse());

                holder.tvFeedbackDate.setText(listData.get(posi).getFeedbackDate());


        }
    }


    //This viewholder is used to display user's feedback
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RatingBar ratingBarNew;
        private TextView tvUserReply, tvSystemReply, tvFeedbackDate, tvSmallUserComments, tvSmallFeedbackDate;
        public MyViewHolder(@NonNull View itemView,int viewType) {
            super(itemView);

            // Fields that belong to the other layout stay null, so binding code must check the
            // view type before touching them.
            if (viewType == 0){
                ratingBarNew = itemView.findViewById(R.id.ratingBarNew);
                tvSmallFeedbackDate = itemView.findViewById(R.id.tvSmallFeedbackDate);
                tvSmallUserComments = itemView.findViewById(R.id.tvSmallUserComments);
            }else if (viewType == 1){
                ratingBarNew = itemView.findViewById(R.id.ratingBarNew);
                tvUserReply = itemView.findViewById(R.id.tvUserReply);
                tvSystemReply = itemView.findViewById(R.id.tvSystemReply);
                tvFeedbackDate = itemView.findViewById(R.id.tvFeedbackDate);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }


}
