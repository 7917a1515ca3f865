/*
 * Turns GetDiscussionCommentData entries into discussion_comment_list rows for a RecyclerView.
 * Rows have no click handling. Each row loads the writer's picture with Picasso from a relative
 * path joined to a fixed server base.
 */
package com.mivenia.sakhipurgraduatessociety.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.GetDiscussionCommentData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter for discussion_comment_list rows: the writer's picture and name, the comment and its
 * date.
 */
public class DiscussionCommentAdapter extends RecyclerView.Adapter<DiscussionCommentAdapter.ViewHolder> {
    /**
     * The list is held by reference, so the adapter shows the caller's list as it stands when rows
     * are bound.
     */
    private List<GetDiscussionCommentData> dataList;
    private Context context;

    public DiscussionCommentAdapter(Context context, List<GetDiscussionCommentData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.discussion_comment_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Prefixing "" shows a null name, comment or date as the text "null" instead of throwing.
        holder.tvName.setText("" + dataList.get(position).getName());
        // The comment is shown as plain text, so any HTML tags in it stay visible.
        holder.tvComment.setText("" + dataList.get(position).getComment());
        holder.tvDate.setText("" + dataList.get(position).getCreated_at());
        // profile_picture is appended to the server base, and Picasso shows sgs_logo until the
        // picture arrives.
        Picasso.get()
                .load("http://app-server.example/" + dataList.get(position).getProfile_picture())
                .placeholder(R.drawable.sgs_logo)
                .into(holder.circleProfileImage);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvComment, tvDate;
        CircleImageView circleProfileImage;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvComment = (TextView) v.findViewById(R.id.tvComment);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            circleProfileImage = (CircleImageView) v.findViewById(R.id.circleProfileImage);
        }
    }
}
