/*
 * Checks HomeActivity itself. That covers the first start, which fills the local database and
 * syncs members into it, the drawer header, the reaction to connectivity broadcasts, logout,
 * back-press handling, the drawer's share, rate, feedback and home items, and the banner and
 * section pager. startHome creates two members on the server, gives the first an about-me text,
 * signs that member in and waits for the member sync before a test checks any state. Local tables
 * are counted by opening the app's sgslite.db file directly.
 */
package com.mivenia.sakhipurgraduatessociety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.ui.activity.SignInActivity;
import com.mivenia.sakhipurgraduatessociety.ui.fragment.HomeFragment;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class HomeTest extends AppTestBase {

    /**
     * Waits until the stored last user id is "2", the second member created here, so both users
     * are in the local table before the test goes on.
     */
    private HomeActivity startHome() throws Exception {
        String rahim = newMember("Rahim Uddin", "01711000001");
        newMember("Karim Mia", "01711000002");
        api().insertAboutMe(rahim, "Teacher at Sakhipur").execute();
        StoreData storeData = signedIn(rahim, "Rahim Uddin", "01711000001");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> storeData.getUsers_last_id().equals("2"));
        return activity;
    }

    /**
     * Opens sgslite.db read-only on a separate connection, counts the table's rows and closes it,
     * so each count reflects what the app has written.
     */
    private static long count(String table) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("sgslite.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        long rows = DatabaseUtils.queryNumEntries(db, table);
        db.close();
        return rows;
    }

    @Test
    public void homeCopiesTheDatabaseSyncsMembersAndShowsTheHeader() throws Exception {
        HomeActivity activity = startHome();
        // The local database holds nine unions; the two users and one about-me row come from the
        // sync.
        assertEquals(9, count("union_list"));
        assertEquals(2, count("users"));
        assertEquals(1, count("aboutmelogged"));
        StoreData storeData = StoreData.getInstance(activity);
        // The about-me last id moves to "1" after its sync, while the profile id stays "0" because
        // no member has a profile.
        assertEquals("1", storeData.getUser_aboutme_id_last_id());
        assertEquals("0", storeData.getUser_profile_id_last_id());
        View header = activity.findViewById(R.id.nav_view);
        assertEquals("Rahim Uddin", ((TextView) header.findViewById(R.id.tvName)).getText().toString());
        // no profile yet, so the header shows the email
        assertEquals("rahim.uddin@mail.example", ((TextView) header.findViewById(R.id.tvPhone)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("homeFragment") instanceof HomeFragment);
    }

    @Test
    public void losingTheNetworkShowsNoInternet() throws Exception {
        HomeActivity activity = startHome();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast sent after each network change is what makes the activity re-check the
        // active network and swap the two layouts.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> activity.findViewById(R.id.lyNoInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lyHomeAll).getVisibility());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> activity.findViewById(R.id.lyHomeAll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lyNoInternet).getVisibility());
    }

    @Test
    public void logoutClearsTheMemberAndOpensSignIn() throws Exception {
        HomeActivity activity = startHome();
        // Logout should start SignInActivity, clear the login state and user id, empty the
        // about-me table and finish the activity.
        activity.findViewById(R.id.nav_logout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        StoreData storeData = StoreData.getInstance(activity);
        assertFalse(StoreData.getLogInStatus());
        assertEquals("", storeData.getUserID());
        assertEquals(0, count("aboutmelogged"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenAsksForASecondPress() throws Exception {
        HomeActivity activity = startHome();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // 30 frames of 50 ms give the closing slide 1.5 s of looper time to settle.
        for (int frame = 0; frame < 30; frame++) {
            // the drawer slides shut as frames are drawn
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer shut, the first back only warns with a toast and the second one finishes
        // the activity.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerShareRateAndFeedbackDoWhatTheirHandlersSay() throws Exception {
        HomeActivity activity = startHome();
        activity.findViewById(R.id.nav_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store link for this app's package.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));

        activity.findViewById(R.id.nav_rating).performClick();
        // Rating opens the market: details URI for this package.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.nav_feedback).performClick();
        // Feedback also needs Gmail, which is not installed here, so it only toasts.
        assertEquals("Gmail is not installed on your android", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.nav_home).performClick();
        // The fragment transaction runs on the main looper, so the looper is idled before the
        // single back-stack entry is counted.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void homeScreenShowsTheBannersAndTheSections() throws Exception {
        HomeActivity activity = startHome();
        ViewFlipper banners = activity.findViewById(R.id.viewFlipper);
        // The flipper receives its two banners from a load and then flips on its own.
        waitFor(() -> banners.getChildCount() == 2);
        assertTrue(banners.isFlipping());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The six pager titles in order; their positions are the page indices the other tests pass
        // to section.
        String[] sections = {"Members", "Search", "Blood Bank", "Blog", "Jobs", "Discussions"};
        assertEquals(sections.length, pager.getAdapter().getCount());
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], pager.getAdapter().getPageTitle(i));
        }
        assertNotNull(pager.getAdapter());
    }
}
