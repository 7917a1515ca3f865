/*
 * Main signed-in screen. It hosts a fragment container that starts with HomeFragment, a navigation
 * drawer with its own text-view entries, and a header that shows the logged-in user. When it is
 * created it asks the server for user, profile, education, job, address and about-me rows newer
 * than the last ids kept in StoreData, then copies them into the local database through
 * DatabaseAdapter. The request reads those ids and offlineUserListInsert advances them, so each
 * launch fetches only the rows it has not seen. A connectivity receiver is created in onCreate and
 * registered again in each onResume and removed in each onPause; it swaps the main layout and a
 * no-internet layout.
 */
package com.mivenia.sakhipurgraduatessociety.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.User;
import com.mivenia.sakhipurgraduatessociety.model.UserListResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserProfile;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAboutMe;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAddress;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileEducation;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileJobHistory;
import com.mivenia.sakhipurgraduatessociety.network.NetworkStateReceiver;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.AboutMyselfFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.AddressFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.BasicInformationFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.EducationInformationFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.HomeFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.JobInformationFragment;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseOpenHelper;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the receiver's listener interface itself, which is what lets
 * startNetworkBroadcastReceiver cast the context to that type and have networkAvailable and
 * networkUnavailable called here.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private Toolbar toolbar;
    private FragmentManager manager;
    private NavigationView navigationView;

    /**
     * The drawer entries are plain TextViews inside the NavigationView layout, each with its own
     * click listener, so the actual navigation happens in those listeners rather than through menu
     * items.
     */
    private TextView nav_home, nav_feedback, nav_profile, nav_share, nav_rating, nav_exit, nav_logout;
    private CircleImageView circleImageView;
    private TextView nameTVheadView, phoneTVheadView;
    private StoreData storeData;
    private NetworkStateReceiver networkStateReceiver;
    private LinearLayout lyHomeAll, lyNoInternet;

    /********
     * EXIT
     ************/
    private long mBackPressed = 0;
    private long TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    private boolean doubleBackToExitPressedOnce = false;
    /*********Exit END********/

    private DatabaseOpenHelper databaseOpenHelper;
    private DatabaseAdapter databaseAdapter;
    /**
     * Each list is replaced by the matching list from the latest server response in getUserList,
     * so these hold only the newest batch, not everything stored locally.
     */
    private List<UserProfile> userProfileList = new ArrayList<>();
    private List<UserProfileAddress> userAddressList = new ArrayList<>();
    private List<UserProfileJobHistory> jobHistoryList = new ArrayList<>();
    private List<UserProfileEducation> educationList = new ArrayList<>();
    private List<UserProfileAboutMe> aboutmeList = new ArrayList<>();
    private List<User> userList = new ArrayList<>();
    /**
     * Locally stored profile of the logged-in user; when it stays null the header falls back to
     * the email and the bundled logo.
     */
    private UserProfile userProfile = null;

    /**
     * Profile-completion step read from the "SGS" preferences on each tap of the profile entry,
     * defaulting to "1"; "6" opens basic information directly, and "1" to "5" choose the screen
     * opened from the dialog.
     */
    private String insert_path;
    /**
     * Kept as a field so the dialog's own button listeners, created after it, can dismiss it.
     */
    AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        lyHomeAll = findViewById(R.id.lyHomeAll);
        lyNoInternet = findViewById(R.id.lyNoInternet);

        toolbar.setTitle("SGS");
        setSupportActionBar(toolbar);

        // The keyboard can only be hidden through a focused view's window token, so nothing is
        // done when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Shared holder for login details and the last synced ids used by getUserList and
        // offlineUserListInsert.
        storeData = StoreData.getInstance(getApplicationContext());

        manager = getSupportFragmentManager();

        // The asset database is copied into place once, before anything opens it.
        databaseOpenHelper = new DatabaseOpenHelper(HomeActivity.this);
        try {
            databaseOpenHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState makes the icon
        // match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // at the beginning
        FragmentTransaction transaction = manager.beginTransaction();
        // Added without a back stack entry, so the back stack count starts at 0 and onBackPressed
        // goes to the exit check instead of removing this fragment. The tag matches the one used
        // by the home entry.
        transaction.add(R.id.fragmentContainer, new HomeFragment(),"homeFragment");
        transaction.commit();

        // The adapter must exist before getUserList, because the response callback opens it and
        // passes the rows to offlineUserListInsert.
        databaseAdapter = new DatabaseAdapter(HomeActivity.this);
        getUserList();

        // This synchronous read runs before the queued response can be handled, so the header uses
        // profile rows stored by an earlier sync, not rows fetched now.
        databaseAdapter.open();
        userProfile = databaseAdapter.getUserProfileLogged(storeData.getUserID());
        databaseAdapter.close();


        navigationView = findViewById(R.id.nav_view);

        nav_home = navigationView.findViewById(R.id.nav_home);
        nav_profile = navigationView.findViewById(R.id.nav_profile);
        nav_exit = navigationView.findViewById(R.id.nav_exit);
        nav_share = navigationView.findViewById(R.id.nav_share);
        nav_rating = navigationView.findViewById(R.id.nav_rating);
        nav_feedback = navigationView.findViewById(R.id.nav_feedback);
        nav_logout = navigationView.findViewById(R.id.nav_logout);

        navigationView.setNavigationItemSelectedListener(this);

        circleImageView = navigationView.findViewById(R.id.profile_image);
        nameTVheadView = navigationView.findViewById(R.id.tvName);
        phoneTVheadView = navigationView.findViewById(R.id.tvPhone);

        nav_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction transaction = manager.beginTransaction();
                // Replacing with a back stack entry means back returns to the previous fragment;
                // each tap adds one more entry.
                transaction.replace(R.id.fragmentContainer, new HomeFragment(), "homeFragment");
                transaction.addToBackStack(null);
                transaction.commit();

                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);

            }
        });

        nav_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is re-read on every tap, so changes saved by the completion screens
                // take effect without recreating this activity.
                SharedPreferences sharedPreferences = getSharedPreferences("SGS", Context.MODE_PRIVATE);
                insert_path = sharedPreferences.getString("insert_path", "1");
                // Step "6" is tested first, so it never reaches the dialog's branches. For example
                // a stored "3" shows the dialog and Add opens the address screen.
                if (insert_path.equals("6")) {
                    Intent intent = new Intent(HomeActivity.this, BasicInformationFragment.class);
                    // Clear-top plus finish removes this screen, so back from the opened screen
                    // does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    finish();
                } else {
                    LayoutInflater inflater=getLayoutInflater();
                    View alertLayout = inflater.inflate(R.layout.user_profile_complete_alart, null);
                    Button btnCancel = alertLayout.findViewById(R.id.btnCancel);
                    Button btnAdd = alertLayout.findViewById(R.id.btnAdd);
                    TextView tvResult = alertLayout.findViewById(R.id.tvNoResult);

                    AlertDialog.Builder alert = new AlertDialog.Builder(HomeActivity.this);
                    alert.setIcon(R.mipmap.ic_launcher);
                    alert.setTitle("Profile Complete Alert !");
                    alert.setView(alertLayout);
                    // Created before the button listeners are attached, so they can dismiss it
                    // through the field.
                    dialog = alert.create();

                    btnAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(insert_path.equals("1")){
                                Intent intent = new Intent(HomeActivity.this, BasicInformationFragment.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                finish();
                                dialog.dismiss();
                            }
                            else if(insert_path.equals("2")){
                                Intent intent = new Intent(HomeActivity.this, EducationInformationFragment.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                finish();
                                dialog.dismiss();
                            }
                            else if(insert_path.equals("3")){
                                Intent intent = new Intent(HomeActivity.this, AddressFragment.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                finish();
                                dialog.dismiss();
                            }
                            else if(insert_path.equals("4")){
                                Intent intent = new Intent(HomeActivity.this, JobInformationFragment.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                finish();
                                dialog.dismiss();
                            }
                            else if(insert_path.equals("5")){
                                Intent intent = new Intent(HomeActivity.this, AboutMyselfFragment.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                finish();
                                dialog.dismiss();
                            }
                            else {
                                // Any value other than "1" to "5" relaunches this activity, so the
                                // user ends up on a fresh home screen.
                                Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                finish();
                                dialog.dismiss();
                            }
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel leaves the user on the home screen and also closes the drawer
                            // that was opened to reach the profile entry.
                            dialog.dismiss();
                            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                            drawerLayout.closeDrawer(GravityCompat.START);
                        }
                    });

                    dialog.show();
                }


            }
        });
        nav_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen, and System.exit then ends the whole process, so no
                // other activity of the app stays on the back stack.
                finish();
                System.exit(0);
            }
        });
        nav_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        nav_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating();
            }
        });

        nav_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });

        nav_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deletes below still read getUserID, so they must run before setUserData
                // blanks the stored user with id 0. Any failure while deleting is swallowed, so
                // logout always reaches the sign-in screen.
                storeData.setLogInStatus(false);
                try {
                    databaseAdapter.open();
                    databaseAdapter.deleteProfileLogged(storeData.getUserID());
                    databaseAdapter.deleteAboutmeLogged(storeData.getUserID());
                    databaseAdapter.deleteEducationLogged(storeData.getUserID());
                    databaseAdapter.deleteJobLogged(storeData.getUserID());
                    databaseAdapter.deleteAddressLogged(storeData.getUserID());
                    databaseAdapter.close();

                }catch (Exception e){ }
                storeData.setUserData("","","","",0);

                // Opened without clearing flags; finish removes this screen so back from sign-in
                // does not return here.
                Intent intent = new Intent(HomeActivity.this, SignInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
            }
        });

        Log.d("boss", "onCreate: " + storeData.getFullName() + storeData.getPhone() + storeData.getPictureUrl());

        // When the stored name is null or empty the header keeps whatever text its layout defines.
        if (storeData.getFullName() != null && !storeData.getFullName().isEmpty()) {
            nameTVheadView.setText(storeData.getFullName());
        }

        if (storeData.getPhone() != null && !storeData.getPhone().isEmpty()) {
            // Only a profile whose hide flag is exactly "0" shows the phone; "1", any other value,
            // or no local profile shows the email instead. The whole block is skipped when no
            // phone is stored.
            if(userProfile != null){
                if(userProfile.getHideMobileNumber().equals("0")){
                    phoneTVheadView.setText(storeData.getPhone());
                }else {
                    phoneTVheadView.setText(storeData.getEmail());
                }
            }else {
                phoneTVheadView.setText(storeData.getEmail());
            }
        }

        if(userProfile != null) {
            try {
                // The image path stored in the profile is appended to the server base URL; the
                // logo stays as the placeholder until loading finishes, and any exception here is
                // ignored.
                Picasso.get().load("http://app-server.example/" + userProfile.getProfilePicture()).placeholder(R.drawable.sgs_logo).into(circleImageView);
            } catch (Exception e) {
            }
        }
        else
        {
            // Without a local profile there is no picture path, so the bundled logo is shown
            // directly.
            circleImageView.setImageDrawable(getResources().getDrawable(R.drawable.sgs_logo));
        }

        // Passes this activity both as the context that registers the receiver and as the listener
        // that receives connectivity changes.
        startNetworkBroadcastReceiver(this);

    }
    /**
     * Expects databaseAdapter to be open already and closes it at the end. For each non-empty
     * list, the id of its last element is saved as the newest id before that list's rows are
     * inserted, and a row whose insert fails is skipped. For example, profile ids 11, 12 and 13
     * store 13, and the next getUserList sends 13 so only rows after it return.
     */
    private void offlineUserListInsert(List<UserProfile> userProfileList, List<UserProfileAddress> userAddressList, List<UserProfileJobHistory> jobHistoryList, List<UserProfileEducation> educationList, List<UserProfileAboutMe> aboutmeList, List<User> userList)
    {
        if(userProfileList.size()>0) {
            // The id is saved before any insert runs, so the next request starts after it even
            // when some inserts here fail.
            storeData.setUser_profile_id_last_id(userProfileList.get(userProfileList.size() - 1).getId());
            for (int j = 0; j < userProfileList.size(); j++) {

                try {
                    // Every field of the profile row is passed in order, including the server id,
                    // so local rows keep the server's ids.
                    databaseAdapter.UserProfileInsert(userProfileList.get(j).getId(), userProfileList.get(j).getUserId(), userProfileList.get(j).getFatherName(), userProfileList.get(j).getMotherName(), userProfileList.get(j).getBloodGroup(), userProfileList.get(j).getLastBloodDate(), userProfileList.get(j).getBloodDonor(), userProfileList.get(j).getProfilePicture(), userProfileList.get(j).getHideMobileNumber(), userProfileList.get(j).getOccupation(), userProfileList.get(j).getReligion(), userProfileList.get(j).getMarriedStatus());
                }catch (Exception e){}
            }
        }
        if(educationList.size() > 0){
            storeData.setUser_education_id_last_id(educationList.get(educationList.size() - 1).getId());
            for (int j = 0; j < educationList.size(); j++) {

                try{
                    // Education rows carry a title and institution for each level, plus a
                    // free-form other entry.
                    databaseAdapter.UserEducationInsert(educationList.get(j).getId(), educationList.get(j).getUserId(), educationList.get(j).getPrimaryTitle(), educationList.get(j).getPrimarySchoolName(), educationList.get(j).getSscTitle(), educationList.get(j).getSscSchoolName(), educationList.get(j).getHscTitle(), educationList.get(j).getHscCollegeName(), educationList.get(j).getHonsTitle(), educationList.get(j).getHonsUniversityName(), educationList.get(j).getMasterTitle(), educationList.get(j).getMasterUniversity(), educationList.get(j).getOtherTitle(), educationList.get(j).getOtherDescription());
                }catch (Exception e){}
            }
        }
        if (jobHistoryList.size() > 0 ){
            storeData.setUser_job_history_id_last_id(jobHistoryList.get(jobHistoryList.size() - 1).getId());
            for (int j = 0; j < jobHistoryList.size(); j++) {

                try{
                    // Job rows keep the server's start and end dates as received.
                    databaseAdapter.UserJobHistoryInsert(jobHistoryList.get(j).getId(), jobHistoryList.get(j).getUserId(), jobHistoryList.get(j).getJobTitle(), jobHistoryList.get(j).getCompanyName(), jobHistoryList.get(j).getCompanyAddress(), jobHistoryList.get(j).getStartDate(), jobHistoryList.get(j).getEndDate());
                }catch (Exception e){}
            }
        }
        if(userAddressList.size() > 0){
            storeData.setUser_address_id_last_id(userAddressList.get(userAddressList.size() - 1).getId());
            for (int j = 0; j < userAddressList.size(); j++) {

                try{
                    // Address rows hold union and area names plus both permanent and present
                    // addresses.
                    databaseAdapter.UserAddressInsert(userAddressList.get(j).getId(), userAddressList.get(j).getUserId(), userAddressList.get(j).getUnionName(), userAddressList.get(j).getAreaName(), userAddressList.get(j).getPermanentAddress(), userAddressList.get(j).getPresentAddress());
                }catch (Exception e){}
            }}
        if(aboutmeList.size() > 0){
            storeData.setUser_aboutme_id_last_id(aboutmeList.get(aboutmeList.size() - 1).getId());

            for (int j = 0; j < aboutmeList.size(); j++) {
                try{
                    // About-me rows are a single text field per user.
                    databaseAdapter.UserAboutMeInsert(aboutmeList.get(j).getId(), aboutmeList.get(j).getUserId(), aboutmeList.get(j).getAboutMe());
                }catch (Exception e){}
            }
        }
        if(userList.size() > 0){
            // Users carry their id under getUsersId, not getId, so this high-water mark comes from
            // a different getter than the other five.
            storeData.setUsers_last_id(userList.get(userList.size() - 1).getUsersId());
            for (int j = 0; j < userList.size(); j++) {
                try{
                    databaseAdapter.UsersInsert(userList.get(j).getUsersId(), userList.get(j).getName(), userList.get(j).getEmail(), userList.get(j).getPhone());
                }catch (Exception e){}
            }
        }
        // Closes the connection that onResponse opened before calling this method, so callers must
        // open it first.
        databaseAdapter.close();
    }

    /**
     * Sends the six last-seen ids held in StoreData and queues the call; its result is handled
     * later on the main thread. Only a successful response with the success flag true reaches the
     * local database.
     */
    private void getUserList(){
        RetrofitClient.getInstance().getApi().userList(storeData.getUser_profile_id_last_id(), storeData.getUser_address_id_last_id(), storeData.getUser_job_history_id_last_id(), storeData.getUser_aboutme_id_last_id(), storeData.getUser_education_id_last_id(), storeData.getUsers_last_id()).enqueue(new Callback<UserListResponse>() {
            @Override
            public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                try {

                    if(response.isSuccessful()) {

                        UserListResponse re = response.body();
                        // A null body or a null success flag throws here and is caught below,
                        // which shows the exception toast instead of storing anything.
                        if (re.getSuccess().equals(true)) {

                            // The old list objects are emptied first, and then the fields are
                            // pointed at the response's own lists.
                            userProfileList.clear();
                            userAddressList.clear();
                            jobHistoryList.clear();
                            educationList.clear();
                            aboutmeList.clear();
                            userList.clear();


                            // If the response omits any of these lists, offlineUserListInsert
                            // throws on its size check, and the catch below shows the exception
                            // toast.
                            userProfileList = re.getUserProfile();
                            jobHistoryList = re.getJobHistory();
                            userAddressList = re.getUserAddress();
                            educationList = re.getEducation();
                            aboutmeList = re.getAboutme();
                            userList = re.getUsers();

                            // Opened here and closed at the end of offlineUserListInsert.
                            databaseAdapter.open();

                            offlineUserListInsert(userProfileList,userAddressList,jobHistoryList,educationList,aboutmeList,userList);

                        } else {
                            Toast.makeText(HomeActivity.this.getApplicationContext(), "Data Load Failed!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(HomeActivity.this.getApplicationContext(), "Internal Error!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    Toast.makeText(HomeActivity.this.getApplicationContext(), "Exception Error!", Toast.LENGTH_LONG).show();

                }
            }

            // A failed request shows nothing and stores nothing; the saved last ids are unchanged,
            // so the next call asks for the same rows again.
            @Override
            public void onFailure(Call<UserListResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (manager.getBackStackEntryCount() >= 1) {
                super.onBackPressed();
            } else {
                handleAppExit();
            }
        }
    }

    /**
     * For example, a press at 10000 ms fails the 0 + 2000 check, shows the prompt, stores 10000
     * and sets the flag, which is cleared at about 12000. A press at 11000 then passes 12000 >
     * 11000 and leaves. A press at 13000 starts the cycle again.
     */
    private void handleAppExit() {
        // Check Double Click for Exit the App
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getApplicationContext(), "Please click BACK again to exit", Toast.LENGTH_SHORT)
                    .show();
        }
        mBackPressed = System.currentTimeMillis();

        // This flag is cleared by the handler below after TIME_INTERVAL, so it marks the same
        // window as the timestamp check.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }


        // Delay For Double Click Operation
        this.doubleBackToExitPressedOnce = true;
        // The handler is created on the main thread, so the reset also runs there and never races
        // with the back-press handling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, TIME_INTERVAL);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }
    private void share() {
        // Builds a plain-text share of the store link from this app's package name; the chooser
        // makes the system show a picker each time.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "SGS");
        String app_url = "Apps Link: http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, app_url);
        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    private void rating() {
        // Tries the store app's market scheme first; when no app handles it,
        // ActivityNotFoundException leads to the web listing URL instead.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // No-history keeps the store page out of the back stack, and new-document with
        // multiple-task opens it in its own task rather than on top of this one.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }
    private void feedback (){
        // A feedback mail with a fixed recipient and subject is sent only through the Gmail
        // package; when that package is missing, or has no activity able to take the mail, only a
        // toast is shown.
        String to = "feedback@mail.example";
        String subject = "SGS Feedback";

        if (appInstalledOrNot("com.google.android.gm"))
        {
            Intent email = new Intent (Intent.ACTION_SEND);
            email.setType("text/html");

            String className = null;
            PackageManager pm = getPackageManager();
            // Only the action and type are set at this point, and these are what the query matches
            // against. The loop keeps the first matching activity of the Gmail package that has a
            // non-empty class name.
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(email,0);
            for (ResolveInfo resolveInfo : resolveInfos){
                if (!resolveInfo.activityInfo.packageName.equals("com.google.android.gm")){
                    continue;
                }
                className = resolveInfo.activityInfo.name;
                if (className != null && !className.isEmpty()){
                    break;
                }
            }
            // A Gmail that is disabled, or has no such activity, cannot take the mail.
            if (className == null) {
                Toast.makeText(getApplicationContext(), "Gmail is not installed on your android", Toast.LENGTH_LONG).show();
                return;
            }
            // An explicit component sends the mail straight to that activity, with no chooser.
            email.setClassName("com.google.android.gm", className);

            email.putExtra (android.content.Intent.EXTRA_EMAIL,new String[]{to});
            email.putExtra (android.content.Intent. EXTRA_SUBJECT, subject);
            startActivity (email);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Gmail is not installed on your android", Toast.LENGTH_LONG).show();
        }
    }
    private boolean appInstalledOrNot(String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is not installed, which is
        // the only thing turned into false here.
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no connectivity callbacks reach the views while
        // the screen is in the background.
        unregisterNetworkBroadcastReceiver(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registered before super.onResume, so the current connectivity state is delivered again
        // each time the screen returns.
        registerNetworkBroadcastReceiver(this);
        super.onResume();
    }

    // Network Check
    @Override
    public void networkAvailable() {
        lyNoInternet.setVisibility(View.GONE);
        lyHomeAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkUnavailable() {
        // Hides the main content, including the fragment container, behind the offline notice
        // until connectivity returns.
        lyNoInternet.setVisibility(View.VISIBLE);
        lyHomeAll.setVisibility(View.GONE);
    }

    public void startNetworkBroadcastReceiver(Context currentContext) {
        // The context passed in must implement the listener interface, or the cast throws; this
        // activity implements it and passes itself.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener((NetworkStateReceiver.NetworkStateReceiverListener) currentContext);
        registerNetworkBroadcastReceiver(currentContext);
    }

    public void registerNetworkBroadcastReceiver(Context currentContext) {
        // Listens for the system connectivity-change broadcast on the receiver created in
        // startNetworkBroadcastReceiver, so that method must run first.
        currentContext.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetworkBroadcastReceiver(Context currentContext) {
        // Unregistering a receiver that is not registered throws, so each call must follow a
        // matching registerNetworkBroadcastReceiver.
        currentContext.unregisterReceiver(networkStateReceiver);
    }

    // Network Check END
}
