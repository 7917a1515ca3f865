/*
 * Shows the signed-in user's saved job history and lets them add a job through a dialog. onCreate
 * reads the history from the local database by the stored user id, fills the list and wires every
 * button. The add dialog collects three text fields and two dates and posts them to the server. On
 * success it stores the returned row locally and restarts this activity so the list is read again.
 * The date listeners and the dialog share state through fields: the picked dates and the date
 * labels of the dialog opened last. Insert, Update and Skip all record the same preference and
 * move to the next screen, while Back returns home.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.UserJobResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileJobHistory;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.mivenia.sakhipurgraduatessociety.viewmodel.UserJobAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Despite the name this is an activity: it is started by intents and leaves through finish.
 */
public class JobInformationFragment extends AppCompatActivity {

    private FloatingActionButton fabEduAdd;
    private RecyclerView recyclerView;
    private Button btnInsert, btnUpdate, btnSkip;
    private TextView tvPresentJobNotFound;
    private Context context;
    private StoreData storeData;
    private DatabaseAdapter databaseAdapter;
    private UserJobAdapter userJobAdapter;
    private List<UserProfileJobHistory> jobHistoryList = new ArrayList<>();
    private LinearLayoutManager llm;
    private GridLayoutManager glm;
    private Spinner spinnerJobType;
    /**
     * These point at the labels of the most recently opened add dialog. The date listeners write
     * through them, so opening a new dialog redirects those listeners to it.
     */
    TextView tvStartingDate, tvEndDate;
    private List<String> jobTypeList = new ArrayList<>();
    /**
     * Shared builder for the end-date question; each click sets its title, message and buttons
     * again before a fresh dialog is created from it.
     */
    AlertDialog.Builder builder;
    /**
     * Dates are kept as day/month/year text without zero padding. selectedEndDate may also hold
     * the literal "Continue", or stay null when no end was chosen; both the request and the local
     * insert take these values as they are.
     */
    private String selectedStartDate = null, selectedEndDate = null,
            jobType = null, id = null;
    /**
     * Today's date as read in onCreate, used as the starting selection of both pickers; the month
     * is zero-based, as Calendar gives it.
     */
    private int year, month, day;
    /**
     * The dialog cannot be cancelled, so the user waits until an insert callback dismisses it.
     */
    private ProgressDialog progressdialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_job_information);

        context = this;
        fabEduAdd = findViewById(R.id.fabEduAdd);

        storeData = StoreData.getInstance(context);
        databaseAdapter = new DatabaseAdapter(context);

        recyclerView = findViewById(R.id.recyclerView);
        tvPresentJobNotFound = findViewById(R.id.tvPresentJobNotFound);
        btnInsert = findViewById(R.id.btnInsert);
        btnUpdate = findViewById(R.id.btnUpdate);
        btnSkip = findViewById(R.id.btnSkip);
        builder = new AlertDialog.Builder(this);
        // Without a stored user id nothing is loaded, and the buttons keep the visibility set in
        // the layout.
        if (storeData.getUserID() != null) {
            final String userID = storeData.getUserID();
            databaseAdapter.open();
            jobHistoryList = databaseAdapter.getUserProfileJobHistory(userID);
            databaseAdapter.close();
            // Both a null and an empty result take the else branch, which shows the not-found text
            // instead of the list.
            if (jobHistoryList != null && jobHistoryList.size() > 0) {
                // With history present, Update is hidden and Insert and Skip are shown. All three
                // buttons do the same thing when tapped.
                btnUpdate.setVisibility(View.GONE);
                btnInsert.setVisibility(View.VISIBLE);
                btnSkip.setVisibility(View.VISIBLE);
                tvPresentJobNotFound.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tvPresentJobNotFound.setVisibility(View.GONE);
                llm = new LinearLayoutManager(context);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                // A one-span grid gives one job per row. Nested scrolling is off so the list
                // scrolls with its parent.
                glm = new GridLayoutManager(context, 1);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(glm);
                userJobAdapter = new UserJobAdapter(context, jobHistoryList);
                recyclerView.setAdapter(userJobAdapter);
            } else {
                btnSkip.setVisibility(View.VISIBLE);
                btnInsert.setVisibility(View.VISIBLE);
                tvPresentJobNotFound.setVisibility(View.VISIBLE);
            }
        }



        // get the current date
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Both listeners are built here, before any dialog can open, because the date-label click
        // handlers pass these fields to the pickers.
        startingDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // monthOfYear is zero-based, hence the + 1. For example, day 5 with monthOfYear 8
                // becomes "5/9/" followed by the year.
                selectedStartDate = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);
                tvStartingDate.setText(selectedStartDate);
            }
        };

        endDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // Uses the start-date format and overwrites an earlier "Continue" answer.
                selectedEndDate = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);

                tvEndDate.setText(selectedEndDate);
            }
        };

        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Updating...");
        progressdialog.setCancelable(false);



        // commit writes synchronously, so "insert_path" is saved before setViewPagerRight finishes
        // this activity.
        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor =
                        getSharedPreferences("SGS", MODE_PRIVATE).edit();
                editor.putString("insert_path", "5");
                editor.commit();
                setViewPagerRight();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor =
                        getSharedPreferences("SGS", MODE_PRIVATE).edit();
                editor.putString("insert_path", "5");
                editor.commit();
                setViewPagerRight();
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor =
                        getSharedPreferences("SGS", MODE_PRIVATE).edit();
                editor.putString("insert_path", "5");
                editor.commit();
                setViewPagerRight();
            }
        });

        fabEduAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local builder hides the field of the same name; the field is kept for the
                // end-date question.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View alertLayout = getLayoutInflater().inflate(R.layout.job_details_add_dialog, null);
                builder.setView(alertLayout);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                // A new dialog starts with no dates picked.
                selectedStartDate = null;
                selectedEndDate = null;


                spinnerJobType = alertLayout.findViewById(R.id.spinnerJobType);
                final EditText edtDesignation = alertLayout.findViewById(R.id.edtDesignation);
                final EditText edtCompanyName = alertLayout.findViewById(R.id.edtCompanyName);
                final EditText edtCompanyAddress = alertLayout.findViewById(R.id.edtCompanyAddress);

                // Stored in fields so the listeners created in onCreate update this dialog's
                // labels.
                tvStartingDate = alertLayout.findViewById(R.id.tvStartingDate);
                tvEndDate = alertLayout.findViewById(R.id.tvEndDate);
                Button btnCancel = alertLayout.findViewById(R.id.btnCancel);
                Button btnSave = alertLayout.findViewById(R.id.btnSave);


                tvStartingDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker opens on the date captured in onCreate, not on an earlier
                        // choice.
                        DatePickerDialog startingDateDialog = new DatePickerDialog(context,
                                android.R.style.Theme_DeviceDefault_Light_Dialog, startingDateSetListener,
                                year, month, day);
                        startingDateDialog.setTitle("Starting Date");
                        startingDateDialog.show();
                    }
                });

                tvEndDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JobInformationFragment.this.builder.setTitle(R.string.app_name);
                        // Yes records the end as the literal "Continue", which is sent and stored
                        // like a date. No closes this question and opens the end-date picker.
                        JobInformationFragment.this.builder.setMessage("Are you continue your job in present time?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                selectedEndDate="Continue";
                                tvEndDate.setText("Continue");
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                DatePickerDialog endingDateDialog = new DatePickerDialog(context,
                                        android.R.style.Theme_DeviceDefault_Light_Dialog, endDateSetListener,
                                        year, month, day);
                                endingDateDialog.setTitle("End Date");
                                endingDateDialog.show();
                            }
                        });
                        AlertDialog alert = JobInformationFragment.this.builder.create();
                        alert.setTitle("AlertDialogExample");
                        alert.show();

                    }
                });

                // Dismissing leaves the picked dates in the fields; they are reset only when a
                // dialog is opened again.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The start date and the three text fields are required, while an unset
                        // end date is sent as null. isEmpty does not trim, so text made only of
                        // spaces passes.
                        if (!edtDesignation.getText().toString().isEmpty() &&
                                !edtCompanyName.getText().toString().isEmpty() &&
                                !edtCompanyAddress.getText().toString().isEmpty() &&
                                selectedStartDate !=null
                        ) {
                                progressdialog.show();
                            // The arguments are the user id, designation, company name, company
                            // address, start date and end date, in that order.
                            Call<UserJobResponse> call = RetrofitClient.getInstance().getApi().insertJob(storeData.getUserID(),
                                    edtDesignation.getText().toString(),edtCompanyName.getText().toString(), edtCompanyAddress.getText().toString(),
                                    selectedStartDate,selectedEndDate);


                            call.enqueue(new Callback<UserJobResponse>() {
                                @Override
                                public void onResponse(Call<UserJobResponse> call, Response<UserJobResponse> response) {
                                    // The progress dialog is dismissed first, so it closes on
                                    // every response path.
                                    progressdialog.dismiss();
                                    if (response.isSuccessful()) {

                                        UserJobResponse userProfileJobResponse = response.body();
                                        if (response.body().getSuccess().equals(true)) {
                                            try {

                                                // The local row takes the id the server assigned, as
                                                // a string, plus the dialog's values as they stand
                                                // when the reply arrives.
                                                databaseAdapter.UserJobHistoryInsert(
                                                        String.valueOf(userProfileJobResponse.getData().getId()),
                                                        storeData.getUserID(),
                                                        edtDesignation.getText().toString(),
                                                        edtCompanyName.getText().toString(),
                                                        edtCompanyAddress.getText().toString(),
                                                        selectedStartDate,
                                                        selectedEndDate);


                                                Log.d("boss", "onResponse: "+userProfileJobResponse.getData().getId());

                                                // The activity restarts itself so onCreate reads the
                                                // history again, now with the new row. finish then
                                                // removes the current instance.
                                                Intent myInt =new Intent(getApplicationContext(), JobInformationFragment.class);
                                                startActivity(myInt);
                                                finish();


                                                // This is still the list loaded in onCreate, so the
                                                // new row is not counted.
                                                Log.d("boss", "onResponse: "+jobHistoryList.size());

                                                // Dismissed so the dialog does not outlive the
                                                // finishing activity.
                                                alertDialog.dismiss();


                                            } catch (Exception e) {
                                                Log.d("boss", "onResponse: "+e);
                                                // The server has the job already: close the dialog.
                                                alertDialog.dismiss();
                                                Toast.makeText(context, "Exception Error!", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            // A null message concatenated with "" shows as the
                                            // text "null" and does not throw.
                                            Toast.makeText(context,
                                                    ""+userProfileJobResponse.getMessage(), Toast.LENGTH_LONG).show();

                                        }
                                    } else {
                                        Toast.makeText(context,
                                                "Internal Error!", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserJobResponse> call, Throwable t) {
                                    progressdialog.dismiss();
                                    Toast.makeText(context,
                                            "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                                }
                            });

                        }else {
                            // Each check runs on its own, so every missing field is marked in one
                            // tap. The start date lives in a label, so its absence is reported by
                            // a toast.
                            if (edtDesignation.getText().toString().isEmpty()) {
                                edtDesignation.setError("Designation");
                            }
                            if (edtCompanyName.getText().toString().isEmpty()) {
                                edtCompanyName.setError("Company Name");
                            }
                            if (edtCompanyAddress.getText().toString().isEmpty()) {
                                edtCompanyAddress.setError("Company Address");
                            }
                            if (selectedStartDate==null){
                                Toast.makeText(context,
                                        "Select Start Date", Toast.LENGTH_LONG).show();
                            }


                        }
                    }
                });


            }
        });

    }

    //    Date picker listeners
    private DatePickerDialog.OnDateSetListener startingDateSetListener;
    /**
     * Both listeners are assigned in onCreate before any click handler can use them.
     */
    private DatePickerDialog.OnDateSetListener endDateSetListener;

    /**
     * Opens the next screen, clearing any activities above it if it is already in the task. This
     * activity then finishes with a slide animation.
     */
    private void setViewPagerRight() {
        Intent myInt = new Intent(context, AboutMyselfFragment.class);
        myInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myInt);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen and finishes this activity. The key event is still passed
        // to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent myInt = new Intent(context, HomeActivity.class);
            myInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myInt);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles only the empty case, swapping the list for the not-found text; a non-empty list
     * leaves the views unchanged.
     */
    private void showList(List<UserProfileJobHistory> jobHistoryList) {
        if (jobHistoryList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            tvPresentJobNotFound.setVisibility(View.VISIBLE);
        }
    }
}
