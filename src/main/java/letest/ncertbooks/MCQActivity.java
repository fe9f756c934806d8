package letest.ncertbooks;

import android.annotation.SuppressLint;

import letest.ncertbooks.stats.AppStatsManager;

/**
 * Parent of the app's screens: their analytics go to the app's stats.
 */
@SuppressLint("Registered")
public class MCQActivity extends AdsCompactActivity {

    public AppStatsManager getAnalytics() {
        return AppStatsManager.getInstance(this);
    }
}
