/*
 * Turns a list of JobData into job_circular_list rows and forwards a tapped circular to the
 * hosting fragment. The fragment must implement AllActionListener because the constructor casts
 * it. Rows read straight from the caller's list at bind time.
 */
package com.mivenia.sakhipurgraduatessociety.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.JobData;

import java.util.List;

/**
 * Adapter for job_circular_list rows: job title, company and deadline. A tap reports the circular
 * to AllActionListener. For cached rows (offlineData true) the constructor reports the server id
 * of the last cached circular through onLastId, so the fragment can ask for newer ones only.
 */
public class JobCircularAdapter extends RecyclerView.Adapter<JobCircularAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so the caller's later changes appear after a
     * notify call.
     */
    private List<JobData> dataList;
    private Context context;
    private AllActionListener actionListener;

    public JobCircularAdapter(Context context, List<JobData> dataList, Fragment fragment, boolean offlineData) {
        this.context = context;
        this.dataList = dataList;
        // Throws ClassCastException at construction if the fragment does not implement
        // AllActionListener.
        this.actionListener = (AllActionListener) fragment;
        if (offlineData && dataList.size() > 0) {
            // The last cached element is taken, so circulars with ids "10", "11", "12" in that
            // order report "12". An empty list or online data sends nothing.
            actionListener.onLastId(dataList.get(dataList.size() - 1).getJobId());
        }
    }

    public interface AllActionListener {
        void onJobItem(JobData jobData);

        void onLastId(String id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.job_circular_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Prefixing "" shows a null title or company as "null" rather than throwing.
        holder.tvTitle.setText("" + dataList.get(position).getJobTitle());
        holder.tvCompanyName.setText("" + dataList.get(position).getCompanyName());
        // The label is always prefixed, so a null deadline reads "Deadline: null".
        holder.tvDate.setText("Deadline: " + dataList.get(position).getDeadline());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the circular passed to onJobItem.
                actionListener.onJobItem(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvCompanyName, tvDate;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvCompanyName = (TextView) v.findViewById(R.id.tvCompanyName);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
        }
    }
}
