// Working replacement for the unserved com.helper library's application base: forwards activity
// lifecycle events to the listeners added under an id, and runs initLibs when created.
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.helper.callback.ActivityLifecycleListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * onCreate registers a callback that passes only created and resumed events to the listeners, in
 * the order their ids were first added, and then calls initLibs. Adding a listener under an id
 * already in use replaces the earlier one.
 */
public abstract class BaseApplication extends Application {
    private final Map<Integer, ActivityLifecycleListener> lifecycleListeners = new LinkedHashMap<>();

    public abstract void initLibs();

    public abstract boolean isDebugMode();

    public abstract void init();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (ActivityLifecycleListener l : lifecycleListeners.values()) l.onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityLifecycleListener l : lifecycleListeners.values()) l.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        initLibs();
    }

    public void addActivityLifecycleListener(int id, ActivityLifecycleListener listener) {
        lifecycleListeners.put(id, listener);
    }
}
