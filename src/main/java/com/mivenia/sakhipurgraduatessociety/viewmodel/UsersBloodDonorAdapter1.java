/*
 * Lists blood entries, each showing a name and an icon decoded from the app's assets. A tapped
 * row's DonorUserData goes to an AllActionListener taken from the context or a fragment. The name
 * field decides whether the icon is shown, and a separate blood field names the asset file to
 * decode. updateList swaps the list and redraws every row.
 */
package com.mivenia.sakhipurgraduatessociety.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.DonorUserData;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UsersBloodDonorAdapter1 extends RecyclerView.Adapter<UsersBloodDonorAdapter1.ViewHolder> {
    private List<DonorUserData> dataList;
    private Context context;
    private AllActionListener actionListener;
    private DatabaseAdapter databaseAdapter;

    /**
     * The context must implement AllActionListener, or the cast throws ClassCastException at
     * construction.
     */
    public UsersBloodDonorAdapter1(Context context, List<DonorUserData> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.actionListener = (AllActionListener) context;

    }

    /**
     * Taps go to the fragment, which must implement AllActionListener; the context still supplies
     * the inflater and assets.
     */
    public UsersBloodDonorAdapter1(Context context, List<DonorUserData> dataList, Fragment fragment) {
        this.context = context;
        this.dataList = dataList;
        this.actionListener = (AllActionListener) fragment;

    }

    public interface AllActionListener {
        void onItemClick(DonorUserData data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.blood_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        databaseAdapter = new DatabaseAdapter(context);

        holder.tvBloodName.setText(dataList.get(position).getBlood_name());
        // A null or empty name hides the icon; otherwise the icon is shown and loaded from the
        // asset named by getBlood(), not by the name.
        if (dataList.get(position).getBlood_name() != null && !dataList.get(position).getBlood_name().isEmpty()) {
            holder.imCate.setVisibility(View.VISIBLE);
            try {
                // The path is relative to the assets folder; a missing file throws IOException,
                // which is only logged, and the icon stays visible with whatever bitmap it held
                // before.
                InputStream inputstream = context.getAssets().open(dataList.get(position).getBlood());
                Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
                inputstream.close();
                // DENSITY_NONE draws the bitmap at its pixel size with no density scaling.
                bitmap.setDensity(Bitmap.DENSITY_NONE);
                holder.imCate.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            holder.imCate.setVisibility(View.GONE);
        }


        // The listener is replaced on each bind, so a reused row reports the entry at its latest
        // bound position.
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
     * Replaces the list reference and forces every visible row to rebind.
     */
    public void updateList(List<DonorUserData> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imCate;
        TextView tvBloodName;

        /**
         * Both views are found once when the row is created.
         */
        public ViewHolder(View v) {
            super(v);
            imCate = (ImageView) v.findViewById(R.id.imCate);
            tvBloodName = (TextView) v.findViewById(R.id.tvBloodName);
        }
    }


}
