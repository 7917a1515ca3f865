/*
 * Turns GetDiscussionList entries into discussion_list rows and hands a tapped entry to the
 * fragment given to the constructor. That fragment is cast to AllActionListener, so it must
 * implement that interface. Each row loads the poster's picture with Picasso from a relative path
 * joined to a fixed server base, with sgs_logo shown while it loads.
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
import com.mivenia.sakhipurgraduatessociety.model.GetDiscussionList;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Adapter for discussion_list rows: the poster's picture and name, the title and the date. A tap
 * reports the discussion to AllActionListener.
 */
public class DIscussionListAdapter extends RecyclerView.Adapter<DIscussionListAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so the caller's changes show after a notify call.
     */
    private List<GetDiscussionList> dataList;
    private Context context;
    private AllActionListener actionListener;

    public DIscussionListAdapter(Context context, List<GetDiscussionList> dataList, Fragment fragment) {
        this.context = context;
        this.dataList = dataList;
        // Throws ClassCastException at construction if the fragment does not implement
        // AllActionListener.
        this.actionListener = (AllActionListener) fragment;
    }

    public interface AllActionListener {
        void onItemClick(GetDiscussionList getDiscussionList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.discussion_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Prefixing "" makes a null name or date show as "null" instead of throwing.
        holder.tvName.setText("" + dataList.get(position).getName());
        // Only the title is parsed as HTML; the name and date are shown as plain text.
        holder.tvTitle.setText(Html.fromHtml("" + dataList.get(position).getTitle()));
        holder.tvDate.setText("" + dataList.get(position).getCreated_at());
        // profile_picture is a path relative to the server base. A value of "p/1.jpg" is loaded
        // from the base followed by "p/1.jpg".
        Picasso.get()
                .load("http://app-server.example/" + dataList.get(position).getProfile_picture())
                .placeholder(R.drawable.sgs_logo)
                .into(holder.circleProfileImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the row was bound picks the entry passed to
                // onItemClick.
                actionListener.onItemClick(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTitle, tvDate;
        CircleImageView circleProfileImage;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            circleProfileImage = (CircleImageView) v.findViewById(R.id.circleProfileImage);
        }
    }
}
