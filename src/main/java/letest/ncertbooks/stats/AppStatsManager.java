/*
 * Counts analytics events by name in memory until the upload reads and clears them. Each access to
 * the map is synchronized on it, and each logged event then tells the app's stats listeners.
 * getInstance ignores its context and returns one instance for the process.
 */
package letest.ncertbooks.stats;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import letest.ncertbooks.McqApplication;

import org.json.JSONObject;

/**
 * Counts the app's analytics events until the stats upload takes them; each event tells the
 * app's stats listeners.
 */
public class AppStatsManager {
    private static AppStatsManager instance;
    /**
     * LinkedHashMap keeps events in first-logged order, so the JSON lists them in that order.
     */
    private final Map<String, Integer> events = new LinkedHashMap<>();

    public static AppStatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppStatsManager();
        }
        return instance;
    }

    public void logEvent(String event) {
        synchronized (events) {
            // merge inserts 1 or adds 1; logging "tab_home" three times gives {"tab_home":3} in
            // getFinalStatsData.
            events.merge(event, 1, Integer::sum);
        }
        // Listeners are told outside the lock, and skipped while McqApplication has no instance.
        if (McqApplication.getInstance() != null) {
            McqApplication.getInstance().notifyStatsListeners();
        }
    }

    public void logTabEvent(String tab) {
        logEvent("tab_" + tab);
    }

    public boolean isDataAvailable() {
        synchronized (events) {
            return !events.isEmpty();
        }
    }

    public String getFinalStatsData() {
        synchronized (events) {
            return new JSONObject(events).toString();
        }
    }

    public void clear() {
        synchronized (events) {
            events.clear();
        }
    }
}
