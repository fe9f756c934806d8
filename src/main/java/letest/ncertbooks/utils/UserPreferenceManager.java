package letest.ncertbooks.utils;

import android.content.Context;

import com.login.model.LoginUserDataSelectModel;
import com.login.util.LoginSharedPrefUtil;

import org.json.JSONObject;

import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * The user's study preference, the class, stream and board chosen in the profile, and whether the
 * server has it.
 */
public class UserPreferenceManager {
    private static final String[] KEYS = {"class", "stream", "board"};

    /**
     * JSON of the chosen ids, or "" when nothing is chosen.
     */
    public static String getUserPreference(Context context) {
        JSONObject preference = new JSONObject();
        try {
            for (String key : KEYS) {
                LoginUserDataSelectModel model = LoginSharedPrefUtil.getLoginUserDataSelectModel(context, "lib_login_metadata_data_" + key);
                if (model != null) preference.put(key, model.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preference.length() == 0 ? "" : preference.toString();
    }

    public static boolean isUserPreferenceSyncToServer(Context context) {
        return getUserPreference(context).equals(AppPreferences.getString(context, "user_preference_synced"));
    }

    public static void setUserPreferenceSyncToServer(Context context, String preference) {
        AppPreferences.putString(context, "user_preference_synced", preference);
    }
}
