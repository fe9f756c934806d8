// Working replacement for the unserved com.helper library's lifecycle tracking: knows whether any
// activity of the app is started.
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Counts started activities once register is called on an Application. Each start adds one and
 * each stop takes one away, so the app counts as in the foreground while the count is above zero.
 */
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleObserver instance = new ActivityLifecycleObserver();
    private int startedActivities;

    public static ActivityLifecycleObserver getInstance() {
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAppInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) Log.d("Lifecycle", "app in foreground");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) Log.d("Lifecycle", "app in background");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
