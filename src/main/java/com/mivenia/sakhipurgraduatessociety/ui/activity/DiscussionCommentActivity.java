/*
 * Shows one discussion passed in through intent extras, lists its comments from the server and
 * lets the user post a new comment. onCreate fills the header views from the extras. When a user
 * ID is stored, it then builds the progress dialog and calls getDiscussionComment, whose response
 * replaces commentList and goes to showList for the RecyclerView. The send button posts through
 * userDiscussionComment and, on success, calls getDiscussionComment again so the new comment
 * appears. Both network paths share progressdialog and discussion_id. Retrofit on Android runs the
 * callbacks on the main thread, so they update views directly.
 */
package com.mivenia.sakhipurgraduatessociety.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.DiscussionListResponse;
import com.mivenia.sakhipurgraduatessociety.model.GetDiscussionCommentData;
import com.mivenia.sakhipurgraduatessociety.model.GetDiscussionCommentResponse;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.mivenia.sakhipurgraduatessociety.viewmodel.DiscussionCommentAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscussionCommentActivity extends AppCompatActivity {
    private Context context;

    private GridLayoutManager glm;
    private LinearLayoutManager llm;
    private TextView tvPresentJobNotFound;
    private DiscussionCommentAdapter discussionCommentAdapter;
    private RecyclerView recyclerView;
    private ProgressDialog progressdialog;
    /**
     * Each successful comment load replaces this list outright. The adapter made in showList
     * therefore holds whichever list was current when it was built.
     */
    private List<GetDiscussionCommentData> commentList = new ArrayList<>();
    private String id = null, profile_picture,created_at,name;

    private DatabaseAdapter databaseAdapter;
    private StoreData storeData;
    TextView date;
    TextView message_title;
    TextView message_body;
    TextView txDetails;
    TextView txname;
    private CircleImageView avatar;
    private EditText editText;
    private ImageButton btnsend;
    /**
     * Copied from the extras once in onCreate. discussion_id is reused by every comment reload and
     * by the send path.
     */
    private String discussion_id, title, details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_comment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Discussion Details");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        context = DiscussionCommentActivity.this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        }
        avatar=findViewById(R.id.avatar);
        txname=findViewById(R.id.name);
        message_title=findViewById(R.id.message_title);
        message_body=findViewById(R.id.message_body);
        date=findViewById(R.id.date);
        txDetails=findViewById(R.id.txDetails);
        editText=findViewById(R.id.editText);
        btnsend=findViewById(R.id.btnsend);
        recyclerView = findViewById(R.id.recyclerView);
        tvPresentJobNotFound = findViewById(R.id.tvPresentJobNotFound);

        // getExtras() is used directly, so the launching screen has to supply extras. Each
        // getString returns null for a key that was not set.
        Bundle bundle = getIntent().getExtras();
        discussion_id = bundle.getString("discussion_id");
        title = bundle.getString("title");
        details = bundle.getString("details");
        name = bundle.getString("name");
        profile_picture = bundle.getString("profile_picture");
        created_at = bundle.getString("created_at");

        // Prefixing with "" turns a null extra into the text null instead of throwing, e.g. a
        // missing name shows as null. Title and details go through Html.fromHtml so markup from
        // the server renders as styled text.
        txname.setText(""+name);
        message_title.setText(Html.fromHtml(""+title));
        message_body.setText(Html.fromHtml(""+details));
        date.setText(""+created_at);
        // Picasso loads the avatar asynchronously from the path in profile_picture and shows the
        // app logo while it loads.
        Picasso.get()
                .load("http://app-server.example/" + profile_picture)
                .placeholder(R.drawable.sgs_logo)
                .into(avatar);

        // The progress dialog is created only inside this check. Both getDiscussionComment and the
        // send button rely on a stored user ID having been present when the activity was created.
        storeData = StoreData.getInstance(context);
        if (storeData.getUserID() != null) {
            // Drops any earlier comments before the first load.
            commentList.clear();
            progressdialog = new ProgressDialog(context);
            progressdialog.setMessage("Please wait...");
            // Non-cancelable, so back or an outside tap cannot close it while a request runs.
            // Every callback dismisses it instead.
            progressdialog.setCancelable(false);
            getDiscussionComment(discussion_id);
        }
        // Opens the full details in a non-cancelable dialog, so its Cancel button is the only way
        // to close it. The text is set raw here, not through Html.fromHtml as in the header.
        txDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View mView = getLayoutInflater().inflate(R.layout.discussion_list_details, null);
                builder.setView(mView);
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();

                TextView tvDetails = mView.findViewById(R.id.tvDetails);
                Button btnCancel = mView.findViewById(R.id.btnCancel);
                tvDetails.setText(""+details);

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not cover the field error or the
                // progress dialog.
                hideSoftKeyboard(view);
                // Empty input never reaches the network. Whitespace-only text, such as a single
                // space, is not empty and is sent.
                if (!editText.getText().toString().isEmpty()) {
                    progressdialog.show();
                    // Reads the stored user ID at click time and pairs it with the discussion_id
                    // from the extras.
                    Call<DiscussionListResponse> call = RetrofitClient.getInstance().getApi()
                            .userDiscussionComment(storeData.getUserID(),discussion_id,editText.getText().toString());
                    call.enqueue(new Callback<DiscussionListResponse>() {
                        @Override
                        public void onResponse(Call<DiscussionListResponse> call, Response<DiscussionListResponse> response) {
                            progressdialog.dismiss();
                            if (response.isSuccessful()) {
                                DiscussionListResponse discussionResponse = response.body();
                                // Only a true success flag clears the box and reloads. Otherwise
                                // the server's message is shown as a toast.
                                if (response.body().getSuccess().equals(true)) {
                                    try {
                                        // Refetches the whole comment list rather than appending
                                        // locally, so the new comment shows in the order the
                                        // server returns. The text box is cleared after the reload
                                        // request is queued.
                                        getDiscussionComment(discussion_id);
                                        editText.setText("");
                                    } catch (Exception e) {
                                    }
                                    Toast.makeText(context, "Updated!", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "" + discussionResponse.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A non-2xx HTTP status lands here. onFailure below covers
                                // requests that got no response at all, such as with no network.
                                Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<DiscussionListResponse> call, Throwable t) {
                            progressdialog.dismiss();
                            Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                        }
                    });
                } else if (editText.getText().toString().isEmpty()) {
                    editText.setError("Write discussion comment");
                }
            }
        });
    }

    /**
     * Shows the progress dialog, requests the comments for the given discussion id, and updates
     * the list and empty-state label from the result. Any exception while reading the response,
     * for instance a null body, is caught and shown in a toast.
     */
    private void getDiscussionComment(String id) {
        progressdialog.show();
        Call<GetDiscussionCommentResponse> call = RetrofitClient.getInstance().getApi()
                .getDiscussionComment(id);
        call.enqueue(new Callback<GetDiscussionCommentResponse>() {
            @Override
            public void onResponse(Call<GetDiscussionCommentResponse> call, Response<GetDiscussionCommentResponse> response) {
                progressdialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        GetDiscussionCommentResponse commentResponse = response.body();
                        if (commentResponse.getSuccess().equals(true)) {
                            // The old list is cleared before the reference is replaced with the
                            // server's data, which may be null.
                            commentList.clear();
                            commentList = commentResponse.getData();
                            // Null or empty data shows the not-found label. A non-empty list is
                            // rebuilt into a fresh adapter.
                            if (commentList != null && commentList.size() > 0) {
                                showList(commentList);
                                tvPresentJobNotFound.setVisibility(View.GONE);
                            } else {
                                tvPresentJobNotFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(context, "Data Load Failed!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(context, "Exception Error!" + ex, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetDiscussionCommentResponse> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(context, "Connection Error!\nTry Again" + t, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Installs a new GridLayoutManager and a new adapter around the given list on every call. A
     * span count of 1 lays the comments out as a single vertical column.
     */
    private void showList(List<GetDiscussionCommentData> commentList) {
        if (commentList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvPresentJobNotFound.setVisibility(View.GONE);

            llm = new LinearLayoutManager(context);
            llm.setOrientation(GridLayoutManager.VERTICAL);
            glm = new GridLayoutManager(context, 1);
            // Turns off the list's own nested scrolling within the surrounding layout.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(glm);
            discussionCommentAdapter = new DiscussionCommentAdapter(context, commentList);
            recyclerView.setAdapter(discussionCommentAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvPresentJobNotFound.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The toolbar's up arrow reports android.R.id.home and finishes this activity. The call still
     * falls through to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the input method service to close the keyboard for the clicked view's window. Flag 0
     * requests no special hide behaviour.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
