/*
 * Opens NcertMcqActivity with intent extras and checks which fragment lands in the content
 * container, what its list shows from the server, and what tapping rows, bookmarks and back does.
 * open builds the intent from cat_id, type, title and show_date=false; fragment finds whatever
 * sits in the container; rows waits for the server's items and then lays the list out so row views
 * exist. Recorded library calls in StandIns.calls show which MCQ, ads and PDF calls a tap
 * produced.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import database.DbHelper;
import fragments.ArticleListFragment;
import fragments.McqCategoryListFragment;
import fragments.McqListFragment;
import letest.ncertbooks.model.CategoryProperty;
import standin.StandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NcertMcqActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        StandIns.calls.clear();
    }

    private static NcertMcqActivity open(int catId, int type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NcertMcqActivity.class)
                .putExtra("cat_id", catId).putExtra("type", type).putExtra("title", title).putExtra("show_date", false);
        // setup() creates and resumes the activity, which is when it chooses and adds its
        // fragment.
        return Robolectric.buildActivity(NcertMcqActivity.class, intent).setup().get();
    }

    private static Fragment fragment(NcertMcqActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(com.adssdk.R.id.content);
    }

    private static RecyclerView rows(NcertMcqActivity activity, int count) throws Exception {
        RecyclerView list = fragment(activity).requireView().findViewById(R.id.rv_content);
        TestServer.await(() -> list.getAdapter().getItemCount() == count);
        // A RecyclerView builds view holders only when laid out, so a fixed 480 by 1600 pass makes
        // findViewHolderForAdapterPosition return rows instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void mcqCategoryScreenListsTheServersTestsAndOpensOne() throws Exception {
        NcertMcqActivity activity = open(15798, 0, "MCQ Test");
        assertTrue(fragment(activity) instanceof McqListFragment);
        assertEquals("MCQ Test", activity.getSupportActionBar().getTitle().toString());
        View row = rows(activity, 2).findViewHolderForAdapterPosition(0).itemView;
        // show_date=false hides the date on each row.
        assertEquals(View.GONE, row.findViewById(R.id.tv_content_date).getVisibility());
        row.performClick();
        // The last recorded call is the test just opened, titled from the first row and carrying
        // the screen's category.
        assertEquals("MCQSdk.openMockTest CategoryProperty 15798 MCQ Test type=0 type=0 title=Motion in a Straight Line discuss=false",
                StandIns.calls.get(StandIns.calls.size() - 1));
        assertTrue(StandIns.calls.contains("AdsSDK.banner mcq_list"));
    }

    @Test
    public void eachIdGroupAndTypeEightPickTheirFragmentAndOtherIdsNone() throws Exception {
        // Ids select the fragment: 4518 shows categories, 7315 shows articles, type 8 shows
        // articles for any id, and 5 with type 0 or 15798 with type 3 add nothing.
        NcertMcqActivity categories = open(4518, 0, null);
        assertTrue(fragment(categories) instanceof McqCategoryListFragment);
        rows(categories, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StandIns.calls.contains("MCQSdk.openMockCategory CategoryProperty 4550 Chemistry MCQ type=7"));
        assertTrue(fragment(open(7315, 0, null)) instanceof ArticleListFragment);
        assertTrue(StandIns.calls.contains("AdsSDK.banner article_list"));
        assertTrue(fragment(open(1001, 8, null)) instanceof ArticleListFragment);
        assertNull(fragment(open(5, 0, null)));
        assertNull(fragment(open(15798, 3, null)));
    }

    @Test
    public void titleComesFromTheCategoryAndNoExtrasFinish() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NcertMcqActivity.class)
                .putExtra("cat_id", 4518).putExtra("data", new CategoryProperty(4518, "Physics", 0));
        NcertMcqActivity activity = Robolectric.buildActivity(NcertMcqActivity.class, intent).setup().get();
        assertEquals("Physics", activity.getSupportActionBar().getTitle().toString());
        // An intent with no extras finishes the screen straight away.
        assertTrue(Robolectric.buildActivity(NcertMcqActivity.class).setup().get().isFinishing());
    }

    @Test
    public void bookmarkedArticlesShowInBookmarkModeAndOpenInThePdfViewer() throws Exception {
        NcertMcqActivity activity = open(4952, 0, "Important Info");
        RecyclerView list = rows(activity, 2);
        ImageView bookmark = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_content_bookmark);
        // The bookmark icon on the second row toggles article 12 in the database.
        bookmark.performClick();
        assertTrue(DbHelper.getInstance(activity).isArticleBookmarked(12));
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        // The menu action swaps the fragment through a transaction; executing it now lets
        // fragment() find the bookmark list.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView bookmarked = rows(activity, 1);
        View row = bookmarked.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        assertTrue(StandIns.calls.contains("PDFViewer.openPdf Admit card notice"));
        // Removing the bookmark from the bookmark list clears it in the database too.
        row.findViewById(R.id.iv_content_bookmark).performClick();
        assertTrue(!DbHelper.getInstance(activity).isArticleBookmarked(12));
    }

    @Test
    public void backWithOneFragmentOnTheStackLeavesTheScreen() {
        NcertMcqActivity activity = open(15798, 0, "MCQ Test");
        // The first fragment is added to the back stack, so back with one entry closes the screen
        // instead of leaving an empty container.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
