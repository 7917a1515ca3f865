/*
 * Reads blood-group donor rows from the local database once, each time the view is built, with no
 * network call. Non-empty results are shown in a two-column grid; otherwise a not-found label is
 * shown. Tapping a row opens GroupWiseBloodActivity with that row's blood name.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.DonorUserData;
import com.mivenia.sakhipurgraduatessociety.ui.activity.GroupWiseBloodActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.viewmodel.UsersBloodDonorAdapter1;

import java.util.ArrayList;
import java.util.List;

public class BloodBankFragment extends Fragment implements UsersBloodDonorAdapter1.AllActionListener {

    /**
     * Set in onAttach; it must exist before onCreateView builds the database adapter and layout
     * managers.
     */
    private Context context;
    private DatabaseAdapter databaseAdapter;
    private RecyclerView recyclerView;
    private TextView tvNotFound;
    private List<DonorUserData> donorUserDataList=new ArrayList<>();
    private UsersBloodDonorAdapter1 usersBloodDonorAdapter;
    private LinearLayoutManager llm;
    private GridLayoutManager glm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_blood_bank, container, false);

        databaseAdapter = new DatabaseAdapter(context);

        recyclerView = view.findViewById(R.id.recyclerView);
        tvNotFound = view.findViewById(R.id.tvNotFound);

        // Clearing empties the previous list object before the reference is swapped for
        // getBloodgroup's result; open and close wrap just this read.
        donorUserDataList.clear();
        databaseAdapter.open();
        donorUserDataList=databaseAdapter.getBloodgroup();
        databaseAdapter.close();

        showList(donorUserDataList);

        return view;
    }

    private void showList(List<DonorUserData> donorUserDataList) {
        // With rows, the list is shown and the label hidden; the empty branch only shows the label
        // and leaves the recycler view as the layout set it.
        if (donorUserDataList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNotFound.setVisibility(View.GONE);

            llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            // Two columns: for example, six groups fill three rows. The linear manager above is
            // built but not used.
            glm = new GridLayoutManager(context, 2);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);

            usersBloodDonorAdapter = new UsersBloodDonorAdapter1(context,donorUserDataList,this);
            recyclerView.setAdapter(usersBloodDonorAdapter);

        } else {
            tvNotFound.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onItemClick(DonorUserData donorUserData) {
        Bundle bundle = new Bundle();
        Intent intent=new Intent(context, GroupWiseBloodActivity.class);

        bundle.putString("blood_name", donorUserData.getBlood_name());

        intent.putExtras(bundle);
        startActivity(intent);
    }
}
