/*
 * Shows two member lists, a union list and an occupation list, both read from the local database,
 * and switches between them with two tab labels. When the view is created it reads the last stored
 * occupation id from the "SGS" preferences and starts a Retrofit request for occupations with that
 * id, while the cached rows are drawn at once. Rows from a successful response are written to the
 * local table, the stored id moves to the last row received, and the occupation list is read again
 * and redrawn. Tapping an occupation opens a screen of its members, keyed by the occupation name.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.OccupationData;
import com.mivenia.sakhipurgraduatessociety.model.OccupationResponse;
import com.mivenia.sakhipurgraduatessociety.model.User;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.OccupationWiseMemberActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.viewmodel.UsersAdapter1;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembersFragment extends Fragment implements UsersAdapter1.AllActionListener {

    private RecyclerView recyclerView, recyclerView1;
    private TextView txOccupation, txUnion;
    private UsersAdapter1 usersAdapter;
    private LinearLayoutManager llm;
    private GridLayoutManager glm;
    private Context context;
    /**
     * Backs the occupation list in recyclerView, while userList1 backs the union list in
     * recyclerView1; both are replaced by the lists the database returns rather than filled in
     * place.
     */
    private List<User> userList = new ArrayList<>();
    private List<User> userList1 = new ArrayList<>();
    private ProgressDialog progressdialog;
    /**
     * Sent with the occupation request; overwritten from preferences in onCreateView, where "0" is
     * also the default when nothing is stored.
     */
    private String occupation_last_id = "0";
    private List<OccupationData> occupationDataList = new ArrayList<>();

    private DatabaseAdapter databaseAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_members, container, false);

        databaseAdapter = new DatabaseAdapter(context);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        txOccupation = view.findViewById(R.id.txOccupation);
        txUnion = view.findViewById(R.id.txUnion);

        // Not cancelable, so only the dismiss calls in onResponse or onFailure close it.
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Updating...");
        progressdialog.setCancelable(false);

        // The two tab handlers mirror each other: the chosen label gets the bordered drawable, the
        // other a flat grey fill, and only the matching list is made visible.
        txOccupation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
                txOccupation.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.center_border1));
                txOccupation.setTextColor(Color.parseColor("#ffffff"));
                txUnion.setBackgroundColor(Color.parseColor("#7E7E7E"));
                txUnion.setTextColor(Color.parseColor("#ffffff"));
            }
        });

        txUnion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                recyclerView1.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txUnion.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.center_border1));
                txUnion.setTextColor(Color.parseColor("#ffffff"));
                txOccupation.setBackgroundColor(Color.parseColor("#7E7E7E"));
                txOccupation.setTextColor(Color.parseColor("#ffffff"));
            }
        });

        // The request is queued before the cached rows are read below; its callback runs later on
        // the main thread and can redraw the occupation list over what this method sets up.
        SharedPreferences  sharedPreferences = getActivity().getSharedPreferences("SGS", Context.MODE_PRIVATE);
        occupation_last_id = sharedPreferences.getString("occupation_last_id", "0");
        getOccupation(occupation_last_id);

        userList.clear();
        userList1.clear();

        databaseAdapter.open();

        userList1 = databaseAdapter.getUnionlist();
        userList = databaseAdapter.getOccupation();

        databaseAdapter.close();
        // The union list starts visible. The occupation list shows when its tab is chosen.
        recyclerView1.setVisibility(View.VISIBLE);

        llm = new LinearLayoutManager(context);
        llm.setOrientation(llm.VERTICAL);
        // One span lays rows out as a single column.
        glm = new GridLayoutManager(context,1);

        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(glm);
        // The fragment is passed as the click listener, so taps in either list reach onItemClick.
        usersAdapter = new UsersAdapter1(context, userList1, this);
        recyclerView1.setAdapter(usersAdapter);


        // Does nothing when the cached occupation table is empty; that list then has no adapter
        // until the server delivers rows.
        showList(userList);

        return view;
    }

    /**
     * A new adapter is built on every call. The list is shown only while the union list is not,
     * so the chosen tab stays as it is.
     */
    private void showList(List<User> userList) {
        if (userList.size() > 0) {
            // Example: right after onCreateView recyclerView1 is VISIBLE, so this sets
            // recyclerView to GONE; once the occupation tab is chosen, recyclerView1 is GONE and a
            // refresh leaves recyclerView VISIBLE.
            recyclerView.setVisibility(recyclerView1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            llm = new LinearLayoutManager(context);
            llm.setOrientation(llm.VERTICAL);
            glm = new GridLayoutManager(context,1);

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);
            usersAdapter = new UsersAdapter1(context, userList, this);
            recyclerView.setAdapter(usersAdapter);

        }
    }

    @Override
    public void onItemClick(User user) {
        // Only the name goes to the next screen, under "occupation_name"; the rows here come from
        // getOccupation, so each User stands for one occupation.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, OccupationWiseMemberActivity.class);
        bundle.putString("occupation_name", user.getName());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void getOccupation(String last_id) {

        // Shown before the call is queued and dismissed in both callbacks, so each request closes
        // its own dialog.
        progressdialog.show();
        Call<OccupationResponse> call = RetrofitClient
                .getInstance()
                .getApi()
                .getOccupation(last_id);

        call.enqueue(new Callback<OccupationResponse>() {
            @Override
            public void onResponse(Call<OccupationResponse> call, Response<OccupationResponse> response) {
                // Dismissed first so the dialog closes even when the code below throws.
                progressdialog.dismiss();
                // A null body or null success flag throws inside this block and ends in the
                // "Exception Error!" toast.
                try {
                    if (response.isSuccessful()) {
                        OccupationResponse occupationResponse = response.body();
                        // A false success flag only shows a toast; the stored id and the local
                        // table stay unchanged.
                        if (occupationResponse.getSuccess().equals(true)) {
                            occupationDataList.clear();
                            occupationDataList =  occupationResponse.getData();
                            offlineOccupationListInsert(occupationDataList);
                        } else {
                            Toast.makeText(context, "Data Load Failed! Swipe To Refresh!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Exception Error!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OccupationResponse> call, Throwable t) {
                // A failed connection leaves the cached lists and stored id as they were, so the
                // next view creation sends the same id.
                progressdialog.dismiss();
                Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void offlineOccupationListInsert(List<OccupationData> list) {


        // An empty response changes nothing, so the same id is sent next time.
        if (list.size() > 0) {

            SharedPreferences  sharedPreferences = getActivity().getSharedPreferences("SGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The last element's id is stored, not the largest: ids "3", "7", "5" store "5".
            // commit() writes synchronously before the insert loop, so the id is saved even if
            // every insert below fails.
            editor.putString("occupation_last_id", list.get(list.size() - 1).getId());
            editor.commit();

            Log.d("boss", "offlineOccupationListInsert: " + list.get(list.size() - 1).getId());

            for (int i = 0; i < list.size(); i++) {
                try {
                    // A row counts as inserted when the call returns more than zero; zero, a
                    // negative result or an exception skips the refresh for that row and the loop
                    // goes on.
                    if (databaseAdapter.OccupationListInsert(
                            list.get(i).getId(),
                            list.get(i).getOccupationName())
                            > 0) {
                        Log.d("TAG", "Inserted");

                        // The table is re-read and the adapter rebuilt after every inserted row,
                        // so three new rows mean three reads and three adapter swaps.
                        databaseAdapter.open();
                        userList = databaseAdapter.getOccupation();
                        databaseAdapter.close();
                        showList(userList);

                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
