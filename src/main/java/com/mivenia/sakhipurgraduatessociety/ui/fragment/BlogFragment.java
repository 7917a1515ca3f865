/*
 * Shows blog posts in a single-column list, starting from rows read from the local database when
 * the view is built. If the database has no rows, it calls the blog API with "0". A successful
 * response replaces the list, redraws it with the offline flag false, and writes each post back to
 * the database. The adapter talks back through two callbacks. A tapped post opens
 * BlogDetailsActivity, and onLastId stores an id that onCreateView uses for a follow-up request.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.BlogData;
import com.mivenia.sakhipurgraduatessociety.model.BlogResponse;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.BlogDetailsActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.viewmodel.BlogAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the blog list. Rows cached by DatabaseAdapter are shown first; the server is asked for
 * all posts when the cache is empty, and for those after the last cached one otherwise. Item
 * clicks open BlogDetailsActivity, and onLastId records the id the adapter reports.
 */
public class BlogFragment extends Fragment implements BlogAdapter.AllActionListener {

    /**
     * Set in onAttach and used for the database adapter, layout managers, toasts and intents, so
     * it must be attached before onCreateView runs.
     */
    private Context context;
    private FragmentManager manager;
    private DatabaseAdapter databaseAdapter;

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;
    /**
     * The starting ArrayList is soon replaced, first by the database result and then by each
     * server response.
     */
    private List<BlogData> blogDataList=new ArrayList<>();
    private BlogAdapter blogAdapter;
    private LinearLayoutManager llm;
    private GridLayoutManager glm;
    /**
     * Starts true and is set false only after a successful server response, and it is read only in
     * onCreateView.
     */
    private boolean OfflineData=true;
    /**
     * Written only by onLastId and stays null until the adapter calls it.
     */
    private String lastId=null;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_blog, container, false);

        manager = getFragmentManager();
        databaseAdapter = new DatabaseAdapter(context);

        recyclerView = view.findViewById(R.id.recyclerView);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        progressBar = view.findViewById(R.id.progressBar);

        // Clearing empties the old list object, then the reference is replaced by the database
        // result; open and close bracket this single read.
        blogDataList.clear();
        databaseAdapter.open();
        blogDataList=databaseAdapter.getBlogData();
        databaseAdapter.close();

        // An empty cache means nothing to show yet, so all posts are requested with the id "0".
        if (blogDataList.size()>0){
            showBlogList(blogDataList,true);
        }
        else {
            getBlog("0");
        }

        // still on cached data: load from the last known id
        if(OfflineData==true){
            // The Retrofit callback runs later, so OfflineData is still true here on a first
            // build, and this request is made only if onLastId was called before this point.
            if(lastId!=null){
                getBlog(lastId);
            }
        }

        return view;
    }

    /**
     * Shows the progress bar, then queues blogNews(blogId); the result is handled in the callback,
     * not returned.
     */
    private void getBlog(String blogId) {

        progressBar.setVisibility(View.VISIBLE);

        RetrofitClient.getInstance()
                .getApi()
                .blogNews(blogId)
                .enqueue(new Callback<BlogResponse>() {
                    @Override
                    public void onResponse(Call<BlogResponse> call, Response<BlogResponse> response) {

                        // Hidden before any checks, so the bar goes away on success, on a server
                        // failure flag and on an HTTP error alike.
                        progressBar.setVisibility(View.GONE);

                        // A null body or a null success flag throws inside this block and ends as
                        // the "Exception Error!" toast.
                        try {
                            if (response.isSuccessful()) {
                                BlogResponse blogResponse = response.body();
                                if (blogResponse.getSuccess().equals(true)) {
                                    OfflineData=false;
                                    // The server list replaces what is shown, and the adapter gets
                                    // false as its offline flag; the same rows are then cached.
                                    blogDataList = blogResponse.getData();
                                    showBlogList(blogDataList,false);
                                    offlineBlogListInsert(blogDataList);
                                }
                                else {
                                    Toast.makeText(context, "Data Load Failed!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "Exception Error!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BlogResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                    }
                });
    }



    /**
     * Inserts id, title, description and show date for each post, one row at a time. An exception
     * on one row is swallowed so the rest are still tried. An empty list inserts nothing.
     */
    private void offlineBlogListInsert(List<BlogData> blogDataList) {
        if(blogDataList.size()>0){
            for (int i = 0; i < blogDataList.size(); i++) {
                try {
                    long save=databaseAdapter.BlogListInsert(blogDataList.get(i).getId(),blogDataList.get(i).getTitle(),
                            blogDataList.get(i).getDescription(),blogDataList.get(i).getNewsShowDate());
                    if (save>0){

                        Log.d("TAG","Inserted");

                    }
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * A new adapter is built on every call and replaces the old one. An empty list changes nothing
     * on screen. The linear manager is built, but the one-column grid is the manager that gets
     * set.
     */
    private void showBlogList(List<BlogData> list,boolean offlineData) {

        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);

            llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            glm = new GridLayoutManager(context, 1);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);

            blogAdapter = new BlogAdapter(context, list, this,offlineData);
            recyclerView.setAdapter(blogAdapter);

        }
    }

    /**
     * Sends the title and description under the keys "title" and "details"; no id is passed.
     */
    @Override
    public void onBlogItem(BlogData blogData) {
        Bundle bundle = new Bundle();
        Intent intent=new Intent(context, BlogDetailsActivity.class);

        bundle.putString("title", blogData.getTitle());
        bundle.putString("details",blogData.getDescription());

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLastId(String id) {
        this.lastId=id;
    }

}
