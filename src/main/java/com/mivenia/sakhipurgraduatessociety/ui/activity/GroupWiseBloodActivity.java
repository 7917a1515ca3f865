/*
 * Lists the locally stored blood donors of one blood group, named by the blood_name extra, and
 * narrows them with a text search as the user types. Every lookup opens DatabaseAdapter, runs
 * getDonorUser or searchDonorUser and closes it again. The result goes to showList, which rebuilds
 * the RecyclerView adapter. Tapping a donor is reported through
 * UsersBloodDonorAdapter.AllActionListener and opens ProfileDetailsActivity for that user.
 */
package com.mivenia.sakhipurgraduatessociety.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.DonorUserData;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.viewmodel.UsersBloodDonorAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupWiseBloodActivity extends AppCompatActivity implements  UsersBloodDonorAdapter.AllActionListener {
    private Context context;

    private GridLayoutManager glm;
    private LinearLayoutManager llm;
    private TextView tvNotFound;

    private RecyclerView recyclerView;
    private UsersBloodDonorAdapter usersBloodDonorAdapter;
    /**
     * Each database query reassigns this to a new list rather than filling it in place.
     */
    private List<DonorUserData> donorUserDataList = new ArrayList<>();

    private DatabaseAdapter databaseAdapter;
    private String blood_name, searchKey;

    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_wise_blood);

        // A missing extra leaves blood_name null. The title then reads Blood Group: null, and null
        // is passed unchanged to the queries.
        blood_name = getIntent().getStringExtra("blood_name");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Blood Group: " + blood_name);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        }

        context = GroupWiseBloodActivity.this;

        databaseAdapter = new DatabaseAdapter(context);
        recyclerView = findViewById(R.id.recyclerView);
        tvNotFound = findViewById(R.id.tvNotFound);
        etName = findViewById(R.id.etName);

        donorUserDataList.clear();
        // The database is opened only for the query and closed right after, the same pattern the
        // search listener uses.
        databaseAdapter.open();
        donorUserDataList = databaseAdapter.getDonorUser(blood_name);
        databaseAdapter.close();
        showList(donorUserDataList);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty key searches within the blood group. Clearing the field reloads the
                // full group list.
                searchKey = s.toString();
                // onTextChanged fires on every edit, so typing "Ra" runs two searches, one for "R"
                // and one for "Ra". Only a completely empty field counts as cleared, and a lone
                // space still searches.
                if (!searchKey.equalsIgnoreCase("")) {
                    donorUserDataList.clear();
                    databaseAdapter.open();
                    donorUserDataList = databaseAdapter.searchDonorUser(blood_name,searchKey);
                    // Both views' visibility is set here as well as in showList, because
                    // showList's empty branch leaves the RecyclerView's visibility unchanged.
                    if (donorUserDataList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvNotFound.setVisibility(View.GONE);
                        showList(donorUserDataList);
                        databaseAdapter.close();
                    } else {
                        databaseAdapter.close();
                        tvNotFound.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Restores the full group. For example, after a search with no hits has hidden
                    // the RecyclerView, a non-empty group brings it back because showList sets it
                    // VISIBLE.
                    databaseAdapter.open();
                    donorUserDataList = databaseAdapter.getDonorUser(blood_name);
                    databaseAdapter.close();
                    showList(donorUserDataList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Replaces the layout manager and adapter each time with a one-span grid. On an empty list
     * only the not-found label is shown, and the RecyclerView keeps whatever visibility it had.
     */
    private void showList(List<DonorUserData> donorUserDataList) {
        if (donorUserDataList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNotFound.setVisibility(View.GONE);

            llm = new LinearLayoutManager(context);
            llm.setOrientation(GridLayoutManager.VERTICAL);
            glm = new GridLayoutManager(context, 1);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);
            usersBloodDonorAdapter = new UsersBloodDonorAdapter(context, donorUserDataList);
            recyclerView.setAdapter(usersBloodDonorAdapter);
        } else {
            tvNotFound.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onItemClick(DonorUserData donorUserData) {
        Bundle b = new Bundle();
        Intent intent = new Intent(context, ProfileDetailsActivity.class);
        b.putString("user_id", donorUserData.getUsersId());
        b.putString("name", donorUserData.getName());
        b.putString("email", donorUserData.getEmail());
        b.putString("phone", donorUserData.getPhone());
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The toolbar's up arrow reports android.R.id.home and finishes this activity, returning to
     * the previous screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
