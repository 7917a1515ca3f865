/*
 * Shows one job posting as read-only text. onCreate sets up a toolbar with an up arrow, looks up
 * eight text views, reads eight string extras from the launching intent and writes each into its
 * view. The company name and description go through Html.fromHtml, so any markup in them is
 * rendered as styled text. Tapping the up arrow finishes the activity.
 */
package com.mivenia.sakhipurgraduatessociety.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivenia.sakhipurgraduatessociety.R;

public class JobDetailsActivity extends AppCompatActivity {

    private TextView tvTitle,tvCompanyName,tvDescription,tvDate,tvSalary,tvVacancy,tvContract,tvAddress;
    /**
     * Each value starts null and stays null if its extra is absent or the extras cannot be read.
     */
    private String title=null,description=null,companyName=null,companyAddress=null,companyContact=null,salary=null
            ,deadline=null,vacancy=null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Job Details");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvVacancy = (TextView) findViewById(R.id.tvVacancy);
        tvContract = (TextView) findViewById(R.id.tvContract);
        tvAddress = (TextView) findViewById(R.id.tvAddress);


        // Any exception while reading is caught and ignored, for example getExtras() returning
        // null when the intent has no extras, so the screen still opens with the values read
        // before the failure.
        try {
            Bundle bundle = getIntent().getExtras();
            title = bundle.getString("title");
            description = bundle.getString("description");
            companyName = bundle.getString("companyName");
            companyAddress = bundle.getString("companyAddress");
            companyContact = bundle.getString("companyContact");
            salary = bundle.getString("salary");
            deadline = bundle.getString("deadline");
            vacancy = bundle.getString("vacancy");

        }catch (Exception e){}

        // Concatenating with "" turns each value into text, so a missing value shows as the word
        // null instead of throwing.
        tvTitle.setText(""+title);
        tvCompanyName.setText(Html.fromHtml(""+companyName));
        tvDescription.setText(Html.fromHtml(""+description));
        // The label is added here in code: a deadline extra of "30 June" shows as "Deadline: 30
        // June".
        tvDate.setText("Deadline: "+deadline);
        tvVacancy.setText("Vacancy: "+vacancy);
        tvSalary.setText("Salary: "+salary);
        tvContract.setText(""+companyContact);
        tvAddress.setText(""+companyAddress);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled on the toolbar. Finishing returns to the
        // screen that started this one, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
