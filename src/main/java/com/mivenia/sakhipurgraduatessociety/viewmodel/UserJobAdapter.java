/*
 * Turns a member's job history into user_job_list rows for a RecyclerView. The rows are
 * display-only: there is no listener and no click handling. Each row shows the job's title,
 * company, company address and date range.
 */
package com.mivenia.sakhipurgraduatessociety.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileJobHistory;

import java.util.List;

/**
 * Adapter for user_job_list rows: one job of a member's job history, with its company and its
 * start and end dates.
 */
public class UserJobAdapter extends RecyclerView.Adapter<UserJobAdapter.ViewHolder> {
    /**
     * The list is held by reference, so rows reflect the caller's list as it stands when they are
     * bound.
     */
    private List<UserProfileJobHistory> dataList;
    private Context context;

    public UserJobAdapter(Context context, List<UserProfileJobHistory> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.user_job_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Prefixing "" shows a null title, company or address as "null" instead of throwing.
        holder.tvTitle.setText("" + dataList.get(position).getJobTitle());
        holder.tvCompanyName.setText("" + dataList.get(position).getCompanyName());
        holder.tvAddress.setText("" + dataList.get(position).getCompanyAddress());
        // A job saved with neither an end date nor "Continue" shows its start date alone.
        String endDate = dataList.get(position).getEndDate();
        // With start "A" and end "B" the text is "A - B". With end null it is just "A". A null
        // start still prints as "null".
        holder.tvDate.setText(dataList.get(position).getStartDate() + (endDate != null ? " - " + endDate : ""));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvCompanyName, tvAddress, tvDate;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvCompanyName = (TextView) v.findViewById(R.id.tvCompanyName);
            tvAddress = (TextView) v.findViewById(R.id.tvAddress);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
        }
    }
}
