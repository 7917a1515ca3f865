/*
 * Collects and submits the signed-in user's basic profile: parents' names, blood group and whether
 * it is shown, whether the phone is shown, last blood donation date, occupation, religion, marital
 * status and a profile picture. onCreate binds the views and starts a background download of
 * occupations. It then loads any locally saved profile, which decides between insert and update
 * mode and prefills the form, and builds four spinners whose listeners copy the chosen labels into
 * fields. A picture arrives through the gallery or camera result in onActivityResult and is kept
 * as a URI. The insert or update button sends every field as a multipart request, mirrors the
 * server's answer into the local database and then opens EducationInformationFragment.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.OccupationData;
import com.mivenia.sakhipurgraduatessociety.model.OccupationResponse;
import com.mivenia.sakhipurgraduatessociety.model.ProfileUpdateResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserProfile;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.FileUtil;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Despite its name this is an activity. Its instance fields are the shared state between onCreate,
 * the view listeners and the network callbacks: each spinner listener, checkbox listener, date
 * listener and image result writes a field, and the two submit buttons read them all when clicked.
 */
public class BasicInformationFragment extends AppCompatActivity {

    private Context context;
    private StoreData storeData;
    private EditText edtName,edtPhone,edtEmail,edtFatherName,edtMotherName;
    private Spinner spinnerBloodGroup,spinnerOccupation,spinnerMarriedStatus,spinnerReligion;
    /**
     * bloodGroup stays null until a real row (position above 0) is selected, and the submit checks
     * treat null as "not chosen". id starts as "0" and takes the server row id from the stored
     * profile or from a successful insert response; the local update is keyed by it.
     */
    private String bloodGroup=null,id="0";
    private TextView tvDonateDate;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private Button btnInsert,btnUpdate,btnEmail,btnCall;
    private DatabaseAdapter databaseAdapter;
    /**
     * Today's date, taken once in onCreate and used only as the picker's starting date. onDateSet
     * declares its own year parameter that shadows this field, so picking a date never changes
     * these values.
     */
    private int year, month, day;
    private static final int PERMS_REQUEST_CODE = 123;
    /**
     * selectedDate is sent as the last donation date even when nothing was picked, so "00/00/0000"
     * goes to the server in that case. The three select fields are null until the matching spinner
     * reports a non-hint row.
     */
    private String selectedDate="00/00/0000",selectMarriedStatus=null,selectReligion=null,selectOccupation=null;
    private List<String> bloodGroupList=new ArrayList<>();
    private List<String> marriedStatusList=new ArrayList<>();
    private List<String> religionList=new ArrayList<>();
    private List<String> occupationList=new ArrayList<>();
    private TextView tvUserName;
    private ImageView imageChange;
    private CircleImageView circleProfileImage;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private CheckBox checkboxPhone,checkboxBloodGroup;
    private String mCurrentPhotoPath;
    private ProgressDialog progressdialog;
    /**
     * Request code for the gallery chooser; the camera uses REQUEST_IMAGE_CAPTURE (1), and
     * onActivityResult tells the two apart by these values.
     */
    private int PICK_IMAGE_REQUEST=10;
    /**
     * Both flags are changed only by the checkbox listeners, 0 when checked and 1 when unchecked.
     * Until a box changes state, 0 is what gets sent.
     */
    private int showPhone=0;
    private int showBloodGroup=0;
    /**
     * Content URI of the picture chosen in this screen, or null when none has been chosen. Insert
     * refuses to run without it, while update attaches a picture only when it is set.
     */
    private Uri filePathImage=null;
    /**
     * FileProvider URI of the file the camera writes into; it is copied into filePathImage only
     * after a capture returns RESULT_OK.
     */
    private Uri photoURI=null;
    /**
     * Written by createImageFile for a camera target and again at submit time with the File
     * produced by FileUtil.from.
     */
    private File imageFile=null;
    private static final String TAG = "uri";
    /**
     * The multipart picture part, rebuilt on each submit that has a picture. It keeps the value
     * from the last build, and is null if none was ever built.
     */
    private MultipartBody.Part bodyImage;
    private List<OccupationData> occupationDataList=new ArrayList<>();
    /**
     * Local profile row for the logged-in user, or null when there is none. The spinner builders
     * read it to preselect saved values, so it must be loaded before they run.
     */
    private UserProfile userProfile=null;
    /**
     * Occupation id passed to the occupation request. It is read from and written to the "SGS"
     * preferences and stays "0" until a non-empty response has been stored.
     */
    private String occupation_last_id="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters in this method: views are bound, then the occupation request is started,
        // the local tables and profile are read, listeners are attached, and the spinners are
        // built last so they can preselect from userProfile.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_basic_information);

