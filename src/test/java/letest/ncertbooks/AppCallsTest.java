/*
 * Checks McqApplication's entry points against a Robolectric application by comparing the ordered
 * strings in StandIns.calls, and by looking at database, preference and Firebase state. The
 * class-wide hook starts the local HTTP server so config, stats and login requests have an
 * endpoint. Before each test the recorded calls are cleared and the Firebase user is signed out,
 * so every test starts logged out and sees only its own calls. Results that arrive later are
 * waited for with TestServer.await, which keeps pumping the main looper until a condition holds.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.login.LoginSdk;
import com.login.model.LoginUserDataSelectModel;
import com.login.util.LoginSharedPrefUtil;
import com.mcq.bean.MCQMockHomeBean;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;
import com.ytplayer.adapter.YTVideoModel;

import database.DbHelper;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import standin.StandIns;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppCallsTest {
    /**
     * The application Robolectric built from the manifest, cast so its package-level methods can
     * be called directly.
     */
    private McqApplication app;
    /**
     * Collects what the registered callbacks receive, in arrival order; JUnit makes a new test
     * object per method, so it starts empty in each test.
     */
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = (McqApplication) RuntimeEnvironment.getApplication();
        // Registers Picasso's provider the way the host would from the manifest, before any screen
        // is built.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        StandIns.calls.clear();
        // The login test installs a signed-in user, so clearing it here keeps the other tests
        // logged out.
        FirebaseAuth.getInstance().setCurrentUser(null);
    }

    @Test
    public void openCallsReachTheMcqPaidAndVideoSdks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryProperty category = new CategoryProperty(4519, "Physics", 1);
        app.openCategory(activity, category);
        // openCategory rewrites the category's type from 1 to 7 before handing it on, which is why
        // every later recorded call shows type=7.
        assertEquals(7, category.getType());
        app.openMockTest(category, 3, "Test 1", new MCQMockHomeBean(), true);
        app.openMockTestWithFlag(category, 3, "Test 1", new MCQMockHomeBean(), false, true);
        app.openBookmarks(activity);
        app.openHomeExams();
        app.openPlaylist(activity, 1, "Physics", "PL1", "https://example.com/");
        app.openYtPlaylistVideos(activity, "Physics", "videos", "tag");
        app.openVideo(activity, new YTVideoModel("v1", "Light"));
        // The list fixes order and arguments together: openHomeExams records setParentId 0 before
        // open DEFAULT, and both playlist calls record the id first and the title second.
        assertEquals(List.of(
                "MCQSdk.openMockCategory CategoryProperty 4519 Physics type=7",
                "MCQSdk.openMockTest CategoryProperty 4519 Physics type=7 type=3 title=Test 1 discuss=true",
                "MCQSdk.openMockTest CategoryProperty 4519 Physics type=7 type=3 title=Test 1 discuss=false flag=true",
                "MCQSdk.openBookmarkActivity",
                "MockerPaidSdk.setParentId 0",
                "MockerPaidSdk.open DEFAULT examDisable=false examIds=null",
                "YTPlayer.openPlaylistMultipleIds PL1 Physics",
                "YTPlayer.openYtByPlayListVideos videos Physics",
                "YTPlayer.openSinglePlayVideoActivity v1"), StandIns.calls);
        // The video history row is not counted right after openVideo returns, so the check polls
        // until the count reaches one.
        TestServer.await(() -> DbHelper.getInstance(app).getVideoHistoryCount() == 1);
    }

    @Test
    public void examListsOpenByBuildWithOrWithoutTheParentCategory() {
        // Getting the paid SDK before clearing keeps anything recorded while it is built out of
        // the expected list.
        app.getMockerPaidSdk();
        StandIns.calls.clear();
        app.openExamCategories();
        app.openExamList(List.of(9838), true);
        // openExamCategories records parent 0 with the ids [1196, 1205]; openExamList with true
        // records parent 1413 and passes [9838] through unchanged; both record examDisable=true.
        assertEquals(List.of("MockerPaidSdk.setParentId 0", "MockerPaidSdk.open CATEGORY examDisable=true examIds=[1196, 1205]",
                "MockerPaidSdk.setParentId 1413", "MockerPaidSdk.open CATEGORY examDisable=true examIds=[9838]"), StandIns.calls);
        // Overriding only the package name lets isAppCAT be checked for both outcomes with one
        // application.
        ContextWrapper cat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "letest.cat";
            }
        };
        assertTrue(SupportUtil.isAppCAT(cat));
        assertFalse(SupportUtil.isAppCAT(app));
    }

    @Test
    public void paymentCallbacksAreOneShotAndRemovable() {
        app.registerPmtCallback(1, events::add);
        app.registerPmtCallback(2, events::add);
        // A second registration under id 2 replaces the first, so only the "replaced" lambda
        // remains for that id.
        app.registerPmtCallback(2, data -> events.add("replaced"));
        app.unregisterPmtCallback(1);
        // Firing twice proves one-shot delivery: the first call reaches the id 2 callback once,
        // and the second adds nothing because fired callbacks are gone.
        app.notifyPmtSubscribers();
        app.notifyPmtSubscribers();
        assertEquals(List.of("replaced"), events);
    }

    @Test
    public void configLoadedBroadcastIsHandledOnceUntilReset() throws Exception {
        // networkConnected is private, so it is read by reflection after each broadcast.
        java.lang.reflect.Field connected = McqApplication.class.getDeclaredField("networkConnected");
        connected.setAccessible(true);
        app.registerConfigReceiver();
        // The action is the package name plus "_config_loaded"; idleMainLooper delivers the
        // broadcast to the receiver.
        app.sendBroadcast(new Intent(app.getPackageName() + "_config_loaded"));
        ShadowLooper.idleMainLooper();
        assertTrue(connected.getBoolean(app));
        // After the reset the flag is false again, and the next broadcast sets it only once the
        // config reports loaded.
        app.onConfigReset();
        assertFalse(connected.getBoolean(app));
        TestServer.await(() -> app.getConfigManager().isConfigLoaded());
        app.sendBroadcast(new Intent(app.getPackageName() + "_config_loaded"));
        ShadowLooper.idleMainLooper();
        assertTrue(connected.getBoolean(app));
        app.unregisterConfigReceiver();
        // A second unregister must not throw.
        app.unregisterConfigReceiver();
    }

    @Test
    public void statsListenersAndTheStatsUpload() throws Exception {
        app.init();
        app.addStatsListener(() -> events.add("stats"));
        // The activity is built but not created; logging "login" through its analytics reaches the
        // stats listener at once, before any waiting.
        Activity activity = Robolectric.buildActivity(HomeActivity.class).get();
        ((MCQActivity) activity).getAnalytics().logEvent("login");
        assertEquals(List.of("stats"), events);
        assertTrue(letest.ncertbooks.stats.AppStatsManager.getInstance(app).isDataAvailable());
        // Stored stats are marked available first, then cleared once the upload to the server
        // completes.
        TestServer.await(() -> !letest.ncertbooks.stats.AppStatsManager.getInstance(app).isDataAvailable());
    }

    @Test
    public void pdfShareSendsTheFileWithItsTitle() {
        app.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The share listener starts a chooser whose EXTRA_INTENT holds the actual share, typed
        // application/pdf and with the model's title as subject.
        PDFViewer.getInstance().getDynamicShareListener().onSharePDF(activity, new PDFModel(1, "Physics Part I", "https://example.com/p1.pdf"), 0, Uri.parse("content://letest.ncertbooks.fileprovider/p1.pdf"), null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals("Physics Part I", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void loginSuccessFiresPendingCallbacksSyncsPreferencesAndNotifiesSubscribers() throws Exception {
        app.init();
        app.getMcqSdk().getLoginCallback().openLoginWindow(app, mustSync -> events.add("mcq " + mustSync));
        app.getMockerPaidSdk().getLoginCallback().openLoginWindow(app, () -> events.add("paid"));
        app.registerPmtCallback(7, data -> events.add("pmt " + data));
        // Both login windows only queue their callbacks; nothing fires while the user is logged
        // out.
        assertEquals(List.of(), events);
        // Class selection, Firebase user and registration flag together make openLogin treat the
        // user as logged in.
        LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", new LoginUserDataSelectModel(10, "Class 10", 3, 1));
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("uid-9", "Asha", "asha@example.com", null, null));
        LoginSdk.getInstance().setRegComplete(true);
        app.getLoginSdk().openLogin(app);
        // openLogin fires the queued callbacks at once, paid first and then MCQ with mustSync
        // true; the payment callback with id 7 follows later with false.
        assertEquals(List.of("paid", "mcq true"), events);
        TestServer.await(() -> events.size() == 3);
        assertEquals("pmt false", events.get(2));
        // Login also pushes the stored preferences, and the sync flag turns true once the server
        // has answered.
        TestServer.await(() -> UserPreferenceManager.isUserPreferenceSyncToServer(app));
    }
}
