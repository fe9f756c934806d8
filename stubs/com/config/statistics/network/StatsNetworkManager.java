// Working replacement for the unserved com.config library's statistics upload: on each event it sends
// the app's collected stats to the server and clears them once the server has them.
package com.config.statistics.network;

import android.content.Context;

import com.config.config.ConfigManager;
import com.config.util.ConfigCallback;

import java.util.HashMap;
import java.util.Map;

public class StatsNetworkManager {
    private static StatsNetworkManager instance;
    private ConfigCallback.StatsDataListener listener;

    public static StatsNetworkManager getInstance(Context context, ConfigCallback.StatsDataListener listener) {
        if (instance == null) {
            instance = new StatsNetworkManager();
        }
        instance.listener = listener;
        return instance;
    }

    public void onEventUpdate() {
        if (!listener.isDataAvailable()) return;
        Map<String, String> params = new HashMap<>();
        params.put("stats", listener.getFinalStatsData());
        ConfigManager.getInstance().getData(0, "host_stats", "save-stats", params, (status, response) -> {
            if (status) listener.clear();
        });
    }
}