        context=this;
        storeData=StoreData.getInstance(this);
        databaseAdapter=new DatabaseAdapter(context);



        edtName=(EditText)findViewById(R.id.edtName);
        edtPhone=(EditText)findViewById(R.id.edtPhone);
        edtEmail=(EditText)findViewById(R.id.edtEmail);
        spinnerBloodGroup=(Spinner)findViewById(R.id.spinnerBloodGroup);
        tvDonateDate=(TextView)findViewById(R.id.tvDonateDate);
        btnInsert=(Button)findViewById(R.id.btnInsert);
        btnUpdate=(Button)findViewById(R.id.btnUpdate);
        tvUserName=(TextView)findViewById(R.id.tvUserName);
        imageChange=(ImageView)findViewById(R.id.imageChange);
        circleProfileImage=(CircleImageView)findViewById(R.id.circleProfileImage);
        checkboxPhone=(CheckBox)findViewById(R.id.checkboxPhone);
        checkboxBloodGroup=(CheckBox)findViewById(R.id.checkboxBloodGroup);
        edtFatherName=(EditText)findViewById(R.id.edtFatherName);
        edtMotherName=(EditText)findViewById(R.id.edtMotherName);
        spinnerOccupation=(Spinner)findViewById(R.id.spinnerOccupation);
        spinnerMarriedStatus=(Spinner)findViewById(R.id.spinnerMarriedStatus);
        spinnerReligion=(Spinner)findViewById(R.id.spinnerReligion);
        btnEmail=(Button)findViewById(R.id.btnEmail);
        btnCall=(Button)findViewById(R.id.btnCall);
        // TYPE_NULL stops the soft keyboard from opening for these three fields. They show account
        // data from StoreData and are not part of the submitted form.
        edtName.setInputType(InputType.TYPE_NULL);
        edtPhone.setInputType(InputType.TYPE_NULL);
        edtEmail.setInputType(InputType.TYPE_NULL);

        // One non-cancellable dialog is shared by the occupation request and both submit calls.
        // Each call shows it before enqueueing and dismisses it in both onResponse and onFailure.
        progressdialog=new ProgressDialog(context);
        progressdialog.setMessage("Updating...");
        progressdialog.setCancelable(false);

        databaseAdapter=new DatabaseAdapter(context);

        // The same "SGS" preferences file is written by offlineOccupationListInsert
        // (occupation_last_id) and by the insert callback (insert_path).
        SharedPreferences sp = getSharedPreferences("SGS", Activity.MODE_PRIVATE);
        occupation_last_id = sp.getString("occupation_last_id", "0");
        Log.d("boss", "occupation: " + occupation_last_id);

         // getOccupation is asynchronous, so the lines below first read the local table, which
         // fills the spinner once userProfile is read. When the response arrives,
         // offlineOccupationListInsert stores the new rows and rebuilds the spinner from the full table.
         getOccupation(occupation_last_id);

         // This reads occupations stored by earlier runs. On a first launch the table can be
         // empty, and the occupation spinner then gets no adapter until the download stores rows.
         occupationDataList.clear();
         databaseAdapter.open();
         occupationDataList=databaseAdapter.getOccupationData();
         databaseAdapter.close();

        // With no user id, neither button's visibility is changed here, so both keep whatever the
        // layout sets.
        if(storeData.getUserID() != null)
        {
            databaseAdapter.open();
            userProfile=databaseAdapter.getUserProfileLogged(storeData.getUserID());
            databaseAdapter.close();

            // A stored profile with an id switches the screen to update mode: the update button is
            // shown, insert is hidden, and id is kept for the local update after the server
            // accepts the change.
            if(userProfile!=null && userProfile.getId() != null)
            {
                btnUpdate.setVisibility(View.VISIBLE);
                btnInsert.setVisibility(View.GONE);
                id=userProfile.getId();

                if(userProfile.getFatherName()!=null)
                {
                    edtFatherName.setText(""+userProfile.getFatherName());
                }

                if(userProfile.getMotherName()!=null)
                {
                    edtMotherName.setText(""+userProfile.getMotherName());
                }

                if(userProfile.getLastBloodDate()!=null)
                {
                    tvDonateDate.setText(""+userProfile.getLastBloodDate());
                    // Keeping the stored date in selectedDate makes an update resend it unless the
                    // user picks a new one.
                    selectedDate=userProfile.getLastBloodDate();
                }

                if(userProfile.getProfilePicture()!=null)
                {
                    // The logo is shown as a placeholder while Picasso loads the server picture.
                    // The catch only sees exceptions raised while the request is set up, not
                    // failures that happen later during loading.
                    try{
                        Picasso.get()
                                .load("http://images.example/"+userProfile.getProfilePicture())
                                .placeholder(R.drawable.sgs_logo)
                                .into(circleProfileImage);
                    }catch (Exception e){
                        circleProfileImage.setImageDrawable(context.getResources().getDrawable(R.drawable.sgs_logo));
                    }
                }
            }
            else{
                btnUpdate.setVisibility(View.GONE);
                btnInsert.setVisibility(View.VISIBLE);
            }
        }

