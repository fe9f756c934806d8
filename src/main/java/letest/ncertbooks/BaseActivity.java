/*
 * Shared activity base that hooks each screen into the application-wide ads, app-feature and
 * notification services in onCreate and unhooks them in onDestroy. It keeps a notification badge
 * on one bottom-navigation item. setupBadge inflates the badge view. refreshBadge reads the count
 * from the database on a background task, then updateBadgeView shows or hides it. This runs on
 * resume and whenever a notification arrives. Slide callbacks record the wanted bar state, and
 * animateBottomBar plays a slide only when that state differs from the last one. Subclasses must
 * supply onVersionUpdate, which receives every version dialog request.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;
import com.appfeature.utility.RemoteModel;
import com.appfeature.utility.ReviewApi;
import com.appfeature.utility.UIModel;
import com.config.statistics.LastStats;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import database.DbHelper;
import letest.ncertbooks.utils.AnimationUtil;
import letest.ncertbooks.utils.OnNotificationReceived;

/**
 * Base Activity class that contains all common data of all the Activities in the app
 */

@SuppressLint("Registered")
public abstract class BaseActivity extends MCQActivity implements VersionCallback, RemoteCallback,
        Response.SlideListener, OnNotificationReceived {

    protected BottomNavigationView bottomNavigation;
    /**
     * Child position of the bottom-bar item that gets the badge; setupBadge falls back to position
     * 3 when this index has no child.
     */
    public int badgeIndex = 4;
    private int badgeCount = 4;
    private TextView badgeView;
    /**
     * lastBarVisible is the state last animated to and bottomBarVisible is the requested one; both
     * start true, so nothing animates until a slide down arrives.
     */
    private boolean lastBarVisible = true, bottomBarVisible = true;
    private Animation slideAnimation;

    public void animateBottomBar(boolean isAnim) {

        // Repeated slide events in the same direction are ignored, e.g. two onSlideDown calls in a
        // row animate only once.
        if (lastBarVisible != bottomBarVisible) {

            lastBarVisible = bottomBarVisible;
            if (isAnim) {

                slideAnimation = AnimationUtil.slideUp(bottomNavigation);
            } else {

                slideAnimation = AnimationUtil.slideDown(bottomNavigation);
            }
        }
    }

    @Override
    public void showVersionDialog(Boolean fromServer, UIModel uiModel) {
        onVersionUpdate();
    }

    @Override
    public void onComplete(String type, RemoteModel remoteModel) {
        // Removes this activity's remote callback under its hashCode key, the key initAppsFeature
        // registered it with, then asks for the in-app review flow.
        MainApplication.getSharedInstance().getAppsFeature(this).removeRemoteCallback(hashCode());
        new ReviewApi(this).requestReviewFlowAPI();
    }

    @Override
    public void onError(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getSharedInstance().initAds();
        MainApplication.getSharedInstance().initAppsFeature(this);
        MainApplication.getSharedInstance().addNotificationListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // BaseNavActivity.onCreate registers the payment callback under this same hashCode key.
        McqApplication.getInstance().unregisterPmtCallback(hashCode());
        MainApplication.getSharedInstance().removeNotificationListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBadge();
        LastStats.clear(this);
    }

    protected abstract void onVersionUpdate();

    @Override
    public void onSlideDown() {
        bottomBarVisible = false;
        animateBottomBar(false);
    }

    @Override
    public void onSlideUp() {
        bottomBarVisible = true;
        animateBottomBar(true);
    }

    private void refreshBadge() {
        if (badgeView != null) {
            // Does nothing until setupBadge has created the badge view; the count is read off the
            // calling thread and then passed to onBadgeLoaded.
            TaskRunner.getInstance().executeAsync(this::fetchBadgeCount, this::onBadgeLoaded);
        }
    }

    private Void fetchBadgeCount() throws Exception {
        DbHelper database = MainApplication.getSharedInstance().getDatabase();
        // The read runs inside the database helper's callDBFunction wrapper and stores the count
        // in badgeCount as a side effect; the Void result carries nothing.
        database.callDBFunction(() -> readBadgeCount(database));
        return null;
    }

    private Void readBadgeCount(DbHelper database) throws Exception {
        badgeCount = database.getNotificationBadgeCount();
        return null;
    }

    private void onBadgeLoaded(Void result) {
        updateBadgeView();
    }

    private void updateBadgeView() {
        if (badgeView != null) {
            // A zero or negative count hides the badge, e.g. a count of 3 shows the text "3".
            if (badgeCount > 0) {
                badgeView.setText("" + badgeCount);
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    protected void setupBadge() {
        try {
            // Assumes the bar's first child is its menu view; any cast or lookup failure is caught
            // and logged, leaving the screen without a badge.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(badgeIndex);
            if (itemView == null) {
                itemView = (BottomNavigationItemView) menuView.getChildAt(3);
            }
            if (itemView != null) {
                View badge = LayoutInflater.from(this).inflate(R.layout.badge_layout, bottomNavigation, false);
                badgeView = badge.findViewById(R.id.tv_badge);
                itemView.addView(badge);
                // Loads the count right away now that badgeView exists.
                refreshBadge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationReceived() {
        refreshBadge();
    }

}
