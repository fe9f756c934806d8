/*
 * Posts the user's study preference to the config server. On success it records that exact string
 * as synced, which UserPreferenceManager later compares against the current preference; optional
 * progress callbacks bracket the request.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.config.config.ConfigManager;
import com.helper.callback.Response;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtil {
    private final Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Sends the preference; once the server has it, it counts as synced.
     */
    public void saveUserPreferences(String userId, String preference, Response.Progress progress, Response.Callback<Boolean> callback) {
        if (progress != null) progress.onStartProgressBar();
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", String.valueOf(userId));
        params.put("preference", preference);
        ConfigManager.getInstance().getData(0, "host_user_preference", "save-user-preferences", params, (status, response) -> {
            // Progress stops before either outcome, and a failure wraps the server's response text
            // in an Exception.
            if (progress != null) progress.onStopProgressBar();
            if (status) {
                // Recording the sync before onSuccess means the sync check already reads true when
                // the caller hears back.
                UserPreferenceManager.setUserPreferenceSyncToServer(context, preference);
                callback.onSuccess(true);
            } else {
                callback.onFailure(new Exception(response));
            }
        });
    }
}
