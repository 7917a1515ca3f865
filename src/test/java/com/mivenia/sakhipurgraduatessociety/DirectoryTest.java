/*
 * Checks the member directory pages of the home screen: grouping by occupation and by union,
 * free-text search, the blood bank, and the profile details screen reached from them. syncMembers
 * puts three members on the server with profiles and addresses and gives the first of them
 * about-me, education and job records. It then signs that member in and waits until the home
 * screen has synced every member into the local store, so the tests read the synced lists without
 * further waiting. Rows are tapped, and the intent each tap starts is opened to check the next
 * screen. Pager positions 0, 1 and 2 hold Members, Search and Blood Bank.
 */
package com.mivenia.sakhipurgraduatessociety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.ui.activity.GroupWiseBloodActivity;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.ui.activity.OccupationWiseMemberActivity;
import com.mivenia.sakhipurgraduatessociety.ui.activity.ProfileDetailsActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DirectoryTest extends AppTestBase {

    /**
     * Member ids returned by newMember, in creation order.
     */
    private String rahim, karim, salma;
    private HomeActivity home;

    /**
     * Wraps a string as a text/plain part for the multipart profileInsert call.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Sends one member's profile and then their address to the server. Parent names and the road
     * are built from the id, so each member's values differ and an address search can single out
     * one member; id 3 in area Kalihati, for example, gets "Road 3, Kalihati". The tests show that
     * a donor value of "0" puts a member in the blood bank list, and a hide value of "1" keeps
     * their number private.
     */
    private static void member(String id, String occupation, String blood, String donor, String hide, String union, String area) throws Exception {
        // The picture is a two-byte body sent as image/jpeg; only its presence matters here.
        api().profileInsert(text(id), text("Father of " + id), text("Mother of " + id), text(blood), text("1/1/2024"), text(donor), text(hide),
                text(occupation), text("Islam"), text("Married"),
                MultipartBody.Part.createFormData("profile_picture", id + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2}))).execute();
        api().insertAddress(id, union, area, "Village " + area, "Road " + id + ", " + area).execute();
    }

    @Before
    public void syncMembers() throws Exception {
        rahim = newMember("Rahim Uddin", "01711000001");
        karim = newMember("Karim Mia", "01711000002");
        salma = newMember("Salma Akter", "01711000003");
        // rahim and karim share a blood group and a union but differ in occupation and donor
        // value. rahim and salma share an occupation but live in different unions and areas.
        member(rahim, "Teacher", "O+(ve)", "0", "0", "চরভাগা", "Bazar");
        member(karim, "Engineer", "O+(ve)", "1", "0", "চরভাগা", "Ghat");
        member(salma, "Teacher", "A+(ve)", "0", "1", "আরশিনগর", "Kalihati");
        // Only rahim gets about-me, education and job records, so the other two have none of these
        // fields.
        api().insertAboutMe(rahim, "I teach physics.").execute();
        api().insertEducation(rahim, "Class 5", "Primary School", "Science 2010", "High School", "Science 2012", "College",
                "BSc Physics", "Dhaka University", "", "", "", "").execute();
        api().insertJob(rahim, "Teacher", "Sakhipur High School", "Sakhipur", "5/1/2015", "Continue").execute();
        StoreData storeData = signedIn(rahim, "Rahim Uddin", "01711000001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // users_last_id reaching salma's id means the last member created has been synced locally.
        waitFor(() -> storeData.getUsers_last_id().equals(salma));
    }

    /**
     * Clicks a row and returns the intent it started, read from the shadow of the activity that
     * owns the list; the result is null when the click starts nothing.
     */
    private static Intent tap(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the name label of a list row.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void membersListsUnionsAndOccupationsAndOpensAGroup() throws Exception {
        View members = section(home, 0);
        RecyclerView occupations = members.findViewById(R.id.recyclerView);
        RecyclerView unions = members.findViewById(R.id.recyclerView1);
        // Waits for three occupation rows; the same fetch stores "3" as the last occupation id in
        // preferences.
        waitFor(() -> occupations.getAdapter() != null && occupations.getAdapter().getItemCount() == 3);
        assertEquals("3", prefs("occupation_last_id"));
        // The union list comes from the local database, which holds nine unions.
        assertEquals(9, unions.getAdapter().getItemCount());
        assertEquals("Teacher", name(occupations, 2));

        // Teacher is at position 2 of the occupation list, and its group holds rahim and salma.
        OccupationWiseMemberActivity teachers = open(OccupationWiseMemberActivity.class, tap(home, occupations, 2));
        RecyclerView list = teachers.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rahim Uddin", name(list, 0));
        assertEquals("Salma Akter", name(list, 1));
        // Rahim's call icon dials his public number, though Salma's private row was bound after it
        View rahimRow = row(list, 0);
        // Binds salma's row after rahim's row was captured, so a value left over from her private
        // number would show up in his call icon.
        row(list, 1);
        rahimRow.findViewById(R.id.imageViewCall).performClick();
        assertEquals(Uri.parse("tel:01711000001"), shadowOf(teachers).getNextStartedActivity().getData());
        // the search narrows the teachers alone: Salma lives in Kalihati, Rahim does not
        ((EditText) teachers.findViewById(R.id.etName)).setText("Kalihati");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Salma Akter", name(list, 0));

        // Finds the union's position by its name rather than by a fixed index.
        int charbhaga = 0;
        while (!name(unions, charbhaga).equals("চরভাগা")) {
            charbhaga++;
        }
        // rahim and karim live in this union. Filtering by name leaves karim, whose tap opens the
        // profile screen with his id.
        OccupationWiseMemberActivity union = open(OccupationWiseMemberActivity.class, tap(home, unions, charbhaga));
        RecyclerView unionList = union.findViewById(R.id.recyclerView);
        assertEquals(2, unionList.getAdapter().getItemCount());
        ((EditText) union.findViewById(R.id.etName)).setText("Karim");
        assertEquals(1, unionList.getAdapter().getItemCount());
        Intent profile = tap(union, unionList, 0);
        assertEquals(ProfileDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(karim, profile.getStringExtra("user_id"));
    }

    @Test
    public void searchFindsMembersByNameAreaAddressOrOccupation() {
        View search = section(home, 1);
        EditText box = search.findViewById(R.id.etName);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Each pair is a query and the only member it should match: by name, by area, by the road
        // built in member, and by occupation. The query is also the assertion message, so a
        // failure names its case.
        String[][] cases = {{"Karim", "Karim Mia"}, {"Kalihati", "Salma Akter"}, {"Road " + rahim, "Rahim Uddin"}, {"Engineer", "Karim Mia"}};
        for (String[] c : cases) {
            box.setText(c[0]);
            assertEquals(c[0], 1, list.getAdapter().getItemCount());
            assertEquals(c[1], name(list, 0));
        }
        // A query that matches nobody shows the no-result label and hides the list.
        box.setText("Nobody");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvNoResult).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void bloodBankShowsTheGroupsAndTheirDonors() {
        View bank = section(home, 2);
        RecyclerView groups = bank.findViewById(R.id.recyclerView);
        // There are eight blood groups, and each row carries an icon, checked here on the first.
        assertEquals(8, groups.getAdapter().getItemCount());
        assertNotNull(((ImageView) row(groups, 0).findViewById(R.id.imCate)).getDrawable());
        assertEquals("B+(ve)", text(row(groups, 4), R.id.tvBloodName));

        // Position 6 is O+(ve), passed on as the blood_name extra.
        Intent group = tap(home, groups, 6);
        assertEquals("O+(ve)", group.getStringExtra("blood_name"));
        GroupWiseBloodActivity donors = open(GroupWiseBloodActivity.class, group);
        RecyclerView list = donors.findViewById(R.id.recyclerView);
        // Karim is O+(ve) too, but not a donor
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Rahim Uddin", name(list, 0));
        ((EditText) donors.findViewById(R.id.etName)).setText("Karim");
        assertEquals(View.VISIBLE, donors.findViewById(R.id.tvNotFound).getVisibility());
        // an emptied search lists the whole group again
        ((EditText) donors.findViewById(R.id.etName)).setText("");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Rahim Uddin", name(list, 0));

        // No member here is in the group at position 5, so that screen opens straight to the
        // not-found label.
        GroupWiseBloodActivity none = open(GroupWiseBloodActivity.class, tap(home, groups, 5));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvNotFound).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedRowShowsItsOwnMember() {
        // Opens the teachers group directly by occupation name instead of tapping through the home
        // screen.
        OccupationWiseMemberActivity teachers = open(OccupationWiseMemberActivity.class,
                new Intent(home, OccupationWiseMemberActivity.class).putExtra("occupation_name", "Teacher"));
        RecyclerView list = teachers.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> members = list.getAdapter();
        // One view holder is created and bound to positions 0, 1 and 0 in turn, as a recycled row
        // would be. Each bind must therefore set the university label's text and visibility itself
        // rather than keep the previous member's.
        RecyclerView.ViewHolder row = members.createViewHolder(list, 0);
        TextView university = row.itemView.findViewById(R.id.tvAboutMySelf);
        members.bindViewHolder(row, 0);
        assertEquals("Dhaka University", university.getText().toString());
        // Salma gave no education: Rahim's university is not hers
        members.bindViewHolder(row, 1);
        assertEquals(View.GONE, university.getVisibility());
        members.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, university.getVisibility());

        // a donor whose profile has no picture, on a row that showed another donor's photo
        new DatabaseAdapter(home).UsersInsert("90", "Abul Kalam", "abul@mail.example", "01711000090");
        new DatabaseAdapter(home).UserProfileInsert("90", "90", "Father", "Mother", "O+(ve)", "1/1/2024", "0", null, "0", "Farmer", "Islam", "Married");
        GroupWiseBloodActivity donors = open(GroupWiseBloodActivity.class,
                new Intent(home, GroupWiseBloodActivity.class).putExtra("blood_name", "O+(ve)"));
        RecyclerView donorList = donors.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> donorAdapter = donorList.getAdapter();
        // The added member is listed first, at position 0.
        assertEquals("Abul Kalam", name(donorList, 0));
        RecyclerView.ViewHolder donorRow = donorAdapter.createViewHolder(donorList, 0);
        ImageView picture = donorRow.itemView.findViewById(R.id.circleProfileImage);
        // Puts a bitmap on the holder's image first, standing for another donor's photo, so the
        // bind has to replace it with the sgs_logo resource.
        picture.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        donorAdapter.bindViewHolder(donorRow, 0);
        assertEquals(R.drawable.sgs_logo, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /**
     * Opens the profile details screen with the extras a directory row sends: user id, name, a
     * fixed email and the phone.
     */
    private ProfileDetailsActivity details(String id, String name, String phone) {
        Intent intent = new Intent(home, ProfileDetailsActivity.class).putExtra("user_id", id).putExtra("name", name)
                .putExtra("email", "mail@mail.example").putExtra("phone", phone);
        return open(ProfileDetailsActivity.class, intent);
    }

    @Test
    public void profileDetailsShowsTheMemberAndCallsAPublicNumber() {
        ProfileDetailsActivity activity = details(rahim, "Rahim Uddin", "01711000001");
        assertEquals("Father of " + rahim, text(activity, R.id.edtFatherName));
        assertEquals("Teacher", text(activity, R.id.edtOccupation));
        assertEquals("চরভাগা", text(activity, R.id.edtUnion));
        assertEquals("Bazar", text(activity, R.id.edtArea));
        assertEquals("Science 2012", text(activity, R.id.edtHSCTitle));
        assertEquals("BSc Physics", text(activity, R.id.edtGraduationTitle));
        assertEquals("I teach physics.", text(activity, R.id.tvAboutMySelf));
        // rahim has one job record, so the job list has one row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // A public number dials through ACTION_DIAL with a tel: URI.
        activity.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:01711000001"), dial.getData());
        // With no Gmail package installed, the email button only shows a toast.
        activity.findViewById(R.id.btnEmail).performClick();
        assertEquals("Gmail is not installed on your android", ShadowToast.getTextOfLatestToast());
        // a Gmail that has no activity to send with says the same
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        // The installed package has the Gmail name but no activities.
        shadowOf(activity.getPackageManager()).installPackage(gmail);
        // Clears the earlier toast so the next assertion reads one raised by the second click.
        ShadowToast.reset();
        activity.findViewById(R.id.btnEmail).performClick();
        assertEquals("Gmail is not installed on your android", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileDetailsKeepsAPrivateNumberPrivate() {
        // salma's profile was stored with a hide value of "1".
        ProfileDetailsActivity activity = details(salma, "Salma Akter", "01711000003");
        assertEquals(View.GONE, activity.findViewById(R.id.edtPhone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnCall).getVisibility());
        // The click still reaches the hidden button's handler, which refuses with a toast and
        // starts nothing.
        activity.findViewById(R.id.btnCall).performClick();
        assertEquals("Number is private.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
