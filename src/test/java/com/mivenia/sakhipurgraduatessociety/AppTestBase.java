package com.mivenia.sakhipurgraduatessociety;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.network.Api;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseOpenHelper;
import com.mivenia.sakhipurgraduatessociety.utils.StoreData;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Starts the server stand-in on a free port for each test and points the JVM's http proxy at
 * it, so the app's own URLs reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        // As on a device, so that Retrofit hands its callbacks to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(new File("stubs/sample-data.json"));
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // StoreData keeps the preferences of the first application it saw.
        StoreData.store = null;
        // The host creates the manifest's providers when the process starts.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.mivenia.sakhipurgraduatessociety.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Api api() {
        return RetrofitClient.getInstance().getApi();
    }

    /**
     * Registers a member on the stand-in through the app's Api and returns its id.
     */
    protected static String newMember(String name, String phone) throws Exception {
        api().userRegistration(name, name.toLowerCase().replace(' ', '.') + "@mail.example", phone, "secret", 2).execute();
        return api().userLogIn(phone, "secret").execute().body().getData().getUsersId();
    }

    /**
     * Signs the member in on this device, as SignInActivity does.
     */
    protected static StoreData signedIn(String userId, String name, String phone) {
        StoreData storeData = StoreData.getInstance(RuntimeEnvironment.getApplication());
        storeData.setUserData(userId, name, name.toLowerCase().replace(' ', '.') + "@mail.example", phone, 1);
        storeData.setLogInStatus(true);
        return storeData;
    }

    /**
     * Copies the asset database into place, as HomeActivity does before the screens it opens.
     */
    protected static void database() throws Exception {
        new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    protected static String prefs(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SGS", 0).getString(key, null);
    }

    /**
     * The row view that the list's own adapter binds for the position.
     */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Turns the home screen's pager to the section and returns its fragment's view.
     */
    protected static View section(HomeActivity home, int page) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(page, false);
        shadowOf(home.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds: server replies arrive on it.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
