/*
 * Searches members in the local database as the user types and lists the matches. Each change that
 * leaves the field non-empty runs searchUser, then either rebuilds the result list or shows the
 * no-result label, and tapping a match opens the profile details screen with that member's id,
 * name, email and phone.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.User;
import com.mivenia.sakhipurgraduatessociety.ui.activity.ProfileDetailsActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.viewmodel.UsersAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements UsersAdapter.AllActionListener {

    private RecyclerView recyclerView;
    private UsersAdapter usersAdapter;
    private LinearLayoutManager llm;
    private GridLayoutManager glm;
    private Context context;
    private EditText etName;
    private TextView tvNoResult;
    private List<User> userList = new ArrayList<>();
    /**
     * The current field text, replaced on every change.
     */
    private String searchKey;
    private DatabaseAdapter databaseAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        databaseAdapter = new DatabaseAdapter(context);

        recyclerView = view.findViewById(R.id.recyclerView);
        etName = view.findViewById(R.id.etName);
        tvNoResult = view.findViewById(R.id.tvNoResult);

        etName.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                searchKey = s.toString();

                // Clearing the field skips the query, so the last results or no-result label stay
                // shown: going from "ab" to "" leaves the "ab" matches.
                if (!searchKey.equalsIgnoreCase("")) {

                    // The database stays open through showList in the match branch and is closed
                    // in both branches, so each query opens and closes it once.
                    databaseAdapter.open();
                    userList = databaseAdapter.searchUser(searchKey);

                    if (userList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvNoResult.setVisibility(View.GONE);
                        showList(userList);
                        databaseAdapter.close();
                    } else {
                        databaseAdapter.close();
                        tvNoResult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    /**
     * Builds a fresh adapter on every keystroke that finds matches; an empty list leaves the
     * current adapter in place.
     */
    private void showList(List<User> userList) {
        if (userList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            llm = new LinearLayoutManager(context);
            llm.setOrientation(llm.VERTICAL);
            glm = new GridLayoutManager(context,1);

            recyclerView.setNestedScrollingEnabled(false);
            // One span lays the results out as a single column.
            recyclerView.setLayoutManager(glm);
            usersAdapter = new UsersAdapter(context, userList, this);
            recyclerView.setAdapter(usersAdapter);

        }
    }

    @Override
    public void onItemClick(User user) {
        // The four values go as strings under "user_id", "name", "email" and "phone".
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ProfileDetailsActivity.class);
        bundle.putString("user_id", user.getUsersId());
        bundle.putString("name", user.getName());
        bundle.putString("email", user.getEmail());
        bundle.putString("phone", user.getPhone());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
