// Stand-in for OneSignal's event of a notification arriving while the app is open.
package com.onesignal;

import android.util.Log;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification shown) {
        Log.d("OneSignal", "stand-in: " + (shown == null ? "not shown" : "shown: " + shown.getTitle()));
    }
}
