/*
 * Lists discussions from the server and lets the user post a new one from a dialog opened by the
 * floating button. The list is loaded only when StoreData holds a user id, and that same branch
 * creates the modal progress dialog that the load and the save both use. A save sends the user id,
 * title and details, then reloads the whole list. Tapping a row opens DiscussionCommentActivity
 * with the row's fields.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.DiscussionListResponse;
import com.mivenia.sakhipurgraduatessociety.model.GetDiscussionList;
import com.mivenia.sakhipurgraduatessociety.model.GetDiscussionListResponse;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.DiscussionCommentActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.mivenia.sakhipurgraduatessociety.viewmodel.DIscussionListAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscussionFragment extends Fragment implements DIscussionListAdapter.AllActionListener {

    private Context context;
    /**
     * Stays null unless a user id was stored when the view was built.
     */
    private ProgressDialog progressdialog;
    private StoreData storeData;
    private FloatingActionButton fabEduAdd;
    private RecyclerView recyclerView;
    private TextView tvPresentJobNotFound;
    private DatabaseAdapter databaseAdapter;
    private DIscussionListAdapter discussionListAdapter;
    private LinearLayoutManager llm;
    private GridLayoutManager glm;
    private String id = null;
    /**
     * Replaced by the server's list on each successful load.
     */
    private List<GetDiscussionList> discussionList = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_discussion, container, false);

        fabEduAdd = view.findViewById(R.id.fabEduAdd);
        storeData = StoreData.getInstance(context);
        databaseAdapter = new DatabaseAdapter(context);

        recyclerView = view.findViewById(R.id.recyclerView);
        tvPresentJobNotFound = view.findViewById(R.id.tvPresentJobNotFound);

        // The progress dialog is created only in this branch. getDiscussionList and the save
        // handler both call show on it, so they rely on a stored user id.
        if (storeData.getUserID() != null) {
            discussionList.clear();

            progressdialog = new ProgressDialog(context);
            progressdialog.setMessage("Please wait...");
            progressdialog.setCancelable(false);

            getDiscussionList();
        }

        // Registered whether or not a user id is stored.
        fabEduAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Inflated with no parent, and this local view shadows the fragment's view inside
                // the listener.
                View view = getLayoutInflater().inflate(R.layout.discussion_list_add_dialog, null);
                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                // Not cancelable, so only Cancel or a successful save closes it.
                alertDialog.setCancelable(false);
                alertDialog.show();

                EditText edtTitle = view.findViewById(R.id.edtTitle);
                EditText edtDetails = view.findViewById(R.id.edtDetails);
                Button btnCancel = view.findViewById(R.id.btnCancel);
                Button btnSave = view.findViewById(R.id.btnSave);

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });


                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both fields must be non-empty; the check does not trim, so a title of
                        // only spaces passes.
                        if (!edtTitle.getText().toString().isEmpty()
                                && !edtDetails.getText().toString().isEmpty()) {

                            progressdialog.show();

                            // The request sends the stored user id with the raw text of both
                            // fields.
                            RetrofitClient.getInstance()
                                    .getApi()
                                    .userDiscussion(storeData.getUserID(),
                                            edtTitle.getText().toString(),
                                            edtDetails.getText().toString())
                                    .enqueue(new Callback<DiscussionListResponse>() {
                                        @Override
                                        public void onResponse(Call<DiscussionListResponse> call, Response<DiscussionListResponse> response) {

                                            // Dismissed first, so the spinner ends on every server
                                            // reply.
                                            progressdialog.dismiss();

                                            if (response.isSuccessful()) {
                                                DiscussionListResponse discussionResponse = response.body();
                                                // The body is read a second time here instead of
                                                // using discussionResponse.
                                                if (response.body().getSuccess().equals(true)) {
                                                    try {
                                                        // getDiscussionList shows the progress dialog again and reports
                                                        // its own errors. This catch sees only exceptions
                                                        // thrown while starting the request.
                                                        getDiscussionList();
                                                    } catch (Exception e) {

                                                    }
                                                    // The dialog closes only after a successful save; on
                                                    // a server-side failure it stays open with the
                                                    // entered text so the user can retry.
                                                    alertDialog.dismiss();
                                                    Toast.makeText(context, "Updated!", Toast.LENGTH_LONG).show();
                                                } else {
                                                    // Shows the server's own message for a rejected
                                                    // save.
                                                    Toast.makeText(context, "" + discussionResponse.getMessage(), Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<DiscussionListResponse> call, Throwable t) {
                                            progressdialog.dismiss();
                                            Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                                        }
                                    });

                        } else {

                            // Each empty field gets its own error; for example, an empty title
                            // with filled details marks only the title.
                            if (edtTitle.getText().toString().isEmpty()) {
                                edtTitle.setError("Write discussion title");
                            }
                            if (edtDetails.getText().toString().isEmpty()) {
                                edtDetails.setError("Write discussion details");
                            }
                        }

                    }
                });


            }
        });


        return view;
    }

    /**
     * Fetches the full discussion list with no parameters and replaces discussionList with the
     * server's data.
     */
    private void getDiscussionList() {

        // Shown here and dismissed in both callbacks, so each load has exactly one show and one
        // dismiss.
        progressdialog.show();

        RetrofitClient.getInstance()
                .getApi()
                .getUserDiscussionList()
                .enqueue(new Callback<GetDiscussionListResponse>() {
                    @Override
                    public void onResponse(Call<GetDiscussionListResponse> call, Response<GetDiscussionListResponse> response) {

                        // Dismissed before parsing, so a parse error still clears the spinner.
                        progressdialog.dismiss();

                        // A null body or null success flag throws into the catch below, and the
                        // toast includes the exception text.
                        try {
                            if (response.isSuccessful()) {
                                GetDiscussionListResponse getDiscussionListResponse = response.body();
                                if (getDiscussionListResponse.getSuccess().equals(true)) {
                                    // Clears the old list object before the reference is swapped
                                    // for the server's data.
                                    discussionList.clear();
                                    discussionList = getDiscussionListResponse.getData();

                                    // The server may send null data; null or empty shows only the
                                    // label, and the recycler keeps any adapter it already had.
                                    if (discussionList != null && discussionList.size() > 0) {
                                        showList(discussionList);
                                        tvPresentJobNotFound.setVisibility(View.GONE);
                                    }
                                    else {
                                        tvPresentJobNotFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(context, "Data Load Failed!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "Exception Error!" + e, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetDiscussionListResponse> call, Throwable t) {
                        progressdialog.dismiss();
                        Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Builds a fresh adapter over the given list in a one-column grid; an empty list hides the
     * recycler view and shows the label.
     */
    private void showList(List<GetDiscussionList> discussionList) {
        if (discussionList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvPresentJobNotFound.setVisibility(View.GONE);

            llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            glm = new GridLayoutManager(context, 1);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);

            discussionListAdapter = new DIscussionListAdapter(context, discussionList, this);
            recyclerView.setAdapter(discussionListAdapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            tvPresentJobNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(GetDiscussionList getDiscussionList) {
        Bundle bundle = new Bundle();
        Intent intent=new Intent(context, DiscussionCommentActivity.class);
        bundle.putString("discussion_id", getDiscussionList.getId());
        bundle.putString("title", getDiscussionList.getTitle());
        bundle.putString("details",getDiscussionList.getDetails());
        bundle.putString("name",getDiscussionList.getName());
        bundle.putString("profile_picture",getDiscussionList.getProfile_picture());
        bundle.putString("created_at",getDiscussionList.getCreated_at());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
