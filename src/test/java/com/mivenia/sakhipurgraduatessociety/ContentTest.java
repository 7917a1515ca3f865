/*
 * Drives the blog, job-circular and discussion pages of the home screen under Robolectric, against
 * the server reached through api(). Each test checks what a page lists, what it writes to the
 * local DatabaseAdapter cache, and which activity a tapped row starts. Every test starts signed in
 * as the member created in signIn, whose id stays in rahim for direct server calls. The pager
 * positions used are 3 for Blog, 4 for Jobs and 5 for Discussions, in the order of the page titles
 * HomeTest checks. One HomeActivity is built lazily by section and shared within a test until
 * laterVisit drops it.
 */
package com.mivenia.sakhipurgraduatessociety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivenia.sakhipurgraduatessociety.model.BlogData;
import com.mivenia.sakhipurgraduatessociety.model.JobData;
import com.mivenia.sakhipurgraduatessociety.ui.activity.BlogDetailsActivity;
import com.mivenia.sakhipurgraduatessociety.ui.activity.DiscussionCommentActivity;
import com.mivenia.sakhipurgraduatessociety.ui.activity.HomeActivity;
import com.mivenia.sakhipurgraduatessociety.ui.activity.JobDetailsActivity;
import com.mivenia.sakhipurgraduatessociety.utils.DatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ContentTest extends AppTestBase {

    /**
     * Member id returned by newMember, passed to api() calls that act as this member.
     */
    private String rahim;
    /**
     * Built on first use by section; set back to null to force a fresh activity on the next call.
     */
    private HomeActivity home;

    @Before
    public void signIn() throws Exception {
        rahim = newMember("Rahim Uddin", "01711000001");
        signedIn(rahim, "Rahim Uddin", "01711000001");
        database();
    }

    /**
     * Returns the pager page at the given position. The first call builds and sets up a
     * HomeActivity, and later calls in the same test reuse it, so started intents are read from
     * one shadow.
     */
    private View section(int page) throws Exception {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        return section(home, page);
    }

    @Test
    public void blogShowsThePostsCachesThemAndOpensOne() throws Exception {
        // The server holds two posts here, so the list and the cache it fills should each have two
        // rows.
        View blog = section(3);
        RecyclerView list = blog.findViewById(R.id.recyclerView);
        // The adapter is only attached once the fetch has returned, so reading it earlier would
        // give null.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Annual reunion", text(row(list, 0), R.id.tvTitle));
        // Reading the cache after the list is shown proves the fetched posts were stored, not just
        // displayed.
        DatabaseAdapter cache = new DatabaseAdapter(home);
        cache.open();
        assertEquals(2, cache.getBlogData().size());
        cache.close();

        // Row 1 is the second post; its click should start BlogDetailsActivity with that post's
        // title and body.
        row(list, 1).performClick();
        BlogDetailsActivity details = open(BlogDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("Scholarship results", text(details, R.id.tvTitle));
        assertEquals("Ten students receive this year's scholarship.", text(details, R.id.tvDetails));
    }

    @Test
    public void jobCircularsShowCacheAndOpenWithEveryField() throws Exception {
        View jobs = section(4);
        RecyclerView list = jobs.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        DatabaseAdapter cache = new DatabaseAdapter(home);
        cache.open();
        assertEquals(2, cache.getJobData().size());
        cache.close();

        row(list, 0).performClick();
        JobDetailsActivity details = open(JobDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        // The details screen puts a label before the deadline, salary and vacancy values, but
        // shows company, description, contact and address as they are.
        assertEquals("Field Officer", text(details, R.id.tvTitle));
        assertEquals("Sakhipur Agro Ltd", text(details, R.id.tvCompanyName));
        assertEquals("Works with farmers of the union.", text(details, R.id.tvDescription));
        assertEquals("Deadline: 2026-03-31", text(details, R.id.tvDate));
        assertEquals("Salary: 25000", text(details, R.id.tvSalary));
        assertEquals("Vacancy: 2", text(details, R.id.tvVacancy));
        assertEquals("hr@agro.example", text(details, R.id.tvContract));
        assertEquals("Sakhipur", text(details, R.id.tvAddress));
    }

    @Test
    public void cachedPostsAndCircularsFetchOnlyNewerOnes() throws Exception {
        // Seeds the cache with a post and a circular of id "1" before the home screen exists, so
        // the first load should ask the server only for rows newer than id 1.
        DatabaseAdapter cache = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        cache.BlogListInsert("1", "Annual reunion", "cached", "2026-01-05");
        cache.JobListInsert("1", "2", "Sakhipur Agro Ltd", "Sakhipur", "Field Officer", "cached", "2026-03-31", "25000", "hr@agro.example");

        RecyclerView posts = section(3).findViewById(R.id.recyclerView);
        // Only the newer post, id 2, comes back from this fetch, so the list holds one row whose
        // title is the second post.
        waitFor(() -> posts.getAdapter().getItemCount() == 1 && text(row(posts, 0), R.id.tvTitle).equals("Scholarship results"));
        cache.open();
        List<BlogData> blog = cache.getBlogData();
        cache.close();
        assertEquals(2, blog.size());
        // The seeded row keeps its "cached" description, which shows the server copy of id 1 was
        // not fetched over it; the fetched post is added after it as id "2".
        assertEquals("cached", blog.get(0).getDescription());
        assertEquals("2", blog.get(1).getBlogId());

        RecyclerView circulars = section(4).findViewById(R.id.recyclerView);
        // Same check for circulars: one newly fetched row is listed, and the cache ends with the
        // seeded row plus id "2".
        waitFor(() -> circulars.getAdapter().getItemCount() == 1 && text(row(circulars, 0), R.id.tvTitle).equals("Assistant Teacher"));
        cache.open();
        List<JobData> jobs = cache.getJobData();
        cache.close();
        assertEquals(2, jobs.size());
        assertEquals("2", jobs.get(1).getJobId());

        // a later visit, with nothing newer on the server, keeps the cached rows and opens them
        RecyclerView cachedPosts = laterVisit(3);
        // Both cached posts are listed, and position 1 is the one fetched earlier, so its intent
        // carries that post's title.
        assertEquals(2, cachedPosts.getAdapter().getItemCount());
        row(cachedPosts, 1).performClick();
        assertEquals("Scholarship results", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
        RecyclerView cachedCirculars = laterVisit(4);
        assertEquals(2, cachedCirculars.getAdapter().getItemCount());
        row(cachedCirculars, 1).performClick();
        assertEquals("Assistant Teacher", shadowOf(home).getNextStartedActivity().getStringExtra("title"));
    }

    /**
     * Drops the shared activity so section builds a new HomeActivity. It then waits until that
     * page hides its progress bar, meaning the load has finished and the list can be counted.
     */
    private RecyclerView laterVisit(int page) throws Exception {
        home = null;
        View visit = section(page);
        waitFor(() -> visit.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return visit.findViewById(R.id.recyclerView);
    }

    /**
     * Opens the add dialog with the floating button, fills title and details, and presses save. It
     * returns the dialog so the caller can check for field errors or whether it is still showing.
     */
    private Dialog addDiscussion(View discussions, String title, String details) {
        discussions.findViewById(R.id.fabEduAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTitle)).setText(title);
        ((EditText) dialog.findViewById(R.id.edtDetails)).setText(details);
        dialog.findViewById(R.id.btnSave).performClick();
        return dialog;
    }

    @Test
    public void discussionIsPostedAndTheListReloadsWithIt() throws Exception {
        View discussions = section(5);
        // Waits for the empty-list label so the initial load has finished before anything is
        // posted.
        waitFor(() -> discussions.findViewById(R.id.tvPresentJobNotFound).getVisibility() == View.VISIBLE);
        // Blank fields put an error on both inputs and keep the dialog open; cancel then closes it
        // before the real post.
        Dialog empty = addDiscussion(discussions, "", "");
        assertNotNull(((EditText) empty.findViewById(R.id.edtTitle)).getError());
        assertNotNull(((EditText) empty.findViewById(R.id.edtDetails)).getError());
        assertTrue(empty.isShowing());
        empty.findViewById(R.id.btnCancel).performClick();

        Dialog dialog = addDiscussion(discussions, "Reunion venue", "Where shall we meet?");
        RecyclerView list = discussions.findViewById(R.id.recyclerView);
        // After a successful save the dialog is dismissed and the list reloads with the one new
        // discussion, shown under the signed-in member's name.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(!dialog.isShowing());
        assertEquals("Rahim Uddin", text(row(list, 0), R.id.tvName));

        row(list, 0).performClick();
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscussionCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The first discussion on the server gets id "1", which the comment screen receives along
        // with the title.
        assertEquals("1", comments.getStringExtra("discussion_id"));
        assertEquals("Reunion venue", comments.getStringExtra("title"));
    }

    @Test
    public void discussionShowsTheServersRefusal() throws Exception {
        // Id "99" was never created with newMember, so the server refuses the post. Its message is
        // shown as a toast and the dialog stays open.
        signedIn("99", "Nobody", "01700000099");
        View discussions = section(5);
        Dialog dialog = addDiscussion(discussions, "Title", "Details");
        waitFor(() -> "No such member.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void commentReachesTheServerAndTheListReloadsWithIt() throws Exception {
        // Creates the discussion on the server directly, with markup in its title. The comment
        // screen renders that title as HTML, so the tags do not appear in the shown text.
        api().userDiscussion(rahim, "Reunion <b>venue</b>", "Where shall we meet?").execute();
        Intent intent = new Intent().putExtra("discussion_id", "1").putExtra("title", "Reunion <b>venue</b>")
                .putExtra("details", "Where shall we meet?").putExtra("name", "Rahim Uddin").putExtra("created_at", "2026-12-01");
        DiscussionCommentActivity activity = open(DiscussionCommentActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), DiscussionCommentActivity.class));
        assertEquals("Reunion venue", text(activity, R.id.message_title));
        assertEquals("Rahim Uddin", text(activity, R.id.name));
        // Waits for the empty-comment label, meaning the comment load has finished and found none.
        waitFor(() -> activity.findViewById(R.id.tvPresentJobNotFound).getVisibility() == View.VISIBLE);

        // Sending with an empty box only sets an error on the field.
        activity.findViewById(R.id.btnsend).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.editText)).getError());

        ((EditText) activity.findViewById(R.id.editText)).setText("At the school field.");
        activity.findViewById(R.id.btnsend).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A sent comment becomes the list's single row, the box is cleared, and the server returns
        // it as the first comment of discussion "1".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("At the school field.", text(row(list, 0), R.id.tvComment));
        assertEquals("", text(activity, R.id.editText));
        assertEquals("At the school field.", api().getDiscussionComment("1").execute().body().getData().get(0).getComment());
    }
}
