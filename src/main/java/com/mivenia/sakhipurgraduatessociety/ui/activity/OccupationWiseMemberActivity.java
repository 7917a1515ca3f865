/*
 * Lists the members stored for one occupation and filters them as the user types. onCreate takes
 * the occupation from the occupation_name extra, loads its members through
 * DatabaseAdapter.getUser, and shows either the list or a not-found message. The text watcher runs
 * a new query on every edit: searchOccupationUser for a non-empty key, and getUser again when the
 * box is cleared. Each query is wrapped in open() and close() on the single DatabaseAdapter.
 * Tapping a member, through the UsersAdapter.AllActionListener callback, opens
 * ProfileDetailsActivity with that member's id, name, email and phone.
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
import com.mivenia.sakhipurgraduatessociety.model.User;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.viewmodel.UsersAdapter;

import java.util.ArrayList;
import java.util.List;

public class OccupationWiseMemberActivity extends AppCompatActivity implements UsersAdapter.AllActionListener {

    /**
     * Set once from the launching intent. It is used as the toolbar title suffix and as the filter
     * for every query.
     */
    private String occupation_name;
    private Context context;
    private DatabaseAdapter databaseAdapter;

    private RecyclerView recyclerView;
    private EditText etName;
    private TextView tvNotFound;

    private LinearLayoutManager llm;
    private GridLayoutManager glm;
    private UsersAdapter usersAdapter;
    /**
     * Holds the latest query result. Each query assigns a new list to this field instead of
     * editing the existing one.
     */
    private List<User> userList = new ArrayList<>();
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation_wise_member);

        occupation_name = getIntent().getStringExtra("occupation_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Member: "+occupation_name);
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        }

        context = this;
        databaseAdapter = new DatabaseAdapter(context);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvNotFound = (TextView) findViewById(R.id.tvNotFound);
        etName = (EditText) findViewById(R.id.etName);

        userList.clear();
        databaseAdapter.open();
        userList = databaseAdapter.getUser(occupation_name);
        databaseAdapter.close();

        // The null check covers a query that returns no list. Both a null and an empty result show
        // tvNotFound in place of the list.
        if (userList != null && userList.size() > 0) {
            showList(userList);
            tvNotFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNotFound.setVisibility(View.VISIBLE);
        }


        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so typing "eng" runs three searches in turn: "e", "en",
                // then "eng".
                searchKey = s.toString();
                // An empty key means the box was cleared. The else branch then restores the full
                // occupation list instead of searching for an empty string.
                if (!searchKey.equalsIgnoreCase("")) {

                    databaseAdapter.open();
                    userList = databaseAdapter.searchOccupationUser(searchKey,occupation_name);

                    // Both branches close the adapter, but in this branch the close comes only
                    // after the list has been shown.
                    if (userList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvNotFound.setVisibility(View.GONE);
                        showList(userList);
                        databaseAdapter.close();
                    } else {
                        databaseAdapter.close();
                        tvNotFound.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    databaseAdapter.open();
                    userList = databaseAdapter.getUser(occupation_name);
                    databaseAdapter.close();

                    if (userList != null && userList.size() > 0) {
                        showList(userList);
                        tvNotFound.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        tvNotFound.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




    }
    /**
     * Builds a fresh UsersAdapter over the given list on each call and attaches it with a
     * one-column GridLayoutManager, which lays the items out as a vertical list. An empty list
     * changes nothing, so the previous adapter stays attached; callers toggle visibility
     * themselves for that case.
     */
    private void showList(List<User> userList) {
        if (userList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.VERTICAL);

            glm = new GridLayoutManager(context, 1);

            // With nested scrolling off, the list does not dispatch nested scroll events to a
            // scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);
            usersAdapter = new UsersAdapter(context, userList);
            recyclerView.setAdapter(usersAdapter);
        }
    }

    @Override
    public void onItemClick(User user) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ProfileDetailsActivity.class);
        bundle.putString("user_id", user.getUsersId());
        bundle.putString("name", user.getName());
        bundle.putString("email", user.getEmail());
        bundle.putString("phone", user.getPhone());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and returns to the previous one, and the item still
        // goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
