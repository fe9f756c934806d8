// Stand-in for the MCQ SDK's callbacks.
package com.mcq.listeners;

public interface MCQCallback {
    interface StatsListener {
        void onStatsUpdated();
    }
}
