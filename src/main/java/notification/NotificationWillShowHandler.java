/*
 * For a notification arriving while the app is in the foreground, stores it through the
 * application and tells the registered listeners. It then completes the event with the same
 * notification so that it is still displayed.
 */
package notification;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import letest.ncertbooks.MainApplication;

import org.json.JSONObject;

/**
 * A notification that arrives while the app is open is stored, every listener refreshes, and it
 * is shown.
 */
public class NotificationWillShowHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
        OSNotification notification = event.getNotification();
        JSONObject data = notification.getAdditionalData();
        // The body is preferred as the stored message, and the title is used when there is no
        // body.
        String message = notification.getBody() != null ? notification.getBody() : notification.getTitle();
        // Without additional data the type is stored as 0; optInt also gives 0 when the key is
        // missing.
        MainApplication.getSharedInstance().saveNotificationAsync(message, data == null ? 0 : data.optInt("notification_type"), data);
        MainApplication.getSharedInstance().notifyNotificationListeners();
        event.complete(notification);
    }
}
