// Stand-in for the app-features SDK (version check, remote data, review): records its callbacks and
// never calls them, as no store or remote service answers here.
package com.appfeature;

import android.app.Activity;
import android.util.Log;

import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;

import java.util.HashMap;
import java.util.Map;

public class AppsFeature {
    private final Map<Integer, RemoteCallback> remoteCallbacks = new HashMap<>();
    private VersionCallback versionCallback;

    public static AppsFeature getInstance(Activity activity, int versionCode) {
        return new AppsFeature();
    }

    public AppsFeature setShowInLayoutRatingCard(boolean show) {
        return this;
    }

    public void addVersionCallback(VersionCallback callback) {
        versionCallback = callback;
    }

    public void addRemoteCallback(int id, RemoteCallback callback) {
        remoteCallbacks.put(id, callback);
    }

    public void removeRemoteCallback(int id) {
        remoteCallbacks.remove(id);
    }

    public void init() {
        Log.d("AppsFeature", "stand-in: init with " + remoteCallbacks.size() + " remote callbacks");
    }
}
