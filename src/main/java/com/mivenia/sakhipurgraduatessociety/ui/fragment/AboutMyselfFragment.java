/*
 * Lets the signed-in user write a short "about me" text and save it to the server, then keeps a
 * local copy. On open, it reads any saved profile for the stored user ID from databaseAdapter,
 * fills the text box and shows either the insert or the update button. Both buttons check the
 * text, send it through RetrofitClient's API and, when the server reports success, write the same
 * text locally, store "insert_path" in the "SGS" preferences and move to HomeActivity. Skip stores
 * the same preference without saving anything, and the back key returns to HomeActivity with the
 * reverse animation.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.AboutMeResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAboutMe;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutMyselfFragment extends AppCompatActivity {

    private Context context;
    private DatabaseAdapter databaseAdapter;
    private StoreData storeData;

    private EditText edtYourSelf;
    private Button btnInsert, btnUpdate, btnSkip;

    /**
     * Server-side id of the saved about-me record; it stays null until a local profile supplies it
     * or an insert succeeds, and the update request sends it back.
     */
    private String id = null;
    private UserProfileAboutMe userProfileAboutMe = null;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_myself);
        context = this;

        edtYourSelf = findViewById(R.id.edtYourSelf);
        btnInsert = findViewById(R.id.btnInsert);
        btnUpdate = findViewById(R.id.btnUpdate);

        storeData = StoreData.getInstance(context);
        databaseAdapter = new DatabaseAdapter(context);

        btnSkip = findViewById(R.id.btnSkip);

        // With no stored user ID, no profile is read and both buttons keep the visibility the
        // layout gives them.
        if (storeData.getUserID() != null) {
            databaseAdapter.open();
            userProfileAboutMe = databaseAdapter.getUserProfileAboutMeLogged(storeData.getUserID());
            databaseAdapter.close();
            // A profile with an id means a record already exists, so only update is offered and
            // the old text is shown for editing.
            if (userProfileAboutMe != null && userProfileAboutMe.getId() != null) {
                btnUpdate.setVisibility(View.VISIBLE);
                btnInsert.setVisibility(View.GONE);
                id = userProfileAboutMe.getId();
                edtYourSelf.setText("" + userProfileAboutMe.getAboutMe());
            } else {
                btnUpdate.setVisibility(View.GONE);
                btnInsert.setVisibility(View.VISIBLE);
            }
        }

        // Skip records the same progress value the save paths record, but sends nothing to the
        // server and writes nothing to the local database.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("SGS", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("insert_path", "6");
                // commit() writes synchronously, so the value is on disk before HomeActivity
                // starts and reads preferences.
                editor.commit();
                setViewPagerRight();
            }
        });

        // The dialog cannot be cancelled, so the user cannot start a second request while one is
        // pending; every callback branch below dismisses it.
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Updating...");
        progressdialog.setCancelable(false);


        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);

                // isEmpty only rejects zero-length text, so input made of spaces passes and is
                // sent as typed.
                if (edtYourSelf.getText().toString().isEmpty()) {
                    edtYourSelf.setError("Write Something!");
                } else {
                    progressdialog.show();
                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers onResponse and onFailure back on it, so the callbacks can touch
                    // views directly.
                    RetrofitClient.getInstance().getApi().insertAboutMe(storeData.getUserID(), edtYourSelf.getText().toString()).enqueue(new Callback<AboutMeResponse>() {
                        @Override
                        public void onResponse(Call<AboutMeResponse> call, Response<AboutMeResponse> response) {
                            progressdialog.dismiss();
                            if (response.isSuccessful()) {
                                AboutMeResponse aboutMeResponse = response.body();
                                // HTTP success alone is not enough; the body's success flag
                                // separates an accepted save from a server-side rejection, whose
                                // message is shown instead.
                                if (response.body().getSuccess().equals(true)) {
                                    Toast.makeText(context, "Information Added Successfully.", Toast.LENGTH_LONG).show();
                                    databaseAdapter.open();
                                    // The local row is keyed by the id the server just assigned. A
                                    // result above zero means it was stored, so the buttons switch
                                    // and later taps update that record; for example, a returned
                                    // id "15" becomes the id sent by the next update.
                                    long user = databaseAdapter.UserAboutMeInsertLogged(aboutMeResponse.getData().getId(), storeData.getUserID(), edtYourSelf.getText().toString());
                                    databaseAdapter.close();
                                    if (user > 0) {
                                        btnUpdate.setVisibility(View.VISIBLE);
                                        btnInsert.setVisibility(View.GONE);
                                        id = aboutMeResponse.getData().getId();
                                    }
                                    // finish() only schedules the activity to close, so the
                                    // preference write below still runs after this call.
                                    setViewPagerRight();
                                    SharedPreferences sharedPreferences = getSharedPreferences("SGS", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("insert_path", "6");
                                    editor.commit();
                                } else {
                                    Toast.makeText(context, "" + aboutMeResponse.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Any non-2xx HTTP status reaches this branch; the response body
                                // is not read.
                                Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AboutMeResponse> call, Throwable t) {
                            progressdialog.dismiss();
                            Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);
                if (edtYourSelf.getText().toString().isEmpty()) {
                    edtYourSelf.setError("Write Something!");
                } else {
                    progressdialog.show();
                    // Updates need the record id from the local profile or an earlier insert,
                    // together with the user ID and the new text.
                    RetrofitClient.getInstance().getApi().updateAboutMe(id, storeData.getUserID(), edtYourSelf.getText().toString()).enqueue(new Callback<AboutMeResponse>() {
                        @Override
                        public void onResponse(Call<AboutMeResponse> call, Response<AboutMeResponse> response) {
                            progressdialog.dismiss();
                            if (response.isSuccessful()) {
                                AboutMeResponse aboutMeResponse = response.body();
                                if (response.body().getSuccess().equals(true)) {
                                    databaseAdapter.open();
                                    // The local copy is rewritten only after the server accepts
                                    // the change, so both hold the same text.
                                    databaseAdapter.UserAboutMeUpdateLogged(id, storeData.getUserID(), edtYourSelf.getText().toString());
                                    databaseAdapter.close();
                                    setViewPagerRight();
                                    SharedPreferences sharedPreferences = getSharedPreferences("SGS", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("insert_path", "6");
                                    editor.commit();
                                } else {
                                    Toast.makeText(context, "" + aboutMeResponse.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AboutMeResponse> call, Throwable t) {
                            progressdialog.dismiss();
                            Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });
    }

    /**
     * Only the back key is intercepted; the call to super at the end still runs for every key, so
     * other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in,
                    R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing HomeActivity in the task,
     * and finish() drops this screen so back does not return to it.
     */
    private void setViewPagerRight() {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in,
                R.anim.right_out);
        finish();
    }


    /**
     * The keyboard is hidden using the window token of the tapped view, and the flags argument of
     * 0 requests no special hide behaviour.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
