// Working replacement for the unserved com.config library's callbacks.
package com.config.util;

public interface ConfigCallback {
    interface StatsDataListener {
        boolean isDataAvailable();

        String getFinalStatsData();

        void clear();
    }
}
