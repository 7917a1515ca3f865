/*
 * Lists User records by name only, in rows inflated from the occupation_list layout, and passes a
 * tapped row's User to an AllActionListener taken from the context or a fragment. The holder looks
 * up several more views, but binding fills in only the name, and nothing here reads the StoreData
 * or profile fields. updateList swaps in a new list and redraws every row.
 */
package com.mivenia.sakhipurgraduatessociety.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.User;
import com.mivenia.sakhipurgraduatessociety.model.UserProfile;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAddress;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileEducation;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UsersAdapter1 extends RecyclerView.Adapter<UsersAdapter1.ViewHolder> {
    /**
     * Held by reference; getItemCount and the click handlers read whichever list is current.
     */
    private List<User> dataList;
    private Context context;
    private StoreData storeData;
    private String email, name;
    private AllActionListener actionListener;
    private DatabaseAdapter databaseAdapter;
    private UserProfile userProfile = null;
    private UserProfileAddress userProfileAddress = null;
    private UserProfileEducation userProfileEducation = null;

    /**
     * The context must implement AllActionListener, or the cast throws ClassCastException when the
     * adapter is built.
     */
    public UsersAdapter1(Context context, List<User> dataList) {
        this.context = context;
        this.dataList = dataList;
        storeData = StoreData.getInstance(context);
        this.actionListener = (AllActionListener) context;

    }
    /**
     * Taps go to the fragment, which must implement AllActionListener, while the context is still
     * used to inflate rows.
     */
    public UsersAdapter1(Context context, List<User> dataList, Fragment fragment) {
        this.context = context;
        this.dataList = dataList;
        storeData = StoreData.getInstance(context);
        this.actionListener = (AllActionListener) fragment;

    }

    public interface AllActionListener {
        public void onItemClick(User data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses attachToRoot false because RecyclerView attaches each row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.occupation_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        databaseAdapter = new DatabaseAdapter(context);
        // The empty-string prefix shows a null name as the text "null".
        holder.tvName.setText("" + dataList.get(position).getName());

        // Rebinding a reused row replaces this listener, so a tap reports the user at the position
        // captured in the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemClick(dataList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Replaces the reference rather than copying it, and forces every visible row to rebind.
     */
    public void updateList(List<User> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewCall, imageViewEmail;
        TextView tvName, tvAddress, tvOccupation, tvAboutMySelf;
        CircleImageView circleProfileImage;

        /**
         * Views are found once per created row, not on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            imageViewCall = (ImageView) v.findViewById(R.id.imageViewCall);
            imageViewEmail = (ImageView) v.findViewById(R.id.imageViewEmail);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvAddress = (TextView) v.findViewById(R.id.tvAddress);
            tvOccupation = (TextView) v.findViewById(R.id.tvOccupation);
            tvAboutMySelf = (TextView) v.findViewById(R.id.tvAboutMySelf);
            circleProfileImage = (CircleImageView) v.findViewById(R.id.circleProfileImage);
        }
    }

}
