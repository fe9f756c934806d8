/*
 * Handles a tapped push notification by launching the app's own launcher activity. Each key of the
 * notification's additional data is copied into that intent as a string extra for the opened
 * screen to read.
 */
package notification;

import android.content.Intent;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import java.util.Iterator;

import letest.ncertbooks.MainApplication;

import org.json.JSONObject;

/**
 * An opened notification brings the user into the app, its data as the intent's extras.
 */
public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        MainApplication app = MainApplication.getSharedInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launch intent for the package, nothing is started.
        if (intent == null) return;
        // NEW_TASK is needed because the start comes from the application context; CLEAR_TOP with
        // SINGLE_TOP reuses a running launcher activity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        JSONObject data = result.getNotification().getAdditionalData();
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, data.optString(key));
            }
        }
        app.startActivity(intent);
    }
}
