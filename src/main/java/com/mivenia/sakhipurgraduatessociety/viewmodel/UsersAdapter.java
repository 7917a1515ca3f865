/*
 * Binds a list of User records to member rows in a RecyclerView. Each row's name comes from the
 * list, while its occupation, picture, honours university and union name come from three local
 * database lookups keyed by the row's user id. Each lookup is wrapped in open and close calls on a
 * DatabaseAdapter created fresh for that bind. A row tap goes to an AllActionListener taken from
 * the context or a fragment. The call icon opens the dialer only when the profile's hide flag is
 * "0". The email icon copies the row's address into a field and then runs feedback(), which aims
 * an ACTION_SEND intent at Gmail's compose activity.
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
import com.mivenia.sakhipurgraduatessociety.model.User;
import com.mivenia.sakhipurgraduatessociety.model.UserProfile;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAddress;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileEducation;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and every click handler read this field, so
     * after updateList the handlers index into the new list.
     */
    private List<User> dataList;
    private Context context;
    private StoreData storeData;
    /**
     * The email icon's click writes these right before feedback() runs, and feedback() uses email
     * as the single recipient.
     */
    private String email, name;
    private AllActionListener actionListener;
    /**
     * Replaced with a new instance on every bind and opened and closed around each lookup.
     */
    private DatabaseAdapter databaseAdapter;
    /**
     * These three are shared by all rows, and each bind overwrites them with the current row's
     * lookups, so they only ever hold the most recently bound row's data.
     */
    private UserProfile userProfile = null;
    private UserProfileAddress userProfileAddress = null;
    private UserProfileEducation userProfileEducation = null;

    /**
     * The context itself must implement AllActionListener, or this cast throws ClassCastException
     * when the adapter is built.
     */
    public UsersAdapter(Context context, List<User> dataList) {
        this.context = context;
        this.dataList = dataList;
        storeData = StoreData.getInstance(context);
        this.actionListener = (AllActionListener) context;

    }
    /**
     * Row taps go to the fragment, which must implement AllActionListener. The context is still
     * used for inflating rows, database access, StoreData and starting activities.
     */
    public UsersAdapter(Context context, List<User> dataList,Fragment fragment) {
        this.context = context;
        this.dataList = dataList;
        storeData = StoreData.getInstance(context);
        this.actionListener = (AllActionListener) fragment;

    }

    /**
     * Receives the User of the row tapped anywhere outside the call and email icons.
     */
    public interface AllActionListener {
        public void onItemClick(User data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.user_profile_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        databaseAdapter = new DatabaseAdapter(context);
        // The empty-string prefix makes a null name display as the text "null".
        holder.tvName.setText("" + dataList.get(position).getName());
        databaseAdapter.open();
        // A null result means this user has no profile row; the else branch below then hides the
        // occupation and call icon and shows the logo.
        userProfile = databaseAdapter.getUserProfile(dataList.get(position).getUsersId());
        databaseAdapter.close();
        // The call icon's click reads this row's own profile, not the field the next bind replaces.
        final UserProfile rowProfile = userProfile;

        // A row is reused for other members, so each view is set for this one, shown or hidden.
        if (userProfile != null) {
            if (userProfile.getOccupation() != null && !userProfile.getOccupation().isEmpty()) {
                holder.tvOccupation.setVisibility(View.VISIBLE);
                // The occupation is parsed as HTML, so stored markup is rendered and entities are
                // decoded.
                holder.tvOccupation.setText(Html.fromHtml("" + userProfile.getOccupation()));
            } else {
                holder.tvOccupation.setVisibility(View.GONE);
            }
            if (userProfile.getProfilePicture() != null && !userProfile.getProfilePicture().isEmpty()) {
                try {
                    // The stored picture value is appended to the media host path, and the logo
                    // shows while the image loads.
                    Picasso.get().load("http://media.example/"+userProfile.getProfilePicture())
                            .placeholder(R.drawable.sgs_logo).into(holder.circleProfileImage);
                }catch (Exception e){

                }
            }else {
                // Cancelling first stops a still-pending load for the member this reused row
                // showed before from replacing the logo.
                Picasso.get().cancelRequest(holder.circleProfileImage);
                holder.circleProfileImage.setImageResource(R.drawable.sgs_logo);
            }
            // Only the exact string "0" shows the call icon; any other value hides it.
            if(userProfile.getHideMobileNumber().equals("0")){
                holder.imageViewCall.setVisibility(View.VISIBLE);
            }else {
                holder.imageViewCall.setVisibility(View.GONE);
            }
        } else {
            // With no profile row there is no occupation, picture or public number to show.
            holder.tvOccupation.setVisibility(View.GONE);
            Picasso.get().cancelRequest(holder.circleProfileImage);
            holder.circleProfileImage.setImageResource(R.drawable.sgs_logo);
            holder.imageViewCall.setVisibility(View.GONE);
        }

        databaseAdapter.open();
        // The honours university name from this lookup fills the tvAboutMySelf line; a missing row
        // or an empty name hides it.
        userProfileEducation = databaseAdapter.getUserProfileEducation(dataList.get(position).getUsersId());
        databaseAdapter.close();

        if (userProfileEducation != null) {
            if (userProfileEducation.getHonsUniversityName() != null && !userProfileEducation.getHonsUniversityName().isEmpty()) {
                holder.tvAboutMySelf.setVisibility(View.VISIBLE);
                holder.tvAboutMySelf.setText("" + userProfileEducation.getHonsUniversityName());
            } else {
                holder.tvAboutMySelf.setVisibility(View.GONE);
            }
        } else {
            holder.tvAboutMySelf.setVisibility(View.GONE);
        }

        databaseAdapter.open();
        // Of the address row, only the union name is shown.
        userProfileAddress = databaseAdapter.getUserProfileAddress(dataList.get(position).getUsersId());
        databaseAdapter.close();

        if (userProfileAddress != null) {
            if (userProfileAddress.getUnionName() != null && !userProfileAddress.getUnionName().isEmpty()) {
                holder.tvAddress.setVisibility(View.VISIBLE);
                holder.tvAddress.setText("" + userProfileAddress.getUnionName());
            } else {
                holder.tvAddress.setVisibility(View.GONE);
            }
        } else {
            holder.tvAddress.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and reads the position captured at bind time, so a
        // reused row reports the user it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onItemClick(dataList.get(position));
            }
        });

        // The click checks in order: a null phone gives "Number Not Found", a missing profile or a
        // hide flag other than "0" gives "Number is private.", and otherwise the dialer opens.
        holder.imageViewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList.get(position).getPhone() != null) {

                    if(rowProfile!=null&&rowProfile.getHideMobileNumber().equalsIgnoreCase("0")){
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only fills in the number in the dialer and needs no call
                        // permission; Uri.encode escapes characters such as '#' that would
                        // otherwise cut the tel: URI short.
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(dataList.get(position).getPhone())));
                        try {
                            context.startActivity(callIntent);
                        }catch (ActivityNotFoundException e){
                            Toast.makeText(context,"Please Try Again Later.",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context,"Number is private.",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Number Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.imageViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is read at click time from the position captured when the row was
                // bound.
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
     * Replaces the list reference and redraws every row, with no per-item change information.
     */
    public void updateList(List<User> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once at creation, so later binds reuse them without searching the
     * layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewCall, imageViewEmail;
        TextView tvName, tvAddress, tvOccupation, tvAboutMySelf;
        CircleImageView circleProfileImage;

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

    // Opens the Gmail compose screen addressed to the selected member.
    private void feedback() {
        // Two checks apply: the package must be installed, and then one of its activities must
        // accept the intent below.
        if (appInstalledOrNot("com.google.android.gm")) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            String className = null;
            // The query lists activities that accept ACTION_SEND with the text/html type set
            // above; flags 0 means no extra filtering.
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(emailIntent, 0);
            if (resInfos != null) {
                // The first Gmail activity with a non-empty class name ends the loop; an entry
                // with an empty name is kept while the search goes on.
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
            // Setting an explicit component sends the intent straight to Gmail with no app
            // chooser.
            emailIntent.setClassName("com.google.android.gm", className);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            // The subject names the signed-in sender from StoreData; for a full name X and phone Y
            // it reads "From SGS Member X(Y)".
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "From SGS Member " + storeData.getFullName() + "("+storeData.getPhone()+")");
            context.startActivity(emailIntent);
        } else
            Toast.makeText(context, "Gmail is not installed on your android", Toast.LENGTH_LONG).show();
    }

    /**
     * Works only as a presence test: the returned PackageInfo is discarded, and a missing package
     * throws NameNotFoundException, which becomes false.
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
