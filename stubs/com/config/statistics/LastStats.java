// Working replacement for the unserved com.config library's record of the last screen's stats.
package com.config.statistics;

import android.content.Context;

public class LastStats {
    public static void clear(Context context) {
        context.getSharedPreferences("config_last_stats", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
