/*
 * Starts at sign-in unless StoreData already records a signed-in member, in which case it forwards
 * to HomeActivity and closes. The sign-in button sends phone and password through the shared
 * Retrofit Api; on a successful reply the member's data and signed-in status go into StoreData
 * before goHome runs. The register link opens a dialog whose save button posts the four fields and
 * closes the dialog only on success. Both calls show the one non-cancelable progress dialog and
 * dismiss it in every callback.
 */
package com.mivenia.sakhipurgraduatessociety.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.LoginResponse;
import com.mivenia.sakhipurgraduatessociety.model.RegistrationResponse;
import com.mivenia.sakhipurgraduatessociety.model.User;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs a member in with phone and password, and registers a new member through a dialog. A
 * member who is already signed in goes straight on to HomeActivity.
 */
public class SignInActivity extends AppCompatActivity {

    private Context context;
    private StoreData storeData;
    private EditText edtPhone, edtPassword;
    private Button btnSignIn;
    private TextView txRegister;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The store is fetched before the sign-in check and before any layout, so a signed-in
        // member leaves without seeing this screen.
        storeData = StoreData.getInstance(context);

        if (StoreData.getLogInStatus()) {
            goHome();
            // Returning here keeps onCreate from inflating the layout and wiring buttons for an
            // activity that is already finishing.
            return;
        }

        setContentView(R.layout.activity_sign_in);
        edtPhone = findViewById(R.id.edtPhone);
        edtPassword = findViewById(R.id.edtPassword);
        btnSignIn = findViewById(R.id.btnSignIn);
        txRegister = findViewById(R.id.txRegister);

        progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please wait...");
        // Non-cancelable, so the user cannot tap sign in again until the callback dismisses it.
        progressdialog.setCancelable(false);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is not trimmed, so a field of spaces counts as filled and is sent.
                if (!edtPhone.getText().toString().isEmpty() && !edtPassword.getText().toString().isEmpty()) {
                    signIn(edtPhone.getText().toString(), edtPassword.getText().toString());
                } else {
                    // Each empty field gets its own error, so both can show at once.
                    if (edtPhone.getText().toString().isEmpty()) {
                        edtPhone.setError("Write your phone number");
                    }
                    if (edtPassword.getText().toString().isEmpty()) {
                        edtPassword.setError("Write your password");
                    }
                }
            }
        });

        txRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegistration();
            }
        });
    }

    private void signIn(String phone, String password) {
        progressdialog.show();
        RetrofitClient.getInstance().getApi().userLogIn(phone, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressdialog.dismiss();
                // isSuccessful covers HTTP codes 200 to 299; for example a 500 reply lands in the
                // else branch and shows Internal Error.
                if (response.isSuccessful()) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse.getSuccess().equals(true)) {
                        User user = loginResponse.getData();
                        // User data is saved before the signed-in status, and both before goHome,
                        // so the next screen and a later start of this activity find them.
                        storeData.setUserData(user.getUsersId(), user.getName(), user.getEmail(), user.getPhone(), user.getActive());
                        storeData.setLogInStatus(true);
                        goHome();
                    } else {
                        // The "" + shows "null" when the reply has no message.
                        Toast.makeText(context, "" + loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Retrofit calls onFailure when no reply arrives or the body cannot be converted,
                // so both end in the same connection message.
                progressdialog.dismiss();
                Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showRegistration() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = getLayoutInflater().inflate(R.layout.sign_up_dialog, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Not cancelable, so only Cancel or a successful save closes the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();

        final EditText edtName = view.findViewById(R.id.edtName);
        final EditText edtEmail = view.findViewById(R.id.edtEmail);
        // These locals shadow the sign-in fields of the same names; inside this method they refer
        // to the dialog's own views.
        final EditText edtPhone = view.findViewById(R.id.edtPhone);
        final EditText edtPassword = view.findViewById(R.id.edtPassword);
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
                // The loop checks all four fields instead of stopping at the first empty one, so
                // every missing field is marked in one tap.
                EditText[] fields = {edtName, edtEmail, edtPhone, edtPassword};
                boolean empty = false;
                for (EditText field : fields) {
                    if (field.getText().toString().isEmpty()) {
                        field.setError("Required");
                        empty = true;
                    }
                }
                if (empty) {
                    return;
                }
                progressdialog.show();
                RetrofitClient.getInstance().getApi().userRegistration(edtName.getText().toString(), edtEmail.getText().toString(),
                        edtPhone.getText().toString(), edtPassword.getText().toString(), 2).enqueue(new Callback<RegistrationResponse>() {
                    @Override
                    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                        progressdialog.dismiss();
                        if (response.isSuccessful()) {
                            RegistrationResponse registrationResponse = response.body();
                            // The server's message is shown whether or not registration worked.
                            Toast.makeText(context, "" + registrationResponse.getMessage(), Toast.LENGTH_LONG).show();
                            // On failure the dialog stays open with the typed values, so the user
                            // can correct them and save again.
                            if (registrationResponse.getSuccess().equals(true)) {
                                alertDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                        progressdialog.dismiss();
                        Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * finish after starting HomeActivity removes this screen from the back stack, so back from
     * home does not return to sign in; overridePendingTransition must follow startActivity to
     * animate that switch.
     */
    private void goHome() {
        Intent intent = new Intent(context, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }
}
