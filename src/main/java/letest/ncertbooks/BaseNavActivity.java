/*
 * Adds the navigation drawer, bottom bar, login and premium-subscription handling shared by the
 * main screens on top of BaseActivity. Setting the content view triggers setupNavigationMenu,
 * which finds every view and menu item by resource name at runtime, so a layout lacking one simply
 * skips that feature. The same step registers a network listener. Payment events arrive through
 * the callback registered in onCreate and refresh the premium menu items, which are also refreshed
 * on resume. The profile entry and header are refreshed on start once login is complete.
 * Subclasses implement updateBottomBar, which runs when the home tab is selected again.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.adssdk.R;
import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;

import letest.ncertbooks.activity.UserProfileActivity;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public abstract class BaseNavActivity extends BaseActivity {

    private MenuItem subscribeMenuItem, adFreeMenuItem;
    private boolean premiumFlag = false;
    protected MenuItem loginMenuItem;
    protected ImageView userImageView;
    protected TextView userNameView;
    /**
     * shouldRefresh is set when payment is requested before login, and is cleared by openLogin or
     * by refreshProfileUi after login; loggedIn caches the login SDK's registration state, read in
     * refreshProfileUi.
     */
    protected boolean shouldRefresh = false, loggedIn;
    private View rootView;
    private MenuItem paidMenuItem;

    protected abstract void updateBottomBar(boolean checked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyed by hashCode so that BaseActivity.onDestroy can unregister the same callback.
        McqApplication.getInstance().registerPmtCallback(hashCode(), new ActivityCallback(this));
    }

    /**
     * Static entry point that lets the payment callback reach the private handler; data is ignored
     * and only the premium items are refreshed.
     */
    public static void notifyPaymentUpdate(BaseNavActivity activity, Object data) {
        activity.onPaymentEvent(data);
    }

    /**
     * Package-level bridge the paid-test tab uses to start the payment flow.
     */
    static void onPaidTestClick(BaseNavActivity activity) {
        activity.onPaymentRequested();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleNotification reads the newly delivered one, not the
        // one that first launched the activity.
        setIntent(intent);
        SupportUtil.handleNotification(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePremiumMenuItems();
    }


    @Override
    protected void onStart() {
        super.onStart();
        refreshProfileUi();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Menu and listener setup must follow super.setContentView, because they look up views in
        // the layout it has just inflated.
        super.setContentView(layoutResID);
        setupNavigationMenu();
        setupConnectivityListener();
    }

    protected void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public View getRootView() {
        // Caches the window's decor root on first call so later lookups reuse it.
        if (rootView == null) {
            rootView = getWindow().getDecorView().getRootView();
        }
        return rootView;
    }

    protected void refreshProfileUi() {
        // Runs only when a login SDK exists and registration is complete; otherwise the menu item
        // keeps the title and icon from its layout.
        if (McqApplication.getInstance().getLoginSdk() != null) {
            loggedIn = McqApplication.getInstance().getLoginSdk().isRegComplete();
            if (loggedIn && loginMenuItem != null) {
                // With reversed side-menu styling the item may carry a custom action view, and
                // then that view's image and title are changed instead of the item itself.
                if (AppStyle.isApplyReverseSideMenuItems(this)) {
                    if (loginMenuItem.getActionView() != null) {
                        ImageView view = loginMenuItem.getActionView().findViewById(letest.ncertbooks.R.id.iv_image);
                        // tv_title resolves through the ads SDK's R class imported above, while
                        // the other resources here are qualified with the app's own R.
                        TextView textView = loginMenuItem.getActionView().findViewById(R.id.tv_title);
                        textView.setText("Profile");
                        view.setImageResource(letest.ncertbooks.R.drawable.ic_profile_one);
                    } else {
                        loginMenuItem.setTitle("Profile");
                        loginMenuItem.setIcon(letest.ncertbooks.R.drawable.ic_profile_one);
                    }
                } else {
                    loginMenuItem.setTitle("Profile");
                    loginMenuItem.setIcon(letest.ncertbooks.R.drawable.ic_profile_one);
                }
                String name = McqApplication.getInstance().getLoginSdk().getUserName();
                // An empty or null name leaves the header's current text in place.
                if (!SupportUtil.isEmptyOrNull(name) && userNameView != null) {
                    userNameView.setText(name);
                }
                if (userImageView != null) {
                    LoginUtil.loadUserImage(McqApplication.getInstance().getLoginSdk().getUserImage(), userImageView);
                }
                if (shouldRefresh) {
                    shouldRefresh = false;
                }
            }
        }
    }

    /**
     * Resolves an id by name at runtime; getIdentifier gives 0 for an unknown name, and every
     * caller treats 0 as the feature being absent.
     */
    private int getViewId(String name) {
        try {
            return getResources().getIdentifier(name, "id", getPackageName());
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * Returns null when the id is unknown or parent is null; a view of another type makes
     * type.cast throw ClassCastException.
     */
    private <T> T findViewOfType(String id, Class<T> type, View parent) {
        int resId = getViewId(id);
        if (resId != 0 && parent != null) {
            return type.cast(parent.findViewById(resId));
        }
        return null;
    }

    protected void setupNavigationMenu() {
        NavigationView navigationView = findViewOfType("nav_view", NavigationView.class, getRootView());
        if (navigationView != null) {
            int loginId = getViewId("nav_login");
            if (loginId != 0) {
                loginMenuItem = navigationView.getMenu().findItem(loginId);
                if (loginMenuItem != null) {
                    // Returning false lets the menu's default item handling run after this
                    // listener.
                    loginMenuItem.setOnMenuItemClickListener((MenuItem menuItem) -> {
                        // The login entry does nothing in builds without login support.
                        if (SupportUtil.isLoginNotSupported()) {
                            return false;
                        }
                        openLogin(true, 0);
                        getAnalytics().logEvent("login");
                        return false;
                    });
                }
            }

            int leaderId = getViewId("nav_leader_board");
            if (leaderId != 0) {
                MenuItem leaderMenu = navigationView.getMenu().findItem(leaderId);
                if (leaderMenu != null) {
                    leaderMenu.setOnMenuItemClickListener((MenuItem menuItem) -> {
                        SupportUtil.openMockLeaderBoard(this);
                        getAnalytics().logEvent("LeaderBoard");
                        return false;
                    });
                }
            }

            int adFreeId = getViewId("nav_ad_free_subscribe");
            if (adFreeId != 0) {
                adFreeMenuItem = navigationView.getMenu().findItem(adFreeId);
                if (adFreeMenuItem != null) {
                    // Sets the item's initial visibility before wiring its click handler.
                    updatePremiumMenuItems();
                    adFreeMenuItem.setOnMenuItemClickListener(this::onAdFreeSubscribeClick);
                }
            }

            // The profile header is wired only when the ad-free item id exists in resources and
            // the drawer has a header, and only the first header view is searched.
            if (adFreeId != 0 && navigationView.getHeaderCount() > 0) {
                View headerLayout = navigationView.getHeaderView(0);
                View card = findViewOfType("ll_header", View.class, headerLayout);
                if (card != null) {
                    card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SupportUtil.isLoginNotSupported()) {
                                return;
                            }
                            getAnalytics().logEvent("profile");
                            openLogin(true, 0);
                        }
                    });
                    userNameView = findViewOfType("tv_profile", TextView.class, card);
                    userImageView = findViewOfType("iv_profile", ImageView.class, card);
                }
            }

            int dayNightId = getViewId("nav_day_night");
            if (dayNightId != 0) {
                MenuItem dayNightItem = navigationView.getMenu().findItem(dayNightId);
                if (dayNightItem != null) {
                    // Assumes the item's action view is a Switch; the switch shows night mode as
                    // checked, so its state is the inverse of the stored day-mode flag.
                    Switch dayNightToggle = (Switch) dayNightItem.getActionView();
                    dayNightToggle.setChecked(!AppPreferences.isDayMode(this));
                    dayNightToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Each toggle turns off the application feature flag before storing
                            // the new mode.
                            McqApplication.getInstance().setFeatureEnabled(false);
                            getAnalytics().logEvent("dayNightSwitch");
                            boolean dayMode = !isChecked;
                            AppPreferences.setDayMode(BaseNavActivity.this, dayMode);
                        }
                    });
                }
            }
        }

        bottomNavigation = findViewOfType("app_navigation", BottomNavigationView.class, getRootView());
        if (bottomNavigation != null) {
            int paidId = getViewId("navigation_mcq_paid");
            if (paidId != 0) {
                paidMenuItem = bottomNavigation.getMenu().findItem(paidId);
                if (paidMenuItem != null) {
                    paidMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            getAnalytics().logTabEvent("Test Series");
                            onPaidTestClick(BaseNavActivity.this);
                            // Returning false leaves tab selection to the bottom bar's own
                            // handling.
                            return false;
                        }
                    });
                }
            }
        }
    }

    private boolean onAdFreeSubscribeClick(MenuItem item) {
        try {
            // A disabled payment feature hides the items again and stops here; an exception from
            // the preference check is only logged, and the flow goes on to the login check.
            if (PMTPreferences.isPMTFeatureDisable(this)) {
                updatePremiumMenuItems();
                BaseUtil.showToast(this, "Payment subscription is disabled");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The premium list opens only for a completed registration; otherwise a centred toast asks
        // for login, and the analytics event is logged in both cases.
        boolean isLogin = LoginSdk.getInstance().isRegComplete();
        if (isLogin) {
            PMTUtil.openPremiumListActivity(this, "home_page_drawer");
        } else {
            SupportUtil.showToastCentre(this, "Please login first.");
        }
        getAnalytics().logEvent("nav_ad_free_subscribe");
        return false;
    }

    public boolean isPremium() {
        return premiumFlag;
    }

    private void onPaymentEvent(Object data) {
        updatePremiumMenuItems();
    }

    /**
     * Either way the title is reset to Home and the home tab is selected, so a payment attempt
     * always leads back to the home screen.
     */
    private void openPaymentOrPrompt() {
        if (SupportUtil.isNotConnected(BaseNavActivity.this)) {
            SupportUtil.showToastInternet(this);
        } else {
            SupportUtil.openPayActivity(isPremium());
        }
        setActionBarTitle("Home");
        selectHomeTab();
    }

    private void onPaymentRequested() {
        // Marks that the profile should refresh once login completes.
        if (!loggedIn) {
            shouldRefresh = true;
        }
        openPaymentOrPrompt();
    }

    private void updatePremiumMenuItems() {
        if (subscribeMenuItem != null) {
            // The subscribe options are visible only to users who are not subscribed, and only
            // while payment is enabled.
            subscribeMenuItem.setVisible(!PMTPreferences.isUserSubscribe(this) && !PMTPreferences.isPMTFeatureDisable(this));
        }
        if (adFreeMenuItem != null) {
            adFreeMenuItem.setVisible(!PMTPreferences.isUserSubscribe(this) && !PMTPreferences.isPMTFeatureDisable(this));
        }
    }

    private void setupConnectivityListener() {
        // Listener keyed by hashCode; when both the network and the server are reachable, the
        // application is told its config has loaded.
        ConfigManager.getInstance(getApplicationContext(), SupportUtil.getSecurityCode(this)).getNetworkMonitor()
                .setConnectivityListener(hashCode(), new ConnectivityListener() {
            @Override
            public void onNetworkStateChanged(boolean networkState, boolean isServerConnected) {
                if (networkState && isServerConnected) {
                    McqApplication.getInstance().onConfigLoaded();
                }
            }
        });
    }

    protected void selectHomeTab() {
        // The selection is posted 100 ms later on the current thread's looper, and getItem(1)
        // assumes home is the second bottom item; updateBottomBar(true) runs at once, before the
        // selection.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomNavigation != null) {
                    bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(1).getItemId());
                }
            }
        }, 100);
        updateBottomBar(true);
    }

    protected void openLogin(boolean showClose, int reqCode) {
        // Clears the pending-refresh flag, then picks one route: with no network, a toast; for the
        // NCERT English app, the profile screen; under the new mobile login process, the
        // application's login flow; otherwise the login SDK page, with the given close option and
        // request code.
        shouldRefresh = false;
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        } else {
            if (SupportUtil.isAppNCERTEnglish(this)) {
                UserProfileActivity.open(this, false, true);
            } else if (AppStyle.isApplyNewLoginMobileProcess(this)) {
                McqApplication.getInstance().openLoginFlow(false);
            } else {
                McqApplication.getInstance().getLoginSdk().openLoginPageCallBack(this,
                        showClose, reqCode);
            }
        }
    }

}