        // ACTION_SEND with empty recipient, subject and body, and type message/rfc822 so the
        // chooser offers mail apps. The user fills everything in there.
        btnEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                /* Create the Intent */
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                /* Fill it with Data */
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                emailIntent.setType("message/rfc822");

                /* Send it off to the Activity-Chooser */
                startActivity(Intent.createChooser(emailIntent, "Choose An Email Client"));
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // Uri.encode escapes characters such as '#' so they stay part of the number.
                // Without a stored phone, a toast is shown instead.
                if(storeData.getPhone()!=null)
                {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" +Uri.encode(storeData.getPhone())));
                    try {
                        startActivity(callIntent);
                    }catch (android.content.ActivityNotFoundException ex){
                        Toast.makeText(context, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "Number Not Found", Toast.LENGTH_SHORT).show();
                }

            }
        });

        checkboxPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mapping is inverted: checked gives 0 and unchecked gives 1. The same pair of
                // values is used for the blood group box below, and both are sent as strings.
                if (checkboxPhone.isChecked())
                    showPhone=0;
                else
                    showPhone=1;
            }
        });

        checkboxBloodGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkboxBloodGroup.isChecked())
                    showBloodGroup=0;
                else
                    showBloodGroup=1;
            }
        });

        // String concatenation turns a null full name into the text "null" rather than throwing.
        tvUserName.setText(""+storeData.getFullName());

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, hence the +1. For example, dayOfMonth 5, monthOfYear
                // 2 and year Y give "5/3/Y", with no zero padding, unlike the default
                // "00/00/0000".
                selectedDate =
                        String.valueOf(dayOfMonth) + "/"
                        + String.valueOf(monthOfYear+1) + "/"
                        +String.valueOf(year);


                tvDonateDate.setText(selectedDate);
            }
        };

        imageChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The permissions are checked before the dialog opens and again for each choice.
                // When they are missing, requestPerms only asks for them, and the user must tap
                // again after granting.
                if(hasPermissions())
                {
                    final CharSequence[] items = {"Upload Profile Picture", "Take Profile Picture", "Cancel" };

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Choices are matched by their label text, so a label change must be
                            // made both in items and in these comparisons.
                            if (items[item].equals("Upload Profile Picture")) {
                                if(hasPermissions()){
                                    // The gallery result comes back with PICK_IMAGE_REQUEST, and
                                    // onActivityResult keeps the returned content URI as
                                    // filePathImage.
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                                }
                                else
                                {
                                    requestPerms();
                                }

                            } else if (items[item].equals("Take Profile Picture")) {
                                if(hasPermissions()){
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // When no app can handle ACTION_IMAGE_CAPTURE, nothing happens
                                    // and no message is shown.
                                    if(cameraIntent.resolveActivity(context.getPackageManager())!=null)
                                    {
                                        File photoFile=null;

                                        // If the file cannot be created, the error is only logged,
                                        // photoFile stays null and the camera is not started.
                                        try{
                                            photoFile=createImageFile();
                                        }catch (IOException e){
                                            e.printStackTrace();
                                        }

                                        if(photoFile!=null)
                                        {
                                            // The authority string must match the FileProvider
                                            // authority declared for the app, or getUriForFile
                                            // throws.
                                            photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.mivenia.sakhipurgraduatessociety.fileprovider", photoFile);
                                            Log.e(TAG, photoURI.toString());
                                            // With EXTRA_OUTPUT the camera writes the full-size
                                            // picture into photoFile and returns no image in the
                                            // result Intent. That is why the capture result reads
                                            // mCurrentPhotoPath instead of data. filePathImage
                                            // takes this content URI only when the capture
                                            // succeeds, so the upload later reads the same file.
                                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                            startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
                                        }
                                    }
                                }
                                else
                                {
                                    requestPerms();
                                }
                            }
                            else if(items[item].equals("Cancel"))
                            {


                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();

                }
                else
                {
                    requestPerms();
                }



            }
        });
        // The account fields are filled from StoreData after the listeners are attached; as with
        // the header, a null value shows as "null".
        edtName.setText(""+storeData.getFullName());
        edtPhone.setText(""+storeData.getPhone());
        edtEmail.setText(""+storeData.getEmail());


        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Insert needs every field, including a picture. Each missing one gets its own
                // message in the else branch, so the user sees all problems at once.
                if(!edtFatherName.getText().toString().isEmpty() && !edtMotherName.getText().toString().isEmpty() && bloodGroup!=null && selectMarriedStatus!=null && selectReligion!=null && selectOccupation!=null && filePathImage!=null)
                {
                    if(filePathImage!=null)
                    {
                        try {
                            // FileUtil.from gives a File for the picture URI, and its name becomes
                            // the uploaded file name under the form field "profile_picture". On
                            // IOException, bodyImage keeps its previous value.
                            imageFile = FileUtil.from(context,filePathImage);

                            RequestBody requestFile =RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                            bodyImage =MultipartBody.Part.createFormData("profile_picture", imageFile.getName(), requestFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    // Each value becomes a text/plain part. The argument order passed to
                    // profileInsert below must match that method's parameter order, because the
                    // parts are passed by position.
                    RequestBody userIDRequest = RequestBody.create(MediaType.parse("text/plain"),storeData.getUserID());
                    RequestBody fatherNameRequest = RequestBody.create(MediaType.parse("text/plain"),edtFatherName.getText().toString());
                    RequestBody motherNameRequest = RequestBody.create(MediaType.parse("text/plain"),edtMotherName.getText().toString());
                    RequestBody occupationRequest = RequestBody.create(MediaType.parse("text/plain"),selectOccupation);
                    RequestBody showPhoneRequest = RequestBody.create(MediaType.parse("text/plain"),String.valueOf(showPhone));
                    RequestBody bloodGroupRequest = RequestBody.create(MediaType.parse("text/plain"),bloodGroup);
                    RequestBody showBloodGroupRequest = RequestBody.create(MediaType.parse("text/plain"),String.valueOf(showBloodGroup));
                    RequestBody lastDonateDateRequest = RequestBody.create(MediaType.parse("text/plain"),selectedDate);
                    RequestBody religionRequest = RequestBody.create(MediaType.parse("text/plain"),selectReligion);
                    RequestBody marriedStatusRequest = RequestBody.create(MediaType.parse("text/plain"),selectMarriedStatus);

                    progressdialog.show();
                    Call<ProfileUpdateResponse>call= RetrofitClient.getInstance().getApi().profileInsert(userIDRequest,
                            fatherNameRequest,motherNameRequest,bloodGroupRequest,lastDonateDateRequest,showBloodGroupRequest,showPhoneRequest,
                            occupationRequest,religionRequest,marriedStatusRequest,bodyImage);

                    // Retrofit on Android runs these callbacks on the main thread, which is why
                    // they can update views and show toasts directly.
                    call.enqueue(new Callback<ProfileUpdateResponse>() {
                        @Override
                        public void onResponse(Call<ProfileUpdateResponse> call, Response<ProfileUpdateResponse> response) {
                            progressdialog.dismiss();
                            if(response.isSuccessful())
                            {
                                ProfileUpdateResponse responses=response.body();

                                // getSuccess is compared with equals(true), so a false value shows
                                // the server's message. A missing body or data object would throw
                                // here, since nothing in this callback catches it.
                                if(response.body().getSuccess().equals(true))
                                {
                                    Toast.makeText(context, "Information Added Successfully.", Toast.LENGTH_LONG).show();
                                    // goNext and the picture path returned by the server are
                                    // stored in StoreData before the local row is written.
                                    storeData.setGoNext(true);
                                    storeData.setPictureUrl(responses.getData().getProfilePicture());

                                    databaseAdapter.open();
                                    // The local row takes its id and picture path from the
                                    // response and the rest from the form. A positive return from
                                    // UserProfileInsertLogged switches the screen to update mode
                                    // and records the new id.
                                    long insert=databaseAdapter.UserProfileInsertLogged(responses.getData().getId(),storeData.getUserID(),edtFatherName.getText().toString(),edtMotherName.getText().toString(),bloodGroup,
                                            selectedDate,String.valueOf(showBloodGroup),responses.getData().getProfilePicture(),String.valueOf(showPhone),selectOccupation,selectReligion,selectMarriedStatus);
                                    databaseAdapter.close();
                                    if(insert>0)
                                    {
                                        btnUpdate.setVisibility(View.VISIBLE);
                                        btnInsert.setVisibility(View.GONE);
                                        id=responses.getData().getId();

                                    }

                                    // commit writes "2" under insert_path synchronously, so the
                                    // value is saved before this activity finishes.
                                    SharedPreferences.Editor editor = getSharedPreferences("SGS", MODE_PRIVATE).edit();
                                    editor.putString("insert_path", "2");
                                    editor.commit();
                                    // Navigation happens on every accepted insert, even when the
                                    // local insert did not return a positive id.
                                    setViewPagerRight();


                                }
                                else
                                {
                                    Toast.makeText(context, ""+responses.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(context, "Internal Error!",Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<ProfileUpdateResponse> call, Throwable t) {
                            progressdialog.dismiss();
                            Toast.makeText(context, "Connection Error!\nTry Again",Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else
                {
                    // Each failing check reports separately, so several toasts may queue one after
                    // another.
                    if(edtFatherName.getText().toString().isEmpty())
                    {
                        edtFatherName.setError("Father's Name");
                    }
                    if(edtMotherName.getText().toString().isEmpty())
                    {
                        edtMotherName.setError("Mother's Number");
                    }
                    if(bloodGroup==null)
                    {
                        Toast.makeText(context, "Select Blood Group", Toast.LENGTH_LONG).show();
                    }
                    if(selectMarriedStatus==null)
                    {
                        Toast.makeText(context, "Select Marital Status", Toast.LENGTH_LONG).show();
                    }
                    if(selectReligion==null)
                    {
                        Toast.makeText(context, "Select Religion", Toast.LENGTH_LONG).show();
                    }
                    if(selectOccupation==null)
                    {
                        Toast.makeText(context, "Select Occupation", Toast.LENGTH_LONG).show();
                    }

                    if(filePathImage==null)
                    {
                        Toast.makeText(context, "Select Profile Image", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same checks as insert, except that a picture is optional here.
                if(!edtFatherName.getText().toString().isEmpty() && !edtMotherName.getText().toString().isEmpty() && bloodGroup!=null && selectMarriedStatus!=null && selectReligion!=null && selectOccupation!=null)
                {
                    if(filePathImage!=null)
                    {
                        try {
                            imageFile = FileUtil.from(context,filePathImage);
                            RequestBody requestFile =RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                            bodyImage =MultipartBody.Part.createFormData("profile_picture", imageFile.getName(), requestFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    // The server row id comes from the profile loaded in onCreate.
                    RequestBody IdRequest = RequestBody.create(MediaType.parse("text/plain"),userProfile.getId());
                    RequestBody userIDRequest = RequestBody.create(MediaType.parse("text/plain"),storeData.getUserID());
                    RequestBody fatherNameRequest = RequestBody.create(MediaType.parse("text/plain"),edtFatherName.getText().toString());
                    RequestBody motherNameRequest = RequestBody.create(MediaType.parse("text/plain"),edtMotherName.getText().toString());
                    RequestBody occupationRequest = RequestBody.create(MediaType.parse("text/plain"),selectOccupation);
                    RequestBody showPhoneRequest = RequestBody.create(MediaType.parse("text/plain"),String.valueOf(showPhone));
                    RequestBody bloodGroupRequest = RequestBody.create(MediaType.parse("text/plain"),bloodGroup);
                    RequestBody showBloodGroupRequest = RequestBody.create(MediaType.parse("text/plain"),String.valueOf(showBloodGroup));
                    RequestBody lastDonateDateRequest = RequestBody.create(MediaType.parse("text/plain"),selectedDate);
                    RequestBody religionRequest = RequestBody.create(MediaType.parse("text/plain"),selectReligion);
                    RequestBody marriedStatusRequest = RequestBody.create(MediaType.parse("text/plain"),selectMarriedStatus);

                    progressdialog.show();
                    // Same part order as the insert call, with the row id first. bodyImage is
                    // whatever was last built, or null if no picture was ever chosen.
                    Call<ProfileUpdateResponse>call= RetrofitClient.getInstance().getApi().profileUpdate(IdRequest,userIDRequest,
                        fatherNameRequest,motherNameRequest,bloodGroupRequest,lastDonateDateRequest,showBloodGroupRequest,showPhoneRequest,
                        occupationRequest,religionRequest,marriedStatusRequest,bodyImage);

                    call.enqueue(new Callback<ProfileUpdateResponse>() {
                        @Override
                        public void onResponse(Call<ProfileUpdateResponse> call, Response<ProfileUpdateResponse> response) {
                            progressdialog.dismiss();
                            if(response.isSuccessful())
                            {
                                ProfileUpdateResponse responses=response.body();
                                if(response.body().getSuccess().equals(true))
                                {
                                    storeData.setGoNext(true);
                                    Toast.makeText(context, "Updated!",Toast.LENGTH_LONG).show();
                                    storeData.setPictureUrl(responses.getData().getProfilePicture());

                                    databaseAdapter.open();
                                    // The local row is updated by id, and its picture path is
                                    // replaced with the one in the response.
                                    databaseAdapter.UserProfileUpdateLogged(id,storeData.getUserID(),edtFatherName.getText().toString(),edtMotherName.getText().toString(),bloodGroup,
                                            selectedDate,String.valueOf(showBloodGroup),responses.getData().getProfilePicture(), String.valueOf(showPhone),selectOccupation,selectReligion,selectMarriedStatus);
                                    databaseAdapter.close();

                                    setViewPagerRight();

                                }
                                else
                                {
                                    Toast.makeText(context, ""+responses.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(context, "Internal Error!",Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<ProfileUpdateResponse> call, Throwable t) {
                            progressdialog.dismiss();
                            Toast.makeText(context, "Connection Error!\nTry Again",Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else
                {
                    if(edtFatherName.getText().toString().isEmpty())
                    {
                        edtFatherName.setError("Father's Name");
                    }
                    if(edtMotherName.getText().toString().isEmpty())
                    {
                        edtMotherName.setError("Mother's Number");
                    }
                    if(selectOccupation==null)
                    {
                        Toast.makeText(context, "Select Occupation", Toast.LENGTH_LONG).show();
                    }
                    if(bloodGroup==null)
                    {
                        Toast.makeText(context, "Select Blood Group", Toast.LENGTH_LONG).show();
                    }
                    if(selectMarriedStatus==null)
                    {
                        Toast.makeText(context, "Select Marital Status", Toast.LENGTH_LONG).show();
                    }
                    if(selectReligion==null)
                    {
                        Toast.makeText(context, "Select Religion", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });

        tvDonateDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the date captured in onCreate, not on the last date
                // picked.
                DatePickerDialog date = new DatePickerDialog(context,android.R.style.Theme_DeviceDefault_Light_Dialog,
                        dateSetListener, year, month, day);
                date.setTitle("Last Blood Donate Date");
                date.show();




            }
        });

        // The spinners are built only after userProfile is loaded, so each builder can preselect
        // the saved value. Occupation is skipped when the local table is empty.
        if(occupationDataList.size()>0)
        {
            adapterOccupationList(occupationDataList);
        }
        adapterBloodGroup();
        adapterMarriedStatus();
        adapterReligion();

    }

    /**
     * Opens EducationInformationFragment with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
     * overridePendingTransition must follow startActivity for the slide animation to apply to this
     * transition.
     */
    private void setViewPagerRight() {
        Intent intent=new Intent(context, EducationInformationFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }
    /**
     * Index 0 is a hint row, and every real label sits at index 1 or higher. The spinner pattern
     * here is repeated for marital status, religion and occupation.
     */
    private void adapterBloodGroup() {

        bloodGroupList.clear();
        bloodGroupList.add("Select Blood Group");
        bloodGroupList.add("A+(ve)");
        bloodGroupList.add("A-(ve)");
        bloodGroupList.add("AB+(ve)");
        bloodGroupList.add("AB-(ve)");
        bloodGroupList.add("B+(ve)");
        bloodGroupList.add("B-(ve)");
        bloodGroupList.add("O+(ve)");
        bloodGroupList.add("O-(ve)");

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, bloodGroupList){
            @Override
            public boolean isEnabled(int position){
                // Disabling position 0 stops the hint from being picked in the dropdown, although
                // the closed spinner still shows it at first. The listener ignores position 0, so
                // bloodGroup stays null until a real group is chosen.
                if(position == 0)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent){
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Grey marks the hint row in the dropdown, and black marks the selectable
                    // rows.
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBloodGroup.setAdapter(stringArrayAdapter);

        try{
             if(userProfile!=null && userProfile.getBloodGroup()!=null)
             {
                 // The stored text must match a label exactly. For example, "O+(ve)" has indexOf 7
                 // and becomes the selection, and any exception from a mismatch is swallowed.
                 spinnerBloodGroup.setSelection(bloodGroupList.indexOf(userProfile.getBloodGroup()));
             }
        }catch (Exception e){

        }

        // The spinner reports its current selection to this listener after layout, so a restored
        // value also fills bloodGroup without the user touching it.
        spinnerBloodGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String bloodGroupItem=(String)parent.getItemAtPosition(position);
                if(position > 0){
                    bloodGroup=bloodGroupItem;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The same hint-row pattern as the blood group spinner. "Married" is position 1 and
     * "Unmarried" is position 2, and the chosen label is stored as the value that gets sent.
     */
    private void adapterMarriedStatus() {

        marriedStatusList.clear();
        marriedStatusList.add("Select Married Status");
        marriedStatusList.add("Married");
        marriedStatusList.add("Unmarried");


        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, marriedStatusList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent){
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMarriedStatus.setAdapter(stringArrayAdapter);

        try{
            if(userProfile!=null && userProfile.getMarriedStatus()!=null)
            {
                spinnerMarriedStatus.setSelection(marriedStatusList.indexOf(userProfile.getMarriedStatus()));
            }
        }catch (Exception e){

        }

        spinnerMarriedStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String marriedStatusItem=(String)parent.getItemAtPosition(position);
                if(position > 0){
                    selectMarriedStatus=marriedStatusItem;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory for the camera to fill.
     * createTempFile adds random digits after the prefix, so two captures in the same second still
     * get different names. The path is kept in mCurrentPhotoPath for setPic.
     */
    private File createImageFile() throws IOException {

        // "hh" is the 12-hour clock, so the time in the name does not tell morning from afternoon.
        String timestamp = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());
        String imageFileName = "JPEG_" + timestamp;
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCurrentPhotoPath = imageFile.getAbsolutePath();

        return imageFile;
    }


    /**
     * Five fixed rows, with the hint at 0. The label text itself is what gets sent and what a
     * stored profile is matched against.
     */
    private void adapterReligion() {

        religionList.clear();
        religionList.add("Select Religion");
        religionList.add("Islam");
        religionList.add("Hinduism");
        religionList.add("Christians");
        religionList.add("Buddhism");


        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, religionList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent){
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReligion.setAdapter(stringArrayAdapter);

        try{
            if(userProfile!=null && userProfile.getReligion()!=null)
            {
                spinnerReligion.setSelection(religionList.indexOf(userProfile.getReligion()));
            }
        }catch (Exception e){

        }

        spinnerReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String religionItem=(String)parent.getItemAtPosition(position);
                if(position > 0){
                    selectReligion=religionItem;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Handles a downloaded batch: the id of its last element becomes the new occupation_last_id,
     * each row is written to the local table, and the spinner is rebuilt from the whole table. An
     * empty batch changes nothing.
     */
    private void offlineOccupationListInsert(List<OccupationData> occupationDataList) {
        if(occupationDataList.size()>0)
        {

            SharedPreferences.Editor editor = getSharedPreferences("SGS", MODE_PRIVATE).edit();
            // The last element of the response is treated as the newest, so the next request
            // starts from its id.
            editor.putString("occupation_last_id", occupationDataList.get(occupationDataList.size() - 1).getId());
            editor.commit();
            Log.d("boss", "offlineOccupationListInsert: "+occupationDataList.get(occupationDataList.size() - 1).getId());

            for(int i=0;i<occupationDataList.size();i++)
            {
                // Failures for single rows, such as a row that is already stored, are swallowed so
                // the remaining rows are still written.
                try{
                    databaseAdapter.OccupationListInsert(occupationDataList.get(i).getId(),occupationDataList.get(i).getOccupationName());
                }catch (Exception e){

                }
            }
            databaseAdapter.open();
            // The parameter shadows the field of the same name, so this reload replaces only the
            // local reference and the field keeps the downloaded list.
            occupationDataList=databaseAdapter.getOccupationData();
            databaseAdapter.close();

            if(occupationDataList.size()>0)
            {
                adapterOccupationList(occupationDataList);
            }
        }
    }

    /**
     * Builds the occupation spinner from the given rows in table order, behind the "Select
     * Occupation" hint. selectOccupation receives the occupation name, not its id.
     */
    private void adapterOccupationList(List<OccupationData> OccupationDataList) {

        occupationList.clear();
        occupationList.add("Select Occupation");

        for(int i=0;i<OccupationDataList.size();i++)
        {
            occupationList.add(OccupationDataList.get(i).getOccupationName());
        }


        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, occupationList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0){
                    return false;
                }
                else {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent){
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOccupation.setAdapter(stringArrayAdapter);

        try{
            if(userProfile!=null && userProfile.getOccupation()!=null)
            {
                // onCreate reads userProfile before it first builds this list, so the saved
                // occupation is preselected then and on every rebuild.
                spinnerOccupation.setSelection(occupationList.indexOf(userProfile.getOccupation()));
            }
        }catch (Exception e){

        }

        spinnerOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String occupationItem=(String)parent.getItemAtPosition(position);
                if(position > 0){
                    selectOccupation=occupationItem;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * All three permissions are required, even for the gallery path, and the loop returns false at
     * the first one that is not granted.
     */
    private boolean hasPermissions() {
        String [] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        int res = 0;
        for (String perm : perms) {
            res = context.checkCallingOrSelfPermission(perm);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
    /**
     * Runtime requests exist only from API 23 (M), so on older versions nothing is asked. The
     * result is not handled in this class.
     */
    private void requestPerms(){
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                requestPermissions(permissions,PERMS_REQUEST_CODE);
            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful gallery pick with a URI reaches this branch. The preview is shown
        // straight from the URI, and the file is read only at submit time.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePathImage = data.getData();
            if(filePathImage==null)
            {
                Toast.makeText(this, "Image Not Found", Toast.LENGTH_LONG).show();
            }
            else
            {
                circleProfileImage.setImageURI(filePathImage);
            }

        }
        else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK ) {


            // The camera wrote into photoURI. A cancelled capture leaves filePathImage as it was.
            filePathImage = photoURI;
            // setPic decodes the file at mCurrentPhotoPath, which is the same file that photoURI
            // points to.
            setPic();
        }
    }


    /**
     * Fetches occupations starting from the given id while the progress dialog is shown. A
     * successful response is passed on to offlineOccupationListInsert. A false success flag, an
     * HTTP error or any exception each produces a toast, and a null body lands in the catch as
     * "Exception Error!".
     */
    private void getOccupation(final String occupation_last_id) {


        progressdialog.show();
        Call<OccupationResponse> call=RetrofitClient.getInstance().getApi().getOccupation(occupation_last_id);
        call.enqueue(new Callback<OccupationResponse>() {
            @Override
            public void onResponse(Call<OccupationResponse> call, Response<OccupationResponse> response) {
                progressdialog.dismiss();
                try {
                    if(response.isSuccessful())
                    {
                        OccupationResponse res=response.body();

                        if(res.getSuccess().equals(true))
                        {
                            occupationDataList.clear();
                            occupationDataList=res.getData();
                            offlineOccupationListInsert(occupationDataList);
                        }
                        else
                        {
                            Toast.makeText(context, "Data Load Failed! Swipe To Refresh!",Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "Internal Error!",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Toast.makeText(context, "Exception Error!",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<OccupationResponse> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(context, "Connection Error!\nTry Again",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Shows the captured photo scaled down toward the current size of the profile image view, so a
     * full-size camera picture is not decoded at full resolution.
     */
    private void setPic() {
        // Get the dimensions of the View
        int targetW = circleProfileImage.getWidth();
        int targetH = circleProfileImage.getHeight();


        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A bounds-only decode reads the photo's width and height without allocating pixel memory.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;


        // The smaller of the two ratios keeps both sides at least as large as the view. For
        // example, a 4000x3000 photo and a 200x200 view give min(20, 15) = 15.
        int scaleFactor = Math.min(photoW/targetW, photoH/targetH);


        bmOptions.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two, so 15 becomes 8, and that
        // 4000x3000 photo decodes at 500x375.
        bmOptions.inSampleSize = scaleFactor;


        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        circleProfileImage.setImageBitmap(bitmap);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and closes this screen,
        // with no check for unsaved changes. super is still called with the same key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent=new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
