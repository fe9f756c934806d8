/*
 * Wraps the private "app_pref" shared-preferences file with typed getters and setters. Reads fall
 * back to false or an empty string, writes are applied asynchronously, and the day-mode setter
 * also re-applies the theme.
 */
package letest.ncertbooks.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import letest.ncertbooks.McqApplication;

public class AppPreferences {
    private static final String HOME_LIST_DATA = "home_list_data";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPref(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getPref(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    /**
     * The stored home list and its ranking.
     */
    public static void clearHomeListDataAppPref(Context context) {
        getPref(context).edit().remove(HOME_LIST_DATA).apply();
    }

    public static boolean isDayMode(Context context) {
        // Day mode is the default until a value has been stored.
        return getPref(context).getBoolean("day_mode", true);
    }

    /**
     * Stores the mode and applies it.
     */
    public static void setDayMode(Context context, boolean dayMode) {
        getPref(context).edit().putBoolean("day_mode", dayMode).apply();
        // The value is written first, so applyDayNightMode sees the new mode through the in-memory
        // preferences even though apply() writes to disk later.
        McqApplication.getInstance().applyDayNightMode(context);
    }
}
