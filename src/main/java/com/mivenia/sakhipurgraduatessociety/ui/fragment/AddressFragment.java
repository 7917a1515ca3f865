/*
 * Collects the user's present address, permanent address, union and area, and saves them to the
 * server with a local copy. On open, it loads any saved address for the stored user ID from
 * databaseAdapter, fills the fields and shows either the insert or the update button. It then
 * builds the union spinner and preselects the saved union when one exists. Both buttons validate
 * all four values, call RetrofitClient's API and, when the server reports success, mirror the data
 * locally and move on to JobInformationFragment. A checkbox copies the present address into the
 * permanent one and locks it, and the back key returns to HomeActivity.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.AddressResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserProfileAddress;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressFragment extends AppCompatActivity {

    private Context context;
    private DatabaseAdapter databaseAdapter;
    private StoreData storeData;

    private EditText edtPresentAddress, edtPermanentAddress, edtArea;
    private Spinner spinnerUnion;
    private CheckBox checkboxAddress;

    private Button btnInsert, btnUpdate;

    /**
     * Server-side id of the saved address record; it stays null until a saved profile supplies it
     * or an insert succeeds, and the update request sends it.
     */
    private String id = null;
    /**
     * Only the spinner listener sets this, and only for a real union, so an empty string means no
     * union has been picked and fails validation.
     */
    private String unionName = "";

    /**
     * Index 0 always holds the hint text, so real unions start at index 1.
     */
    private List<String> unionList = new ArrayList<String>();

    private UserProfileAddress userProfileAddress = null;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_address);
        context = this;

        edtPresentAddress = findViewById(R.id.edtPresentAddress);
        edtPermanentAddress = findViewById(R.id.edtPermanentAddress);
        checkboxAddress = findViewById(R.id.checkboxAddress);
        spinnerUnion = findViewById(R.id.spinnerUnion);
        edtArea = findViewById(R.id.edtArea);
        btnInsert = findViewById(R.id.btnInsert);
        btnUpdate = findViewById(R.id.btnUpdate);

        storeData = StoreData.getInstance(context);
        databaseAdapter = new DatabaseAdapter(context);

        if (storeData.getUserID() != null) {
            databaseAdapter.open();
            userProfileAddress = databaseAdapter.getUserProfileAddressLogged(storeData.getUserID());
            databaseAdapter.close();
            // A profile with an id means an address is already stored, so only update is offered.
            // The union is restored later by addedUnion, not here.
            if (userProfileAddress != null && userProfileAddress.getId() != null) {
                btnUpdate.setVisibility(View.VISIBLE);
                btnInsert.setVisibility(View.GONE);
                id = userProfileAddress.getId();
                edtPresentAddress.setText("" + userProfileAddress.getPresentAddress());
                edtPermanentAddress.setText("" + userProfileAddress.getPermanentAddress());
                edtArea.setText("" + userProfileAddress.getAreaName());
            } else {
                btnUpdate.setVisibility(View.GONE);
                btnInsert.setVisibility(View.VISIBLE);
            }
        }

        // When the present address is filled in, its text is copied first and then the box state
        // decides the rest. Checked locks the permanent field, because TYPE_NULL stops keyboard
        // entry. Unchecked makes it typeable again and clears it. For example, with present "Road
        // 5", checking shows "Road 5" as the locked permanent address, and unchecking empties the
        // field.
        checkboxAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!edtPresentAddress.getText().toString().isEmpty()) {
                    edtPermanentAddress.setText("" + edtPresentAddress.getText().toString());
                    edtPermanentAddress.setError(null);
                    if (checkboxAddress.isChecked()) {
                        edtPermanentAddress.setInputType(InputType.TYPE_NULL);
                    } else {
                        edtPermanentAddress.setInputType(InputType.TYPE_CLASS_TEXT);
                        edtPermanentAddress.setText("");
                    }
                } else {
                    // Unchecking here calls this listener once more. That pass finds the present
                    // address still empty, so it only repeats the same settings, and it cannot go
                    // deeper because the box is already unchecked.
                    checkboxAddress.setChecked(false);
                    // An unchecked box leaves the permanent address open to typing.
                    edtPermanentAddress.setInputType(InputType.TYPE_CLASS_TEXT);
                    // The error marker is put on the present-address field, because it has to be
                    // filled before it can be copied.
                    edtPresentAddress.setError("Present Address");
                }
            }
        });

        // The dialog cannot be cancelled, so no second request can start while one is pending;
        // each callback branch dismisses it.
        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Updating...");
        progressdialog.setCancelable(false);


        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(view);

                // Every rule is checked separately, so all empty fields get their own marker at
                // once instead of only the first one. A missing union gets a toast, because the
                // spinner has no error marker.
                if (edtPresentAddress.getText().toString().isEmpty() || edtPermanentAddress.getText().toString().isEmpty() || unionName.isEmpty() || edtArea.getText().toString().isEmpty()) {
                    if (edtPresentAddress.getText().toString().isEmpty()) {
                        edtPresentAddress.setError("Address");
                    }
                    if (edtPermanentAddress.getText().toString().isEmpty()) {
                        edtPermanentAddress.setError("Address");
                    }
                    if (unionName.isEmpty()) {
                        Toast.makeText(context, "Please select union name.", Toast.LENGTH_LONG).show();
                    }
                    if (edtArea.getText().toString().isEmpty()) {
                        edtArea.setError("Area");
                    }
                } else {
                    progressdialog.show();
                    // The server receives the user ID, union, area, permanent address and present
                    // address in that order, and the local insert below passes them in the same
                    // order.
                    RetrofitClient.getInstance().getApi().insertAddress(storeData.getUserID(), unionName, edtArea.getText().toString(),
                            edtPermanentAddress.getText().toString(), edtPresentAddress.getText().toString()).enqueue(new Callback<AddressResponse>() {
                        @Override
                        public void onResponse(Call<AddressResponse> call, Response<AddressResponse> response) {
                            progressdialog.dismiss();
                            if (response.isSuccessful()) {
                                AddressResponse addressResponse = response.body();
                                // Success needs both a 2xx HTTP status and a true success flag in
                                // the body; a false flag shows the server's own message.
                                if (response.body().getSuccess().equals(true)) {
                                    databaseAdapter.open();
                                    // The local row is keyed by the id the server returned. A
                                    // result above zero switches the buttons so a later tap
                                    // updates this record.
                                    long user = databaseAdapter.UserAddressInsertLogged(addressResponse.getData().getId(), storeData.getUserID(), unionName, edtArea.getText().toString(),
                                            edtPermanentAddress.getText().toString(), edtPresentAddress.getText().toString());
                                    databaseAdapter.close();
                                    if (user > 0) {
                                        btnUpdate.setVisibility(View.VISIBLE);
                                        btnInsert.setVisibility(View.GONE);
                                        id = addressResponse.getData().getId();
                                    }
                                    Toast.makeText(context, "Information Added Successfully.", Toast.LENGTH_LONG).show();
                                    SharedPreferences sharedPreferences = getSharedPreferences("SGS", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // The progress value is written before moving on and committed
                                    // synchronously, so it is stored before the next screen
                                    // starts.
                                    editor.putString("insert_path", "4");
                                    editor.commit();
                                    setViewPagerRight();
                                } else {
                                    Toast.makeText(context, "" + addressResponse.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // A non-2xx status ends here without reading the body, and the
                                // form keeps its input so the user can try again.
                                Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddressResponse> call, Throwable t) {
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
                if (edtPresentAddress.getText().toString().isEmpty() || edtPermanentAddress.getText().toString().isEmpty() || unionName.isEmpty() || edtArea.getText().toString().isEmpty()) {
                    if (edtPresentAddress.getText().toString().isEmpty()) {
                        edtPresentAddress.setError("Address");
                    }
                    if (edtPermanentAddress.getText().toString().isEmpty()) {
                        edtPermanentAddress.setError("Address");
                    }
                    if (unionName.isEmpty()) {
                        Toast.makeText(context, "Please select union name.", Toast.LENGTH_LONG).show();
                    }
                    if (edtArea.getText().toString().isEmpty()) {
                        edtArea.setError("Area");
                    }
                } else {
                    progressdialog.show();
                    // Update sends the record id with the same five values and in the same order
                    // as insert.
                    RetrofitClient.getInstance().getApi().updateAddress(id, storeData.getUserID(), unionName, edtArea.getText().toString(),
                            edtPermanentAddress.getText().toString(), edtPresentAddress.getText().toString()).enqueue(new Callback<AddressResponse>() {
                        @Override
                        public void onResponse(Call<AddressResponse> call, Response<AddressResponse> response) {
                            progressdialog.dismiss();
                            if (response.isSuccessful()) {
                                AddressResponse addressResponse = response.body();
                                if (response.body().getSuccess().equals(true)) {
                                    databaseAdapter.open();
                                    // The local copy is rewritten only after the server accepts
                                    // the change. Unlike the insert path, this path writes no
                                    // insert_path preference.
                                    databaseAdapter.UserAddressUpdateLogged(id, storeData.getUserID(), unionName, edtArea.getText().toString(),
                                            edtPermanentAddress.getText().toString(), edtPresentAddress.getText().toString());
                                    databaseAdapter.close();
                                    Toast.makeText(context, "Updated!", Toast.LENGTH_LONG).show();
                                    setViewPagerRight();
                                } else {
                                    Toast.makeText(context, "" + addressResponse.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddressResponse> call, Throwable t) {
                            progressdialog.dismiss();
                            Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });

        // This has to run after the saved profile is loaded above, because it reads
        // userProfileAddress to preselect the union.
        addedUnion();

    }

    private void addedUnion() {
        // The list is cleared first, so calling this again does not add the entries twice.
        unionList.clear();
        unionList.add("Select Your Union");
        unionList.add("সখিপুর ইউনিয়ন");
        unionList.add("চরভাগা");
        unionList.add("ডিএমখালী");
        unionList.add("কাঁচিকাটা");
        unionList.add("উত্তর তারাবুনিয়া");
        unionList.add("দক্ষিণ তারাবুনিয়া");
        unionList.add("চরসেনসাস");
        unionList.add("আরশিনগর");
        unionList.add("চরকুমারিয়া");
        // The same dropdown layout is used for both the closed spinner and its popup.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, unionList) {
            @Override
            public boolean isEnabled(int position) {
                // Returning false for position 0 keeps the hint from being picked in the dropdown.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // The hint row is drawn gray and real unions black, so the hint looks different
                // from the choices.
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnion.setAdapter(arrayAdapter);

        try {
            if (userProfileAddress != null && userProfileAddress.getUnionName() != null) {
                // indexOf needs an exact string match and gives -1 when the stored name is not in
                // the list; the surrounding catch ignores any exception this selection throws.
                spinnerUnion.setSelection(unionList.indexOf(userProfileAddress.getUnionName()));
            }
        } catch (Exception e) {
        }

        spinnerUnion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                // Position 0 is the hint, so selecting it leaves unionName unchanged instead of
                // storing the hint text as a union.
                if (position > 0) {
                    unionName = selectedItemText;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * A successful address save always moves forward to JobInformationFragment. CLEAR_TOP removes
     * activities above an existing instance of it, and finish() keeps back navigation from
     * returning here.
     */
    private void setViewPagerRight() {
        Intent intent = new Intent(context, JobInformationFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in,
                R.anim.right_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; super still runs for every key, so other keys keep
        // their default handling.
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
     * The keyboard is hidden using the tapped view's window token before validation, so error
     * markers and toasts are not covered by it.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
