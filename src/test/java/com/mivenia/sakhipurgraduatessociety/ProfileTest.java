/*
 * Walks the profile screens one at a time, each started fresh for the member created in signIn:
 * basic information, education, address, job history and about myself. A test fills a screen's
 * views and taps insert or update. It then checks the screen that opened, the insert_path
 * preference and what the server behind api() lists, and often what DatabaseAdapter cached for
 * userId. Update cases insert first, then start the same screen again, which must load the stored
 * values and show btnUpdate. Started intents are read off the activity's shadow, which removes
 * each one it returns, so pictureFrom and next consume them in the order the screen started them.
 */
package com.mivenia.sakhipurgraduatessociety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.model.UserListResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserProfile;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.AboutMyselfFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.AddressFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.BasicInformationFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.EducationInformationFragment;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.JobInformationFragment;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class ProfileTest extends AppTestBase {

    /**
     * These bytes are what the picked picture streams and what the taken photo holds; the first
     * test checks that the server serves them back unchanged from the stored picture path.
     */
    private static final byte[] PICTURE = "picked picture".getBytes(StandardCharsets.UTF_8);
    /**
     * Id of the member made before each test, the key for the DatabaseAdapter lookups below.
     */
    private String userId;

    /**
     * Runs before each test with a new member whose id the tests keep; camera and storage
     * permissions are granted on the application before any screen starts.
     */
    @Before
    public void signIn() throws Exception {
        userId = newMember("Rahim Uddin", "01711000001");
        signedIn(userId, "Rahim Uddin", "01711000001");
        database();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist before the test touches them.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Waits for the screen to open the next one, and returns its class name.
     */
    private static String next(Activity activity) throws Exception {
        // The array holds what the lambda fetched: each call to getNextStartedActivity removes the
        // intent it returns, so it must be kept from the call that found it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /**
     * Selects the item whose text equals the given one. The loop does not stop at a match, so with
     * duplicates the last match wins, and with no match the selection stays as it was. The change
     * reaches the spinner's listener through later work on the main looper, so idle() runs it
     * before returning.
     */
    private static void choose(Activity activity, int spinner, String item) {
        Spinner view = activity.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).equals(item)) {
                view.setSelection(i);
            }
        }
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Works on an activity or a dialog; any other root fails with a ClassCastException.
     */
    private static void type(Object root, int id, String text) {
        EditText field = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        field.setText(text);
    }

    /**
     * Taps the picture, then the item of the chooser dialog, and returns what the screen started.
     */
    private static Intent pictureFrom(BasicInformationFragment activity, int item) {
        activity.findViewById(R.id.imageChange).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id both get the item index; in these tests 0 leads to a chooser over
        // GET_CONTENT and 1 to a capture intent with EXTRA_OUTPUT.
        dialog.getListView().performItemClick(null, item, item);
        // The for-result record ties the intent to its request code; receiveResult later finds
        // that code by this same intent.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // it stands in the list of started activities too
        assertEquals(started, shadowOf(activity).getNextStartedActivity());
        // Taking the intent off that list keeps next() from returning the picture intent instead
        // of the screen opened after saving.
        return started;
    }

    private void fillBasic(BasicInformationFragment activity) throws Exception {
        // The occupation spinner is filled after the screen opens, so the test waits for its four
        // entries before choose looks for Teacher.
        waitFor(() -> ((Spinner) activity.findViewById(R.id.spinnerOccupation)).getCount() == 4);
        type(activity, R.id.edtFatherName, "Abdul Uddin");
        type(activity, R.id.edtMotherName, "Amena Begum");
        choose(activity, R.id.spinnerOccupation, "Teacher");
        choose(activity, R.id.spinnerBloodGroup, "O+(ve)");
        choose(activity, R.id.spinnerMarriedStatus, "Married");
        choose(activity, R.id.spinnerReligion, "Islam");
    }

    /**
     * Installs the host's camera app. FileProvider keeps the folders it resolved in a static
     * cache, which a new process starts without: each test has folders of its own.
     */
    private static void camera() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Implicit intents sent with startActivity are matched with CATEGORY_DEFAULT, so the
        // filter needs it for the capture intent to resolve to this component.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    private UserProfile serverProfile() throws Exception {
        // Every id is passed as "0"; the last profile in the reply is taken as the one the test
        // saved, and null stands for none.
        UserListResponse all = api().userList("0", "0", "0", "0", "0", "0").execute().body();
        return all.getUserProfile().isEmpty() ? null : all.getUserProfile().get(all.getUserProfile().size() - 1);
    }

    private static byte[] download(String path) throws Exception {
        // The stored picture path is relative, so it is joined to a fixed base URL and read whole.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://images.example/" + path).openConnection();
        return connection.getInputStream().readAllBytes();
    }

    @Test
    public void basicInformationUploadsAPickedPictureAndOpensEducation() throws Exception {
        BasicInformationFragment activity = start(BasicInformationFragment.class);
        fillBasic(activity);
        // Once the spinners are filled, occupation_last_id reads "3".
        assertEquals("3", prefs("occupation_last_id"));

        Intent pick = pictureFrom(activity, 0);
        // Item 0 starts a chooser, and the intent wrapped in its EXTRA_INTENT is the GET_CONTENT
        // request.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://com.example.gallery/images/rahim.jpg");
        // The shadow content resolver must be told what the picked uri reads as, here the PICTURE
        // bytes, before the result is delivered.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(PICTURE));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // the boxes open ticked, as the values they send do: the number shown, but no donor once unticked
        assertTrue(((CheckBox) activity.findViewById(R.id.checkboxPhone)).isChecked());
        // Unticking the blood group box goes with the saved blood donor value "1" below, while the
        // still-ticked phone box goes with hide_mobile_number "0".
        activity.findViewById(R.id.checkboxBloodGroup).performClick();

        activity.findViewById(R.id.btnInsert).performClick();
        assertEquals(EducationInformationFragment.class.getName(), next(activity));

        UserProfile saved = serverProfile();
        assertEquals("Abdul Uddin", saved.getFatherName());
        assertEquals("O+(ve)", saved.getBloodGroup());
        assertEquals("Teacher", saved.getOccupation());
        // With no blood date picked, the saved value is "00/00/0000".
        assertEquals("00/00/0000", saved.getLastBloodDate());
        assertEquals("0", saved.getHideMobileNumber());
        assertEquals("1", saved.getBloodDonor());
        // The stored path keeps the uploaded file name, and downloading it must give back the
        // PICTURE bytes.
        assertTrue(saved.getProfilePicture().endsWith("rahim.jpg"));
        assertEquals(new String(PICTURE, StandardCharsets.UTF_8), new String(download(saved.getProfilePicture()), StandardCharsets.UTF_8));

        // The local cache must hold the same profile id and picture path as the server row.
        DatabaseAdapter cache = new DatabaseAdapter(activity);
        cache.open();
        UserProfile cached = cache.getUserProfileLogged(userId);
        cache.close();
        assertEquals(saved.getId(), cached.getId());
        assertEquals(saved.getProfilePicture(), cached.getProfilePicture());
        // insert_path becomes "2" here; the later screens' inserts set "3", "4", "5" and "6" in
        // turn.
        assertEquals("2", prefs("insert_path"));
    }

    @Test
    public void basicInformationUpdatesAStoredProfileWithATakenPicture() throws Exception {
        // A first screen inserts the profile, so the second one started below finds it stored and
        // offers update.
        BasicInformationFragment first = start(BasicInformationFragment.class);
        fillBasic(first);
        Intent pick = pictureFrom(first, 0);
        Uri picked = Uri.parse("content://com.example.gallery/images/first.jpg");
        shadowOf(first.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(PICTURE));
        shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        first.findViewById(R.id.btnInsert).performClick();
        // Consumes the education screen that the first insert opened.
        next(first);

        // Set up before the second screen starts, so its camera choice resolves and FileProvider
        // resolves its folders afresh.
        camera();
        BasicInformationFragment activity = start(BasicInformationFragment.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnUpdate).getVisibility());
        assertEquals("Abdul Uddin", ((EditText) activity.findViewById(R.id.edtFatherName)).getText().toString());
        // the stored choices are selected, so the update goes through without picking them again
        assertEquals("Teacher", ((Spinner) activity.findViewById(R.id.spinnerOccupation)).getSelectedItem());
        type(activity, R.id.edtFatherName, "Abdul Karim");
        // Item 1 starts a capture whose EXTRA_OUTPUT is a FileProvider uri of the app's own
        // authority.
        Intent take = pictureFrom(activity, 1);
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.mivenia.sakhipurgraduatessociety.fileprovider", output.getAuthority());
        // The screen created the photo file in its Pictures folder before starting the capture,
        // and it is the only file there because the first screen took its picture from the
        // gallery; writing PICTURE into it plays the camera's part.
        try (FileOutputStream photo = new FileOutputStream(activity.getExternalFilesDir("Pictures").listFiles()[0])) {
            photo.write(PICTURE);
        }
        // A camera writes to EXTRA_OUTPUT and returns no data, hence the null result intent.
        shadowOf(activity).receiveResult(take, Activity.RESULT_OK, null);

        activity.findViewById(R.id.btnUpdate).performClick();
        assertEquals(EducationInformationFragment.class.getName(), next(activity));
        UserProfile saved = serverProfile();
        assertEquals("Abdul Karim", saved.getFatherName());
        assertEquals("Teacher", saved.getOccupation());
        // The uploaded name now comes from the taken photo file, which contains JPEG_ and ends in
        // .jpg.
        assertTrue(saved.getProfilePicture().endsWith(".jpg"));
        assertTrue(saved.getProfilePicture().contains("JPEG_"));
        DatabaseAdapter cache = new DatabaseAdapter(activity);
        cache.open();
        assertEquals("Abdul Karim", cache.getUserProfileLogged(userId).getFatherName());
        cache.close();
    }

    @Test
    public void basicInformationWithoutPictureOrFatherIsFlaggedAndNothingSent() throws Exception {
        // Needed here too, since choosing item 1 below starts the capture.
        camera();
        BasicInformationFragment activity = start(BasicInformationFragment.class);
        fillBasic(activity);
        activity.findViewById(R.id.btnInsert).performClick();
        // With no picture chosen, insert stops at this toast.
        assertEquals("Select Profile Image", ShadowToast.getTextOfLatestToast());
        // a picture taken and then cancelled is no picture
        shadowOf(activity).receiveResult(pictureFrom(activity, 1), Activity.RESULT_CANCELED, null);
        // Clearing the toasts makes the next assertion see a toast raised by the second tap, not
        // the first.
        ShadowToast.reset();
        activity.findViewById(R.id.btnInsert).performClick();
        assertEquals("Select Profile Image", ShadowToast.getTextOfLatestToast());

        // An emptied father name is flagged on its field.
        type(activity, R.id.edtFatherName, "");
        activity.findViewById(R.id.btnInsert).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.edtFatherName)).getError());
        // Runs any posted work so that a late start or upload would show before the checks;
        // neither a next screen nor a server profile may appear.
        shadowOf(activity.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(serverProfile());
    }

    /**
     * Ids of the eight education fields the test fills, in step with the values array of the test
     * below; the master and other fields stay empty.
     */
    private static final int[] EDUCATION = {R.id.edtPrimaryTitle, R.id.edtPrimarySchoolName, R.id.edtSSCTitle, R.id.edtSSCSchoolName,
            R.id.edtHSCTitle, R.id.edtHSCName, R.id.edtGraduationTitle, R.id.edtGraduationUniName};

    @Test
    public void educationInsertsThenUpdatesAndKeepsTheHscTitle() throws Exception {
        EducationInformationFragment activity = start(EducationInformationFragment.class);
        String[] values = {"Class 5", "Sakhipur Primary", "Science 2010", "Sakhipur High", "Science 2012", "Sakhipur College", "BSc Physics", "Dhaka University"};
        for (int i = 0; i < EDUCATION.length; i++) {
            type(activity, EDUCATION[i], values[i]);
        }
        activity.findViewById(R.id.btnInsert).performClick();
        // Insert goes on to the address screen and sets insert_path to "3".
        assertEquals(AddressFragment.class.getName(), next(activity));
        assertEquals("3", prefs("insert_path"));

        EducationInformationFragment update = start(EducationInformationFragment.class);
        assertEquals(View.VISIBLE, update.findViewById(R.id.btnUpdate).getVisibility());
        // A fresh screen loads the stored row, HSC title included, and shows update.
        assertEquals("Science 2012", ((EditText) update.findViewById(R.id.edtHSCTitle)).getText().toString());
        type(update, R.id.edtGraduationUniName, "Jahangirnagar University");
        update.findViewById(R.id.btnUpdate).performClick();
        assertEquals(AddressFragment.class.getName(), next(update));

        UserListResponse all = api().userList("0", "0", "0", "0", "0", "0").execute().body();
        // A single education row on the server shows that update changed the row instead of adding
        // one; the HSC title stayed while the university changed.
        assertEquals(1, all.getEducation().size());
        assertEquals("Science 2012", all.getEducation().get(0).getHscTitle());
        assertEquals("Jahangirnagar University", all.getEducation().get(0).getHonsUniversityName());
        DatabaseAdapter cache = new DatabaseAdapter(update);
        cache.open();
        // The local cache follows the update too.
        assertEquals("Jahangirnagar University", cache.getUserProfileEducationLogged(userId).getHonsUniversityName());
        cache.close();
    }

    @Test
    public void addressInsertsAndUpdatesWithAUnionFromTheList() throws Exception {
        AddressFragment activity = start(AddressFragment.class);
        type(activity, R.id.edtPresentAddress, "Road 2, Sakhipur");
        type(activity, R.id.edtPermanentAddress, "Village Charbhaga");
        type(activity, R.id.edtArea, "Bazar");
        // Insert with no union chosen is refused by this toast, and nothing opens.
        activity.findViewById(R.id.btnInsert).performClick();
        assertEquals("Please select union name.", ShadowToast.getTextOfLatestToast());

        // Picks the union by its label in the spinner.
        choose(activity, R.id.spinnerUnion, "চরভাগা");
        activity.findViewById(R.id.btnInsert).performClick();
        assertEquals(JobInformationFragment.class.getName(), next(activity));
        assertEquals("4", prefs("insert_path"));

        AddressFragment update = start(AddressFragment.class);
        // The stored union is selected again when the screen reloads.
        assertEquals("চরভাগা", ((Spinner) update.findViewById(R.id.spinnerUnion)).getSelectedItem());
        type(update, R.id.edtArea, "School Road");
        update.findViewById(R.id.btnUpdate).performClick();
        assertEquals(JobInformationFragment.class.getName(), next(update));

        UserListResponse all = api().userList("0", "0", "0", "0", "0", "0").execute().body();
        // The first address row carries the new area and the union kept from the insert.
        assertEquals("School Road", all.getUserAddress().get(0).getAreaName());
        assertEquals("চরভাগা", all.getUserAddress().get(0).getUnionName());
    }

    @Test
    public void jobDialogSavesAJobThatTheListShows() throws Exception {
        JobInformationFragment activity = start(JobInformationFragment.class);
        // The add button opens a dialog, whose fields type reaches with the dialog as root.
        activity.findViewById(R.id.fabEduAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.edtDesignation, "Teacher");
        type(dialog, R.id.edtCompanyName, "Sakhipur High School");
        type(dialog, R.id.edtCompanyAddress, "Sakhipur");
        dialog.findViewById(R.id.tvStartingDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2015, 0, 5) is 5 January 2015, saved below as
        // "5/1/2015" with the day first.
        picker.updateDate(2015, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Tapping the end date opens an alert whose positive button sets the label to "Continue"
        // instead of a date.
        dialog.findViewById(R.id.tvEndDate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the looper must run
        // before the label changes.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Continue", ((TextView) dialog.findViewById(R.id.tvEndDate)).getText().toString());

        dialog.findViewById(R.id.btnSave).performClick();
        // Save reopens the job screen itself.
        assertEquals(JobInformationFragment.class.getName(), next(activity));
        UserListResponse all = api().userList("0", "0", "0", "0", "0", "0").execute().body();
        assertEquals("5/1/2015", all.getJobHistory().get(0).getStartDate());
        assertEquals("Continue", all.getJobHistory().get(0).getEndDate());
        // a job kept with neither an end date nor "Continue"
        new DatabaseAdapter(activity).UserJobHistoryInsertLogged("9", userId, "Tutor", "Home", "Sakhipur", "1/3/2010", null);

        // The Tutor row reaches this list although only DatabaseAdapter was given it, so the list
        // reads the local cache; a null end date shows the start date alone.
        JobInformationFragment list = start(JobInformationFragment.class);
        RecyclerView jobs = list.findViewById(R.id.recyclerView);
        assertEquals(2, jobs.getAdapter().getItemCount());
        // Compared as sets, since the order of the two rows is not fixed here.
        assertEquals(new HashSet<>(Arrays.asList("5/1/2015 - Continue", "1/3/2010")),
                new HashSet<>(Arrays.asList(text(row(jobs, 0), R.id.tvDate), text(row(jobs, 1), R.id.tvDate))));
        list.findViewById(R.id.btnInsert).performClick();
        assertEquals(AboutMyselfFragment.class.getName(), next(list));
        // Insert here moves on to about myself and sets insert_path to "5".
        assertEquals("5", prefs("insert_path"));
    }

    @Test
    public void aboutMyselfInsertsUpdatesAndGoesHome() throws Exception {
        AboutMyselfFragment activity = start(AboutMyselfFragment.class);
        // An empty text is flagged on its field.
        activity.findViewById(R.id.btnInsert).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.edtYourSelf)).getError());

        type(activity, R.id.edtYourSelf, "I teach physics.");
        activity.findViewById(R.id.btnInsert).performClick();
        // A successful insert ends at HomeActivity and sets insert_path to "6".
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertEquals("6", prefs("insert_path"));

        AboutMyselfFragment update = start(AboutMyselfFragment.class);
        assertEquals("I teach physics.", ((EditText) update.findViewById(R.id.edtYourSelf)).getText().toString());
        type(update, R.id.edtYourSelf, "I teach physics and chemistry.");
        update.findViewById(R.id.btnUpdate).performClick();
        assertEquals(HomeActivity.class.getName(), next(update));
        // The server's about-me row holds the updated text.
        assertEquals("I teach physics and chemistry.", api().userList("0", "0", "0", "0", "0", "0").execute().body().getAboutme().get(0).getAboutMe());
    }

    @Test
    public void aboutMyselfShowsTheServersRefusal() throws Exception {
        // Calls signedIn with id 99, which the server refuses with "No such member.".
        signedIn("99", "Nobody", "01700000099");
        AboutMyselfFragment activity = start(AboutMyselfFragment.class);
        type(activity, R.id.edtYourSelf, "Hello");
        activity.findViewById(R.id.btnInsert).performClick();
        // The refusal arrives after the request completes, so the test waits for the toast; no
        // screen may open.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No such member.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
