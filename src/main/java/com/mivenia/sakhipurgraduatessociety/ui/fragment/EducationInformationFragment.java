/*
 * Collects a user's education history in a form and saves it both on the server and in a local
 * database. When the activity starts it looks up a local record for the stored user id. If one
 * exists, it fills the form from it and shows the Update button; if not, it shows the Insert
 * button. Either button checks eight required fields and sends all twelve values through Retrofit.
 * Only after the server reports success does it copy the same values into the local database, open
 * AddressFragment and finish this activity. The id field carries the server record id from the
 * lookup or the insert into later update calls.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.EducationResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileEducation;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationInformationFragment extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used for toasts, the progress dialog, the database
     * adapter and system services.
     */
    private Context context;

    /**
     * Read for the logged-in user id on every request, and written with the goNext flag after each
     * successful save.
     */
    private StoreData storeData;
    /**
     * Opened and closed around each single call, so no connection stays open between the lookup in
     * onCreate and the saves made later in callbacks.
     */
    private DatabaseAdapter databaseAdapter;
    /**
     * Loaded once in onCreate. It stays null when no user id is stored or no local record exists,
     * and its presence alone decides which of the two buttons is shown.
     */
    private UserProfileEducation userProfileEducation = null;
    private EditText edtPrimaryTitle;
    private EditText edtPrimarySchoolName;
    private EditText edtSSCTitle;
    private EditText edtSSCSchoolName;
    private EditText edtHSCTitle;
    private EditText edtHSCName;
    private EditText edtGraduationTitle;
    private EditText edtGraduationUniName;
    private EditText edtPostGraduationTitle;
    private EditText edtPostGraduationUniName;
    private EditText edtOthersTitle;
    private EditText edtOthersUniName;
    private Button btnInsert;
    private Button btnUpdate;

    /**
     * Created once and shared by both buttons. It is shown before each request and dismissed first
     * in both callbacks, whatever the outcome.
     */
    private ProgressDialog progressdialog;

    private RecyclerView recyclerViewEducation;
    private FloatingActionButton fabEduAdd;

    private Spinner spinnerDegree;
    private List<String> degreeList = new ArrayList<String>();
    private String degree = null;

    /**
     * Record id sent with every update request. It comes from the local record in onCreate or from
     * the insert response, and stays null until one of them sets it.
     */
    private String id = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below, or the matching field holds null
        // and the first use of it throws.
        setContentView(R.layout.fragment_education_information);
        context = this;
        storeData = StoreData.getInstance(EducationInformationFragment.this);
        databaseAdapter = new DatabaseAdapter(context);
        edtPrimaryTitle = (EditText) findViewById(R.id.edtPrimaryTitle);
        edtPrimarySchoolName = (EditText) findViewById(R.id.edtPrimarySchoolName);
        edtSSCTitle = (EditText) findViewById(R.id.edtSSCTitle);
        edtSSCSchoolName = (EditText) findViewById(R.id.edtSSCSchoolName);
        edtHSCTitle = (EditText) findViewById(R.id.edtHSCTitle);
        edtHSCName = (EditText) findViewById(R.id.edtHSCName);
        edtGraduationTitle = (EditText) findViewById(R.id.edtGraduationTitle);
        edtGraduationUniName = (EditText) findViewById(R.id.edtGraduationUniName);
        edtPostGraduationTitle = (EditText) findViewById(R.id.edtPostGraduationTitle);
        edtPostGraduationUniName = (EditText) findViewById(R.id.edtPostGraduationUniName);
        edtOthersTitle = (EditText) findViewById(R.id.edtOthersTitle);
        edtOthersUniName = (EditText) findViewById(R.id.edtOthersUniName);
        btnInsert = (Button) findViewById(R.id.btnInsert);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);

        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Updating...");
        // Not cancelable, so the user cannot close the dialog and tap a button again while a
        // request is still running.
        progressdialog.setCancelable(false);

        // With no stored user id the lookup is skipped, and both buttons keep the visibility the
        // layout gives them.
        if (storeData.getUserID() != null) {
            databaseAdapter.open();
            userProfileEducation = databaseAdapter.getUserProfileEducationLogged(storeData.getUserID());
            databaseAdapter.close();

            // An existing record switches the screen into edit mode, with Update visible and
            // Insert gone.
            if (userProfileEducation != null) {
                btnUpdate.setVisibility(View.VISIBLE);
                btnInsert.setVisibility(View.GONE);
                // Kept so that a later tap on Update addresses this same record.
                id = userProfileEducation.getId();

                edtPrimaryTitle.setText("" + userProfileEducation.getPrimaryTitle());
                edtPrimarySchoolName.setText("" + userProfileEducation.getPrimarySchoolName());
                edtSSCTitle.setText("" + userProfileEducation.getSscTitle());
                edtSSCSchoolName.setText("" + userProfileEducation.getSscSchoolName());
                edtHSCTitle.setText("" + userProfileEducation.getHscTitle());
                edtHSCName.setText("" + userProfileEducation.getHscCollegeName());
                edtGraduationTitle.setText("" + userProfileEducation.getHonsTitle());
                edtGraduationUniName.setText("" + userProfileEducation.getHonsUniversityName());

                // The optional post-graduation and other fields are filled only when the record
                // holds a value. A missing one leaves the field blank instead of showing the text
                // "null" that string concatenation would produce.
                if (userProfileEducation.getMasterTitle() != null)
                    edtPostGraduationTitle.setText("" + userProfileEducation.getMasterTitle());
                if (userProfileEducation.getMasterUniversity() != null)
                    edtPostGraduationUniName.setText("" + userProfileEducation.getMasterUniversity());

                if (userProfileEducation.getOtherTitle() != null)
                    edtOthersTitle.setText("" + userProfileEducation.getOtherTitle());
                if (userProfileEducation.getOtherDescription() != null)
                    edtOthersUniName.setText("" + userProfileEducation.getOtherDescription());
            } else {
                btnUpdate.setVisibility(View.GONE);
                btnInsert.setVisibility(View.VISIBLE);
            }
        }

        // Insert validates the form, posts a new record, then stores it locally under the id the
        // server returns.
        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);

                // Only the primary, SSC, HSC and graduation fields are required. Post-graduation
                // and other fields may be empty and are then sent as empty strings. The check does
                // not trim, so a field holding a single space counts as filled.
                if (!edtPrimaryTitle.getText().toString().isEmpty() &&
                        !edtPrimarySchoolName.getText().toString().isEmpty() &&
                        !edtSSCTitle.getText().toString().isEmpty() &&
                        !edtSSCSchoolName.getText().toString().isEmpty() &&
                        !edtHSCTitle.getText().toString().isEmpty() &&
                        !edtHSCName.getText().toString().isEmpty() &&
                        !edtGraduationTitle.getText().toString().isEmpty() &&
                        !edtGraduationUniName.getText().toString().isEmpty()) {
                    progressdialog.show();

                    // The call is queued asynchronously. Retrofit on Android delivers the callback
                    // on the main thread, which is why the toasts and view changes inside it are
                    // allowed.
                    RetrofitClient.getInstance().getApi()
                            .insertEducation(
                                    storeData.getUserID(),
                                    edtPrimaryTitle.getText().toString(),
                                    edtPrimarySchoolName.getText().toString(),
                                    edtSSCTitle.getText().toString(),
                                    edtSSCSchoolName.getText().toString(),
                                    edtHSCTitle.getText().toString(),
                                    edtHSCName.getText().toString(),
                                    edtGraduationTitle.getText().toString(),
                                    edtGraduationUniName.getText().toString(),
                                    edtPostGraduationTitle.getText().toString(),
                                    edtPostGraduationUniName.getText().toString(),
                                    edtOthersTitle.getText().toString(),
                                    edtOthersUniName.getText().toString())
                            .enqueue(new Callback<EducationResponse>() {
                                @Override
                                public void onResponse(Call<EducationResponse> call, Response<EducationResponse> response) {
                                    // Dismissed before any branch, so the dialog closes on
                                    // success, on a server refusal and on an HTTP error alike.
                                    progressdialog.dismiss();
                                    // isSuccessful covers HTTP codes 200 to 299. Any other code
                                    // skips the body and shows the generic internal error toast.
                                    if (response.isSuccessful()) {
                                        EducationResponse educationResponse = response.body();

                                        // The success flag in the body, not the HTTP status,
                                        // decides whether the data is kept. A refused request
                                        // shows the server's message and leaves the form as typed,
                                        // ready for another try.
                                        if (response.body().getSuccess().equals(true)) {
                                            Toast.makeText(context, "Information Added Successfully.", Toast.LENGTH_LONG).show();

                                            databaseAdapter.open();
                                            // The field values are read again here, when the
                                            // response arrives, not when the request was sent.
                                            // This local variable shadows the id field and holds
                                            // the local insert's result. The id taken from the
                                            // response is what is stored for the record.
                                            long id = databaseAdapter.UserEducationInsertLogged(
                                                    educationResponse.getData().getId(),
                                                            storeData.getUserID(),
                                                            edtPrimaryTitle.getText().toString(),
                                                            edtPrimarySchoolName.getText().toString(),
                                                            edtSSCTitle.getText().toString(),
                                                            edtSSCSchoolName.getText().toString(),
                                                            edtHSCTitle.getText().toString(),
                                                            edtHSCName.getText().toString(),
                                                            edtGraduationTitle.getText().toString(),
                                                            edtGraduationUniName.getText().toString(),
                                                            edtPostGraduationTitle.getText().toString(),
                                                            edtPostGraduationUniName.getText().toString(),
                                                            edtOthersTitle.getText().toString(),
                                                            edtOthersUniName.getText().toString());
                                            databaseAdapter.close();

                                            // Only a positive insert result switches the screen to
                                            // edit mode and records the server id, so a later tap
                                            // on Update targets the same server record. Otherwise
                                            // Insert stays visible.
                                            if (id > 0) {
                                                btnUpdate.setVisibility(View.VISIBLE);
                                                btnInsert.setVisibility(View.GONE);

                                                EducationInformationFragment.this.id = educationResponse.getData().getId();
                                            }

                                            // Set even when the local insert did not return a
                                            // positive result, because the server already accepted
                                            // the data.
                                            storeData.setGoNext(true);
                                            // The "SGS" preferences get insert_path set to "3".
                                            // commit writes synchronously, so the value is saved
                                            // before setViewPagerRight finishes this activity. The
                                            // update path leaves this key unchanged.
                                            SharedPreferences prefs = getSharedPreferences("SGS", MODE_PRIVATE);
                                            SharedPreferences.Editor edit = prefs.edit();
                                            edit.putString("insert_path", "3");
                                            edit.commit();
                                            setViewPagerRight();
                                        } else {
                                            // Server refused the insert; its message is shown and
                                            // nothing is written locally.
                                            Toast.makeText(context, "" + educationResponse.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<EducationResponse> call, Throwable t) {
                                    // Network or conversion failures end here. Nothing is stored,
                                    // and the form keeps its values so the user can tap again.
                                    progressdialog.dismiss();
                                    Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    // Each empty required field gets its own error, so every missing value is
                    // marked at once rather than only the first. The error text names the expected
                    // content, for example "Group, Year" for both the SSC and HSC titles.
                    if (edtPrimaryTitle.getText().toString().isEmpty())
                        edtPrimaryTitle.setError("Medium, Year");
                    if (edtPrimarySchoolName.getText().toString().isEmpty())
                        edtPrimarySchoolName.setError("Primary School Name");
                    if (edtSSCTitle.getText().toString().isEmpty())
                        edtSSCTitle.setError("Group, Year");
                    if (edtSSCSchoolName.getText().toString().isEmpty())
                        edtSSCSchoolName.setError("SSC School Name");
                    if (edtHSCTitle.getText().toString().isEmpty())
                        edtHSCTitle.setError("Group, Year");
                    if (edtHSCName.getText().toString().isEmpty())
                        edtHSCName.setError("College Name");
                    if (edtGraduationTitle.getText().toString().isEmpty())
                        edtGraduationTitle.setError("Department, Year");
                    if (edtGraduationUniName.getText().toString().isEmpty())
                        edtGraduationUniName.setError("University Name");
                }
            }
        });

        // Update runs the same validation as Insert, but sends the stored id so the existing
        // server record is changed instead of a new one created.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);

                if (!edtPrimaryTitle.getText().toString().isEmpty() &&
                        !edtPrimarySchoolName.getText().toString().isEmpty() &&
                        !edtSSCTitle.getText().toString().isEmpty() &&
                        !edtSSCSchoolName.getText().toString().isEmpty() &&
                        !edtHSCTitle.getText().toString().isEmpty() &&
                        !edtHSCName.getText().toString().isEmpty() &&
                        !edtGraduationTitle.getText().toString().isEmpty() &&
                        !edtGraduationUniName.getText().toString().isEmpty()) {
                    progressdialog.show();

                    // id must already be set, either from the local record in onCreate or from a
                    // successful insert. Those are the only two places where the Update button is
                    // made visible.
                    RetrofitClient.getInstance().getApi()
                            .updateEducation(
                                    id,
                                    storeData.getUserID(),
                                    edtPrimaryTitle.getText().toString(),
                                    edtPrimarySchoolName.getText().toString(),
                                    edtSSCTitle.getText().toString(),
                                    edtSSCSchoolName.getText().toString(),
                                    edtHSCTitle.getText().toString(),
                                    edtHSCName.getText().toString(),
                                    edtGraduationTitle.getText().toString(),
                                    edtGraduationUniName.getText().toString(),
                                    edtPostGraduationTitle.getText().toString(),
                                    edtPostGraduationUniName.getText().toString(),
                                    edtOthersTitle.getText().toString(),
                                    edtOthersUniName.getText().toString())
                            .enqueue(new Callback<EducationResponse>() {
                                @Override
                                public void onResponse(Call<EducationResponse> call, Response<EducationResponse> response) {
                                    progressdialog.dismiss();
                                    if (response.isSuccessful()) {
                                        EducationResponse educationResponse = response.body();

                                        if (response.body().getSuccess().equals(true)) {
                                            databaseAdapter.open();
                                            // The local row is updated with the same ids and
                                            // values read from the fields now. Its return value is
                                            // not checked, so the screen moves on whatever it
                                            // returns.
                                            databaseAdapter.UserEducationUpdateLogged(
                                                    id,
                                                    storeData.getUserID(),
                                                    edtPrimaryTitle.getText().toString(),
                                                    edtPrimarySchoolName.getText().toString(),
                                                    edtSSCTitle.getText().toString(),
                                                    edtSSCSchoolName.getText().toString(),
                                                    edtHSCTitle.getText().toString(),
                                                    edtHSCName.getText().toString(),
                                                    edtGraduationTitle.getText().toString(),
                                                    edtGraduationUniName.getText().toString(),
                                                    edtPostGraduationTitle.getText().toString(),
                                                    edtPostGraduationUniName.getText().toString(),
                                                    edtOthersTitle.getText().toString(),
                                                    edtOthersUniName.getText().toString());
                                            databaseAdapter.close();

                                            // Navigation starts before the toast is shown. Unlike
                                            // the insert path, no insert_path value is written
                                            // here.
                                            storeData.setGoNext(true);
                                            setViewPagerRight();

                                            Toast.makeText(context, "Updated!", Toast.LENGTH_LONG).show();
                                        } else {
                                            // Server refused the update; its message is shown and
                                            // the form keeps the user's edits.
                                            Toast.makeText(context, "" + educationResponse.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                                    }
                                }

                                // Same handling as the insert failure: the dialog closes and
                                // nothing local changes.
                                @Override
                                public void onFailure(Call<EducationResponse> call, Throwable t) {
                                    progressdialog.dismiss();
                                    Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    if (edtPrimaryTitle.getText().toString().isEmpty())
                        edtPrimaryTitle.setError("Medium, Year");
                    if (edtPrimarySchoolName.getText().toString().isEmpty())
                        edtPrimarySchoolName.setError("Primary School Name");
                    if (edtSSCTitle.getText().toString().isEmpty())
                        edtSSCTitle.setError("Group, Year");
                    if (edtSSCSchoolName.getText().toString().isEmpty())
                        edtSSCSchoolName.setError("SSC School Name");
                    if (edtHSCTitle.getText().toString().isEmpty())
                        edtHSCTitle.setError("Group, Year");
                    if (edtHSCName.getText().toString().isEmpty())
                        edtHSCName.setError("College Name");
                    if (edtGraduationTitle.getText().toString().isEmpty())
                        edtGraduationTitle.setError("Department, Year");
                    if (edtGraduationUniName.getText().toString().isEmpty())
                        edtGraduationUniName.setError("University Name");
                }

            }
        });
    }

    /**
     * Opens AddressFragment as the next step. FLAG_ACTIVITY_CLEAR_TOP removes any activities above
     * an existing AddressFragment in the task instead of stacking a new copy on top. finish then
     * removes this screen, so back does not return to the form.
     */
    private void setViewPagerRight() {
        Intent intent = new Intent(context, AddressFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Called right after startActivity so the right-side slide animation applies to this
        // transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }

    private void adapterDegreeGroup() {
        degreeList.clear();
        degreeList.add("Select Degree");
        degreeList.add("S.S.C");
        degreeList.add("H.S.C");
        degreeList.add("B.Sc");
        degreeList.add("M.Sc");
        degreeList.add("B.B.A");
        degreeList.add("B.A");
        degreeList.add("M.B.A");
        degreeList.add("M.A");
        degreeList.add("Ph.D");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, degreeList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the disable item text color
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0)
                    return false;
                else
                    return true;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDegree.setAdapter(dataAdapter);
        spinnerDegree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                if (position > 0) {
                    degree = item;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Closes the soft keyboard for the window that holds the given view; both buttons call it
     * first on each tap. Flag 0 passes no extra hide conditions.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeActivity with CLEAR_TOP and the left-side animation, then finishes this
        // activity. The form is left without saving, even if fields were edited.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        // Every key, back included, still goes through the default handling, and that result is
        // returned.
        return super.onKeyDown(keyCode, event);
    }

}
