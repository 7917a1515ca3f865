/*
 * Shows one member's profile. onCreate reads user_id, name, email and phone from the intent extras
 * and fills the header and contact views. Only when user_id is present does it load the profile,
 * about-me, address, job history and education records through DatabaseAdapter, then fill or hide
 * each section. The email button hands a message to Gmail's own send activity, with a subject
 * built from the name and phone held in StoreData. The call button opens the dialer. Both
 * listeners read the phone and emailto fields and the calling flag; calling starts true and is set
 * from the profile's hide-mobile value once that record loads.
 */
package com.mivenia.sakhipurgraduatessociety.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.UserProfile;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAboutMe;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAddress;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileEducation;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileJobHistory;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.mivenia.sakhipurgraduatessociety.viewmodel.UserJobAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileDetailsActivity extends AppCompatActivity {

    private TextView edtName, edtFatherName, edtMotherName, edtOccupation, edtPhone, edtEmail, edtPresentAddress, edtPermanentAddress,
            edtUnion, edtArea, tvPhone, tvUserName, tvAboutMySelf,txabouts;
    private TextView edtPrimaryTitle, edtSSCTitle, edtSSCSchoolName, edtHSCTitle, edtHSCName,
            edtPostGraduationTitle, edtPostGraduationUniName,
            edtOthersTitle, edtOthersUniName;
    TextView edtPrimarySchoolName, edtGraduationTitle, edtGraduationUniName;

    private CircleImageView circleProfileImage;
    private CircleImageView btnEmail, btnCall;
    private DatabaseAdapter databaseAdapter;
    /**
     * Obtained through StoreData.getInstance. It supplies the sender name and phone used in the
     * email subject.
     */
    private StoreData storeData;

    private UserProfile userProfile = null;
    private UserProfileEducation userProfileEducation = null;
    private UserProfileAddress userProfileAddress = null;
    private UserProfileAboutMe userProfileAboutMe = null;
    private List<UserProfileJobHistory> jobHistoryList = new ArrayList<>();

    private LinearLayout card_post, card_other_post;
    private RecyclerView recyclerView;

    private LinearLayoutManager llm;
    private GridLayoutManager glm;
    private UserJobAdapter userJobAdapter;

    /**
     * Copied from the intent extras. phone and emailto are read by the click listeners at the
     * moment of the tap.
     */
    private String user_id = null, name = null, phone = null, emailto = null;
    /**
     * Decides whether the call button may dial. It stays true when no profile record loads and is
     * set false when the profile marks the number hidden.
     */
    private boolean calling = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //initialize
        databaseAdapter = new DatabaseAdapter(this);
        storeData = StoreData.getInstance(this);
        circleProfileImage = (CircleImageView) findViewById(R.id.circleProfileImage);
        tvUserName = (TextView) findViewById(R.id.tvUserName);

        tvAboutMySelf = (TextView) findViewById(R.id.tvAboutMySelf);
        btnEmail = (CircleImageView) findViewById(R.id.btnEmail);
        btnCall = (CircleImageView) findViewById(R.id.btnCall);


        edtName = (TextView) findViewById(R.id.edtName);
        edtFatherName = (TextView) findViewById(R.id.edtFatherName);
        edtMotherName = (TextView) findViewById(R.id.edtMotherName);
        edtOccupation = (TextView) findViewById(R.id.edtOccupation);
        edtPhone = (TextView) findViewById(R.id.edtPhone);
        edtEmail = (TextView) findViewById(R.id.edtEmail);
        edtPresentAddress = (TextView) findViewById(R.id.edtPresentAddress);
        edtPermanentAddress = (TextView) findViewById(R.id.edtPermanentAddress);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        edtUnion = (TextView) findViewById(R.id.edtUnion);
        edtArea = (TextView) findViewById(R.id.edtArea);

        card_post = (LinearLayout) findViewById(R.id.card_post);
        card_other_post = (LinearLayout) findViewById(R.id.card_other_post);

        tvPhone = (TextView) findViewById(R.id.tvPhone);

        edtPrimaryTitle = (TextView) findViewById(R.id.edtPrimaryTitle);
        edtPrimarySchoolName = (TextView) findViewById(R.id.edtPrimarySchoolName);

        edtSSCTitle = (TextView) findViewById(R.id.edtSSCTitle);
        edtSSCSchoolName = (TextView) findViewById(R.id.edtSSCSchoolName);

        edtHSCTitle = (TextView) findViewById(R.id.edtHSCTitle);
        edtHSCName = (TextView) findViewById(R.id.edtHSCName);

        edtGraduationTitle = (TextView) findViewById(R.id.edtGraduationTitle);
        edtGraduationUniName = (TextView) findViewById(R.id.edtGraduationUniName);

        edtPostGraduationTitle = (TextView) findViewById(R.id.edtPostGraduationTitle);
        edtPostGraduationUniName = (TextView) findViewById(R.id.edtPostGraduationUniName);

        edtOthersTitle = (TextView) findViewById(R.id.edtOthersTitle);
        edtOthersUniName = (TextView) findViewById(R.id.edtOthersUniName);

        txabouts = (TextView) findViewById(R.id.txabouts);

        // The launching intent must carry extras. These four keys match what
        // OccupationWiseMemberActivity.onItemClick puts into the bundle.
        Bundle bundle = getIntent().getExtras();
        user_id = bundle.getString("user_id");
        name = bundle.getString("name");
        emailto = bundle.getString("email");
        phone = bundle.getString("phone");

        tvUserName.setText("" + name);
        edtName.setText("" + name);
        edtPhone.setText("" + phone);
        edtEmail.setText("" + emailto);


        // The title is set before setSupportActionBar takes over the toolbar, because setting it
        // afterwards could be overridden by the activity's own title.
        toolbar.setTitle(name + " Profile");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        }


        btnEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The package check only shows that Gmail exists. The activity query below finds
                // which of its activities accepts ACTION_SEND of type text/html, because
                // setClassName needs that class name.
                if (appInstalledOrNot("com.google.android.gm")) {

                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/html");
                    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(emailIntent, 0);

                    String className = null;

                    // Stops at the first Gmail activity with a non-empty class name. Activities
                    // from other mail apps in the result are skipped.
                    for (ResolveInfo info : resInfo) {
                        if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                            className = info.activityInfo.name;
                            if (className != null && !className.isEmpty()) {
                                break;
                            }
                        }
                    }
                    // A Gmail that is disabled, or has no such activity, cannot take the mail.
                    if (className == null) {
                        Toast.makeText(ProfileDetailsActivity.this, "Gmail is not installed on your android", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Setting both package and class sends the intent straight to Gmail, with no
                    // app chooser shown.
                    emailIntent.setClassName("com.google.android.gm", className);
                    // EXTRA_EMAIL takes an array. Here it holds one recipient, the email address
                    // from the extras.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailto});
                    // For example, a full name A and phone 0123 give the subject "From SGS Member
                    // A(0123)".
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "From SGS Member " + storeData.getFullName() + "(" + storeData.getPhone() + ")");

                    startActivity(emailIntent);
                } else {
                    Toast.makeText(ProfileDetailsActivity.this, "Gmail is not installed on your android", Toast.LENGTH_LONG).show();
                }
            }
        });


        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: a missing phone shows "Number Not Found", a hidden
                // number shows "Number is private.", and otherwise the dialer opens.
                if (phone != null) {
                    if (calling) {
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Uri.encode escapes characters such as '#' and spaces, so the whole
                        // number stays inside the tel: URI.
                        intent.setData(Uri.parse("tel:" + Uri.encode(phone)));

                        //Verify it resolves
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            Toast.makeText(getApplicationContext(), "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Number is private.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Number Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Without a user_id, none of the sections below load, and their views keep what the layout
        // gives them.
        if (user_id != null) {
            // Each query opens and closes the adapter on its own, so every section is read over a
            // fresh open.
            databaseAdapter.open();
            userProfileAboutMe = databaseAdapter.getUserProfileAboutMe(user_id);
            databaseAdapter.close();

            databaseAdapter.open();
            userProfileAddress = databaseAdapter.getUserProfileAddress(user_id);
            databaseAdapter.close();

            databaseAdapter.open();
            userProfile = databaseAdapter.getUserProfile(user_id);
            databaseAdapter.close();

            if (userProfile != null) {
                // Picasso loads the picture asynchronously from the server path joined with the
                // stored file name, and shows the app logo until the image arrives.
                Picasso.get()
                        .load("http://members.example/" + userProfile.getProfilePicture())
                        .placeholder(R.drawable.sgs_logo)
                        .into(circleProfileImage);

                // Only the value "0" means the number is public. Any other value, for example "1",
                // sets calling to false.
                if (userProfile.getHideMobileNumber().equalsIgnoreCase("0")) {
                    calling = true;
                } else {
                    calling = false;
                }

                // Both checks test for "0", so the calling flag and the visibility here agree. In
                // the hidden case the tvPhone label is hidden as well; in the shown case its
                // visibility is left as the layout sets it.
                if (userProfile.getHideMobileNumber().equals("0")) {
                    edtPhone.setVisibility(View.VISIBLE);
                    btnCall.setVisibility(View.VISIBLE);
                } else {
                    tvPhone.setVisibility(View.GONE);
                    edtPhone.setVisibility(View.GONE);
                    btnCall.setVisibility(View.GONE);
                }

                // These three are set without "" +, so a null value leaves the view empty rather
                // than showing the word null.
                edtFatherName.setText(userProfile.getFatherName());
                edtMotherName.setText(userProfile.getMotherName());
                edtOccupation.setText(userProfile.getOccupation());
            }


            //about me
            if (userProfileAboutMe != null) {
                // For a name A the header reads "Quotes from A". Without an about-me record, both
                // the header and the text are hidden.
                txabouts.setText("Quotes from " + name);
                tvAboutMySelf.setText("" + userProfileAboutMe.getAboutMe());
            } else {
                tvAboutMySelf.setVisibility(View.GONE);
                txabouts.setVisibility(View.GONE);
            }

            // user address before and present
            if (userProfileAddress != null) {
                edtPresentAddress.setText("" + userProfileAddress.getPresentAddress());
                edtPermanentAddress.setText("" + userProfileAddress.getPermanentAddress());
                edtUnion.setText("" + userProfileAddress.getUnionName());
                edtArea.setText("" + userProfileAddress.getAreaName());
            }


            // user profile job history -> multiple
            databaseAdapter.open();
            // May hold zero or more rows. When there are none, showList leaves the list's
            // visibility as the layout sets it.
            jobHistoryList = databaseAdapter.getUserProfileJobHistory(user_id);
            databaseAdapter.close();
            showList(jobHistoryList);// show recyclerview


            //user education -> single record
            databaseAdapter.open();
            // Returns a single education object. When it is null, every education view keeps the
            // layout's content.
            userProfileEducation = databaseAdapter.getUserProfileEducationLogged(user_id);
            databaseAdapter.close();
            if (userProfileEducation != null) {
                // Primary through graduation are always filled, using "" + so each value shows as
                // text, which is the word null when the value is missing.
                edtPrimaryTitle.setText("" + userProfileEducation.getPrimaryTitle());
                edtPrimarySchoolName.setText("" + userProfileEducation.getPrimarySchoolName());

                edtSSCTitle.setText("" + userProfileEducation.getSscTitle());
                edtSSCSchoolName.setText("" + userProfileEducation.getSscSchoolName());

                edtHSCTitle.setText("" + userProfileEducation.getHscTitle());
                edtHSCName.setText("" + userProfileEducation.getHscCollegeName());

                edtGraduationTitle.setText("" + userProfileEducation.getHonsTitle());
                edtGraduationUniName.setText("" + userProfileEducation.getHonsUniversityName());

                // The card is hidden only when both title and university are null. Each one that
                // exists is filled.
                if (userProfileEducation.getMasterTitle() != null) {
                    edtPostGraduationTitle.setText("" + userProfileEducation.getMasterTitle());
                }
                if (userProfileEducation.getMasterUniversity() != null) {
                    edtPostGraduationUniName.setText("" + userProfileEducation.getMasterUniversity());
                } else if (userProfileEducation.getMasterTitle() == null) {
                    card_post.setVisibility(View.GONE);
                }

                // The same rule applies to the "other" education card: title and description are
                // each filled, and the card is hidden only when both are null.
                if (userProfileEducation.getOtherTitle() != null) {
                    edtOthersTitle.setText("" + userProfileEducation.getOtherTitle());
                }
                if (userProfileEducation.getOtherDescription() != null) {
                    edtOthersUniName.setText("" + userProfileEducation.getOtherDescription());
                } else if (userProfileEducation.getOtherTitle() == null) {
                    card_other_post.setVisibility(View.GONE);
                }
            }

        }


    }

    /**
     * Follows the same pattern as the member list: a new UserJobAdapter on a one-column grid for
     * each non-empty list. An empty list changes nothing.
     */
    private void showList(List<UserProfileJobHistory> jobHistoryList) {
        if (jobHistoryList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);

            glm = new GridLayoutManager(this, 1);

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);
            userJobAdapter = new UserJobAdapter(this, jobHistoryList);
            recyclerView.setAdapter(userJobAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and returns to the caller, and the item still goes on
        // to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when PackageManager knows the package and false on NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            // Only whether this call throws matters. The returned info, which GET_ACTIVITIES fills
            // with the package's activities, is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
