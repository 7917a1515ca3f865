/*
 * Shows job circulars in a single-column list, first from the local database and then from the
 * server. onCreateView loads the cached rows and either displays them or calls getJob. getJob
 * fetches asynchronously; a successful reply replaces the list, redraws it through showJobList and
 * writes the rows to the cache through offlineJobListInsert. The adapter calls back into onJobItem
 * for a tapped row and into onLastId for the id used by the follow-up request. The list field, the
 * OfflineData flag and lastId carry state between these steps.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.JobData;
import com.mivenia.sakhipurgraduatessociety.model.JobResponse;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.JobDetailsActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.viewmodel.JobCircularAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists job circulars. Rows cached in the local database are shown first; the network is asked
 * for all circulars when the cache is empty, and for those after the last cached one otherwise.
 */
public class JobFragment extends Fragment implements JobCircularAdapter.AllActionListener {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView; it is never reset to
     * null here.
     */
    private Context context;

    private ProgressBar progressBar;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;

    //Offline Data show
    private DatabaseAdapter databaseAdapter;
    /**
     * Holds whichever list was shown last: the cached rows after onCreateView, or the server rows
     * after a successful fetch.
     */
    private List<JobData> jobDataList = new ArrayList<>();

    //Recycler View And Adapter
    private JobCircularAdapter jobCircularAdapter;
    private LinearLayoutManager llm;
    private GridLayoutManager glm;

    /**
     * Starts true and becomes false only after a successful server reply; onCreateView reads it
     * when deciding on the follow-up request.
     */
    private boolean OfflineData = true;
    /**
     * Stays null until the adapter calls onLastId.
     */
    private String lastId = null;


    private FragmentManager manager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public JobFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job, container, false);
        manager = getFragmentManager();

        //Offline Data
        databaseAdapter = new DatabaseAdapter(context);

        recyclerView = view.findViewById(R.id.recyclerView);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        progressBar = view.findViewById(R.id.progressBar);

        // When the cache has rows they are shown flagged as offline, and the adapter reports the
        // last cached id through onLastId for the request below. An empty cache triggers a fetch,
        // with "0" as the argument.
        jobDataList.clear();
        databaseAdapter.open();
        jobDataList = databaseAdapter.getJobData();
        databaseAdapter.close();
        if (jobDataList.size() > 0) {
            showJobList(jobDataList, true);
        } else {
            getJob("0");
        }

        // This runs after the cache branch above, so the second request goes out only if lastId
        // was already reported while the cached list was being set up.
        if (OfflineData) {
            if (lastId != null) {
                getJob(lastId);
            }
        }

        return view;
    }
private void getJob(String id){
    progressBar.setVisibility(View.VISIBLE);
    Call<JobResponse> call = RetrofitClient.getInstance().getApi().getJob(id);
    // enqueue returns at once, and Retrofit on Android runs both callbacks on the main thread, so
    // they can touch views directly.
    call.enqueue(new Callback<JobResponse>() {
        @Override
        public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
            progressBar.setVisibility(View.GONE);
            // A null body or a failing getter throws inside this try, which ends in the exception
            // toast rather than a crash.
            try {
                if (response.isSuccessful()) {
                    JobResponse job = response.body();
                    if (job.getSuccess().equals(true)) {

                        OfflineData = false;

                        // The server rows replace the list wholesale and are shown without the
                        // offline flag. They are then written to the cache so a later start can
                        // show them.
                        jobDataList = job.getData();
                        showJobList(jobDataList, false);
                        offlineJobListInsert(jobDataList);

                    } else {
                        Toast.makeText(context,
                                "Data Load Failed!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context,
                            "Internal Error!", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                Toast.makeText(context,
                        "Exception Error!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<JobResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context,
                    "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
        }
    });
}

/**
 * The parameter hides the field of the same name, so only the list passed in is written. Each row
 * is inserted separately, and an exception on one row is swallowed so the remaining rows are still
 * tried.
 */
private void offlineJobListInsert(List<JobData> jobDataList){
    if (jobDataList.size()>0){
        for (int i=0;i<jobDataList.size();i++){
            try {
                long state = databaseAdapter.JobListInsert(jobDataList.get(i).getId(),
                        jobDataList.get(i).getVacancy(),jobDataList.get(i).getCompanyName(),
                        jobDataList.get(i).getCompanyAddress(),jobDataList.get(i).getJobTitle(),
                        jobDataList.get(i).getJobDescription(),jobDataList.get(i).getDeadline(),
                        jobDataList.get(i).getSalary(),jobDataList.get(i).getContactInfo());
                if (state > 0){
                    Log.d("TAG", "Inserted");
                }
            }catch (Exception e){

            }
        }
    }

}

    /**
     * An empty list changes nothing, so the views and any earlier adapter stay as they were.
     * Otherwise each call builds a new adapter carrying the offline flag and replaces the old one.
     */
    private void showJobList(List<JobData> jobDataList, boolean offlineData) {
        if (jobDataList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            glm = new GridLayoutManager(context, 1);
            // The list is given a one-span grid, which puts one row per line. Its own nested
            // scrolling is turned off so it moves with the surrounding NestedScrollView.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);
            jobCircularAdapter = new JobCircularAdapter(context, jobDataList, this, offlineData);
            recyclerView.setAdapter(jobCircularAdapter);
        }
    }

    @Override
    public void onJobItem(JobData jobData) {

        // Only the text fields travel as string extras; the circular's id is not passed to the
        // details screen.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, JobDetailsActivity.class);
        bundle.putString("title",jobData.getJobTitle());
        bundle.putString("description",jobData.getJobDescription());
        bundle.putString("companyName",jobData.getCompanyName());
        bundle.putString("companyAddress",jobData.getCompanyAddress());
        bundle.putString("companyContact",jobData.getContactInfo());
        bundle.putString("salary",jobData.getSalary());
        bundle.putString("deadline",jobData.getDeadline());
        bundle.putString("vacancy",jobData.getVacancy());
        intent.putExtras(bundle);
        startActivity(intent);


    }

    @Override
    public void onLastId(String id) {
        // Only the latest id is kept. onCreateView reads it, and nothing runs when this callback
        // fires.
        this.lastId = id;
    }
}
