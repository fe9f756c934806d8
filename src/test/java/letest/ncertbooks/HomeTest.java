/*
 * Drives McqApplication start-up and HomeActivity through Robolectric: one-time work done when the
 * application is created, the home list, drawer and bottom-bar actions under different login and
 * payment states, the night-mode switch, the notification badge and push-notification routing.
 * startHome keeps the controller of the latest activity in a field so later steps can pause,
 * resume or destroy that same instance; calling it again replaces the controller. Library calls
 * are read from StandIns.calls, cleared before each test, toasts through ShadowToast, and
 * server-dependent state is waited for with TestServer.await.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.login.LoginSdk;
import com.login.activity.LibLoginUserDataActivity;
import com.login.util.LoginSharedPrefUtil;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.payment.activity.PMTGetPremiumActivity;
import com.payment.util.PMTPreferences;
import com.pdfviewer.PDFViewer;
import com.squareup.picasso.PicassoProvider;

import database.DbHelper;
import letest.ncertbooks.utils.pref.AppPreferences;
import standin.StandIns;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private McqApplication app;
    /**
     * Always the controller of the latest startHome, so pause().resume() cycles that activity and
     * not an earlier one.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = (McqApplication) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        StandIns.calls.clear();
    }

    private HomeActivity startHome() {
        // setup() runs the activity through create, start, resume and becoming visible.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    private static void clickMenu(Menu menu, int id) {
        // performIdentifierAction runs an item's action as a tap would, without needing its view
        // on screen.
        menu.performIdentifierAction(id, 0);
    }

    private static Menu drawer(HomeActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    private static TextView badge(HomeActivity activity) {
        return activity.findViewById(R.id.tv_badge);
    }

    @Test
    public void startSetsUpTheAppAndShowsTheHomeScreenAfterOneInit() throws Exception {
        // These hold before any activity exists: creating the application subscribed to the topic
        // named by the version, set up OneSignal and stored the "version-1.29" flag.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("1.29"));
        assertNotNull(OneSignal.getDeviceState());
        assertTrue(AppPreferences.getBoolean(app, "version-1.29"));
        HomeActivity activity = startHome();
        // Starting the screen a second time must not initialise the PDF viewer again, so the call
        // appears exactly once.
        startHome();
        assertEquals(1, StandIns.calls.stream().filter("PDFViewer.init"::equals).count());
        RecyclerView list = activity.findViewById(R.id.rv_home_list);
        // 27 rows, the same count as HomeListData's home ids.
        assertEquals(27, list.getAdapter().getItemCount());
        TestServer.await(() -> app.getConfigManager().isConfigLoaded());
        // With the config loaded and no one logged in, the profile status card stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lib_login_card_profile_status_container).getVisibility());
        TestServer.await(() -> LoginSharedPrefUtil.getLibLoginProfileMetadata(app) != null);
        LoginSharedPrefUtil.setString("userName", "Asha");
        // Once the profile metadata has arrived and a user name is stored, the resume recomputes
        // the completion text as 20%.
        controller.pause().resume();
        assertEquals("Profile Completed : 20%", ((TextView) controller.get().findViewById(R.id.lib_login_card_tv_profile_complete_status)).getText().toString());
    }

    @Test
    public void homeRankingIsClearedOncePerVersion() {
        // With the version flag false, onCreate drops the stored home ranking and sets the flag,
        // so the second onCreate leaves the new value in place.
        AppPreferences.putBoolean(app, "version-1.29", false);
        app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putString("home_list_data", "[1]").commit();
        app.onCreate();
        assertFalse(app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).contains("home_list_data"));
        app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putString("home_list_data", "[1]").commit();
        app.onCreate();
        assertTrue(app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).contains("home_list_data"));
    }

    @Test
    public void drawerItemsFollowTheLoginAndPaymentState() {
        HomeActivity activity = startHome();
        Menu menu = drawer(activity);
        // Logged out, the login item only toasts a failure and the subscribe item asks for a
        // login, while the leader board opens regardless.
        clickMenu(menu, R.id.nav_login);
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        clickMenu(menu, R.id.nav_leader_board);
        assertTrue(StandIns.calls.contains("MockerPaidSdk.openLeaderBoard"));
        clickMenu(menu, R.id.nav_ad_free_subscribe);
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
        // With payments disabled the subscribe item toasts and becomes hidden.
        PMTPreferences.setPMTFeatureDisable(activity, true);
        clickMenu(menu, R.id.nav_ad_free_subscribe);
        assertEquals("Payment subscription is disabled", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.findItem(R.id.nav_ad_free_subscribe).isVisible());

        PMTPreferences.setPMTFeatureDisable(activity, false);
        LoginSdk.getInstance().setRegComplete(true);
        LoginSharedPrefUtil.setString("userName", "Asha");
        // A new activity picks up the logged-in state: the login item turns into Profile, the name
        // is shown and subscribing opens the premium screen.
        HomeActivity loggedIn = startHome();
        menu = drawer(loggedIn);
        assertEquals("Profile", menu.findItem(R.id.nav_login).getTitle().toString());
        assertEquals("Asha", ((TextView) loggedIn.findViewById(R.id.tv_profile)).getText().toString());
        assertTrue(menu.findItem(R.id.nav_ad_free_subscribe).isVisible());
        clickMenu(menu, R.id.nav_ad_free_subscribe);
        assertEquals(PMTGetPremiumActivity.class.getName(), shadowOf(loggedIn).getNextStartedActivity().getComponent().getClassName());
        clickMenu(menu, R.id.nav_login);
        Intent profile = shadowOf(loggedIn).getNextStartedActivity();
        // The default passed is true, so false proves the extra was set to false explicitly.
        assertFalse(profile.getBooleanExtra("isOpenEditProfile", true));
        Activity view = Robolectric.buildActivity(LibLoginUserDataActivity.class, profile).setup().get();
        assertEquals("Asha", ((TextView) view.findViewById(R.id.lib_login_tv_title_select)).getText().toString());

        PMTPreferences.setUserSubscribe(loggedIn, true);
        // After subscribing, a resume of the logged-in screen hides the subscribe item; menu still
        // belongs to that screen.
        controller.pause().resume();
        assertFalse(menu.findItem(R.id.nav_ad_free_subscribe).isVisible());
    }

    @Test
    public void nightModeSwitchStoresAndAppliesTheMode() {
        HomeActivity activity = startHome();
        // The drawer item's action view is the switch itself, so checking it runs the same
        // listener as a tap.
        Switch toggle = (Switch) drawer(activity).findItem(R.id.nav_day_night).getActionView();
        assertFalse(toggle.isChecked());
        toggle.setChecked(true);
        // Checking stores night mode and applies MODE_NIGHT_YES at once; unchecking applies
        // MODE_NIGHT_NO.
        assertFalse(AppPreferences.isDayMode(activity));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(app.isFeatureEnabled());
        toggle.setChecked(false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void paidTabOpensThePlansOrToastsOfflineThenSelectsHome() {
        HomeActivity activity = startHome();
        BottomNavigationView bar = activity.findViewById(R.id.app_navigation);
        // Online, the paid tab opens the premium screen while the title stays on Home, and after a
        // short delay the bar selects Home again.
        clickMenu(bar.getMenu(), R.id.navigation_mcq_paid);
        assertEquals(PMTGetPremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(R.id.navigation_home, bar.getSelectedItemId());

        // Removing the active network makes the same tap toast the offline message and start
        // nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickMenu(bar.getMenu(), R.id.navigation_mcq_paid);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void badgeShowsTheStoredCountAndHidesAtZeroAndTheBarSlides() throws Exception {
        HomeActivity activity = startHome();
        // Once the first count has loaded, a zero count hides the badge.
        TestServer.await(() -> badge(activity).getVisibility() == View.GONE);
        DbHelper.getInstance(app).insertNotification("New books", 1, null);
        DbHelper.getInstance(app).insertNotification("New tests", 1, null);
        // The two stored notifications show up only after a resume, as a visible badge reading 2.
        controller.pause().resume();
        TestServer.await(() -> "2".contentEquals(badge(activity).getText()) && badge(activity).getVisibility() == View.VISIBLE);

        BottomNavigationView bar = activity.findViewById(R.id.app_navigation);
        // The first slide-down animates the bar; after its animation is cleared, a second
        // slide-down starts none, and a slide-up animates it back.
        activity.onSlideDown();
        assertNotNull(bar.getAnimation());
        bar.clearAnimation();
        activity.onSlideDown();
        assertNull(bar.getAnimation());
        activity.onSlideUp();
        assertNotNull(bar.getAnimation());
    }

    @Test
    public void aNotificationIsStoredAndOpeningOneRoutesIntoTheApp() throws Exception {
        HomeActivity activity = startHome();
        JSONObject data = new JSONObject().put("type", "video").put("id", "v42").put("title", "Light");
        // A delivered notification is stored, so the open screen's badge and the database count
        // both become one.
        OneSignal.deliver(new OSNotification("Light", "A new video", data));
        TestServer.await(() -> "1".contentEquals(badge(activity).getText()));
        assertEquals(1, DbHelper.getInstance(app).getNotificationBadgeCount());

        // Opening it starts HomeActivity from the application with the id as an extra; handing
        // that intent to the screen plays the video and records it in history.
        OneSignal.open(new OSNotification("Light", "A new video", data));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("v42", open.getStringExtra("id"));
        controller.newIntent(open);
        assertTrue(StandIns.calls.contains("YTPlayer.openSinglePlayVideoActivity v42"));
        TestServer.await(() -> DbHelper.getInstance(app).getVideoHistoryCount() == 1);

        // a closed screen is told of no later notification
        controller.pause().stop().destroy();
        // After the first screen is destroyed, only the new screen's badge follows the next
        // delivery; the old one keeps "1".
        HomeActivity next = startHome();
        OneSignal.deliver(new OSNotification("Heat", "Another video", data));
        TestServer.await(() -> "2".contentEquals(badge(next).getText()));
        assertEquals("1", badge(activity).getText().toString());
    }
}
