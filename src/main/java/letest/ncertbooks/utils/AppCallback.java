/*
 * Groups app callback types; StatsListener is notified once stats have been updated.
 */
package letest.ncertbooks.utils;

public interface AppCallback {
    interface StatsListener {
        void onStatsUpdated();
    }
}
