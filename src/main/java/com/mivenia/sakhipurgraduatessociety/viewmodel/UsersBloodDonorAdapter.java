/*
 * Binds DonorUserData records to donor rows showing name, blood group, last donation date and
 * picture, all read from the record itself with no database query. The record's hide flag decides
 * whether the call icon is visible, and the call click dials the stored phone. The email click
 * copies the donor's address into a field and calls feedback(), which resolves Gmail's ACTION_SEND
 * activity. It then opens that activity with the donor as recipient and a subject built from the
 * signed-in member's StoreData. Row taps go to an AllActionListener taken from the context or a
 * fragment.
 */
package com.mivenia.sakhipurgraduatessociety.viewmodel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.DonorUserData;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UsersBloodDonorAdapter extends RecyclerView.Adapter<UsersBloodDonorAdapter.ViewHolder> {
    /**
     * Held by reference, so the click handlers index into whichever list updateList last set.
     */
    private List<DonorUserData> dataList;
    private Context context;
    private StoreData storeData;
    /**
     * The email icon's click writes these right before feedback(), which reads email as the only
     * recipient.
     */
    private String email, name;
    private AllActionListener actionListener;
    private DatabaseAdapter databaseAdapter;

    /**
     * The context must implement AllActionListener, or the cast throws ClassCastException at
     * construction.
     */
    public UsersBloodDonorAdapter(Context context, List<DonorUserData> dataList) {
        this.context = context;
        this.dataList = dataList;
        storeData = StoreData.getInstance(context);
        this.actionListener = (AllActionListener) context;

    }

    /**
     * Row taps go to the fragment, which must implement AllActionListener; the context still
     * inflates rows and starts the dialer and mail activities.
     */
    public UsersBloodDonorAdapter(Context context, List<DonorUserData> dataList, Fragment fragment) {
        this.context = context;
        this.dataList = dataList;
        storeData = StoreData.getInstance(context);
        this.actionListener = (AllActionListener) fragment;

    }

    /**
     * Receives the DonorUserData of a tapped row.
     */
    public interface AllActionListener {
        void onItemClick(DonorUserData data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.donor_user_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        databaseAdapter = new DatabaseAdapter(context);
        holder.tvName.setText("" + dataList.get(position).getName());
        // The blood group is parsed as HTML, and the empty-string prefix shows a null group as
        // "null".
        holder.tvGroup.setText(Html.fromHtml("" + dataList.get(position).getBloodGroup()));
        // The label and date are joined before HTML parsing, so a null date shows as "Last Blood
        // Donate Date: null".
        holder.tvLastDonateDate.setText(Html.fromHtml("Last Blood Donate Date: " + dataList.get(position).getLastBloodDate()));

        // Only the exact string "0" shows the call icon, and any other value hides it; the call
        // click below does not read the flag again.
        if(dataList.get(position).getHideMobileNumber().equals("0")){
            holder.imageViewCall.setVisibility(View.VISIBLE);
        }else {
            holder.imageViewCall.setVisibility(View.GONE);
        }

        // Only null is checked here. The stored value is appended to the media host path, and the
        // logo shows while loading. A donor without a picture shows the logo.
        if (dataList.get(position).getProfilePicture() != null) {
            try {
                // Any exception thrown while building the Picasso request is caught and dropped
                // here.
                Picasso.get().load("http://media.example/" + dataList.get(position).getProfilePicture()).placeholder(R.drawable.sgs_logo).into(holder.circleProfileImage);
            } catch (Exception e) {

            }
        } else {
            // Cancelling first keeps a pending load for the donor this reused row showed earlier
            // from replacing the logo.
            Picasso.get().cancelRequest(holder.circleProfileImage);
            holder.circleProfileImage.setImageResource(R.drawable.sgs_logo);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemClick(dataList.get(position));
            }
        });

        // A non-null phone opens the dialer and a null phone shows "Number Not Found"; the hide
        // flag is not rechecked.
        holder.imageViewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList.get(position).getPhone() != null) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills in the number and needs no call permission;
                    // Uri.encode escapes characters such as '#' so the whole number stays inside
                    // the tel: URI.
                    callIntent.setData(Uri.parse("tel:" + Uri.encode(dataList.get(position).getPhone())));
                    try {
                        context.startActivity(callIntent);
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(context,"Please Try Again Later.",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Number Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.imageViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address comes from the position captured when the row was bound.
                email = dataList.get(position).getEmail();
                name = dataList.get(position).getName();
                feedback();
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Swaps the list reference and redraws every row.
     */
    public void updateList(List<DonorUserData> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Each row's views are found once at creation and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewCall, imageViewEmail;
        TextView tvName, tvGroup, tvLastDonateDate;
        CircleImageView circleProfileImage;

        public ViewHolder(View v) {
            super(v);
            imageViewCall = (ImageView) v.findViewById(R.id.imageViewCall);
            imageViewEmail = (ImageView) v.findViewById(R.id.imageViewEmail);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvGroup = (TextView) v.findViewById(R.id.tvGroup);
            tvLastDonateDate = (TextView) v.findViewById(R.id.tvLastDonateDate);
            circleProfileImage = (CircleImageView) v.findViewById(R.id.circleProfileImage);
        }
    }

    // Opens the Gmail compose screen addressed to the selected donor.
    private void feedback() {
        // The package must exist, and then one of its activities must accept the send intent.
        if (appInstalledOrNot("com.google.android.gm")) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            String className = null;
            // Lists activities that take ACTION_SEND with type text/html; flags 0 applies no extra
            // filter.
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(emailIntent, 0);
            if (resInfos != null) {
                // The loop stops at the first Gmail activity with a non-empty class name.
                for (ResolveInfo resInfo : resInfos) {
                    String pn = resInfo.activityInfo.packageName;
                    if (pn != null && pn.equals("com.google.android.gm")) {
                        className = resInfo.activityInfo.name;
                        if (className != null && !className.isEmpty()) {
                            break;
                        }
                    }
                }
            }
            // A Gmail that is disabled, or has no such activity, cannot take the mail.
            if (className == null) {
                Toast.makeText(context, "Gmail is not installed on your android", Toast.LENGTH_LONG).show();
                return;
            }
            // An explicit component skips the app chooser and opens Gmail's compose screen
            // directly.
            emailIntent.setClassName("com.google.android.gm", className);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            // For a signed-in full name X and phone Y, the subject reads "From SGS Member X(Y)".
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "From SGS Member " + storeData.getFullName() + "(" + storeData.getPhone() + ")");
            context.startActivity(emailIntent);
        } else
            Toast.makeText(context, "Gmail is not installed on your android", Toast.LENGTH_LONG).show();
    }

    /**
     * Only presence is tested: the PackageInfo is discarded, and NameNotFoundException maps to
     * false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
