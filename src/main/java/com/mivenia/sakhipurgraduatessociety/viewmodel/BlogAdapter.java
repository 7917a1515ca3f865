/*
 * Turns a list of BlogData into blog_list rows for a RecyclerView and forwards taps to the hosting
 * fragment. That fragment must implement AllActionListener because the constructor casts it. Each
 * bind reads straight from the caller's list.
 */
package com.mivenia.sakhipurgraduatessociety.viewmodel;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.BlogData;

import java.util.List;

/**
 * Adapter for blog_list rows: title, date and the start of the post. A tap reports the post to
 * AllActionListener. For cached rows (offlineData true) the constructor reports the server id of
 * the last cached post through onLastId, so the fragment can ask for newer posts only.
 */
public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ViewHolder> {
    /**
     * The list is held by reference, so the caller's later changes show once the adapter is
     * notified.
     */
    private List<BlogData> dataList;
    private Context context;
    private AllActionListener actionListener;

    public BlogAdapter(Context context, List<BlogData> dataList, Fragment fragment, boolean offlineData) {
        this.context = context;
        this.dataList = dataList;
        // Throws ClassCastException right here if the fragment does not implement
        // AllActionListener.
        this.actionListener = (AllActionListener) fragment;
        // The last element is taken, so cached posts with ids "4", "5", "6" in that order report
        // "6". An empty list or online data reports nothing, so the listener may never get
        // onLastId.
        if (offlineData && dataList.size() > 0) {
            actionListener.onLastId(dataList.get(dataList.size() - 1).getBlogId());
        }
    }

    public interface AllActionListener {
        void onBlogItem(BlogData blogData);

        void onLastId(String id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.blog_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Prefixing "" makes a null field show as "null" instead of failing.
        holder.tvTitle.setText("" + dataList.get(position).getTitle());
        holder.tvDate.setText("" + dataList.get(position).getNewsShowDate());
        // The description is parsed as HTML, so its tags become formatting rather than visible
        // markup.
        holder.tvDescription.setText(Html.fromHtml("" + dataList.get(position).getDescription()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the post handed to the listener.
                actionListener.onBlogItem(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate, tvDescription;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvDescription = (TextView) v.findViewById(R.id.tvDescription);
        }
    }
}
