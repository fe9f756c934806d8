// Stand-in for OneSignal (push is not rebuilt here): keeps the app id and handlers it is given; a
// notification reaches the handlers only through deliver and open, as the push service would call them.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class OneSignal {
    private static String appId;
    private static OSDeviceState deviceState;
    private static OSNotificationOpenedHandler openedHandler;
    private static OSNotificationWillShowInForegroundHandler willShowHandler;

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    public static void initWithContext(Context context) {
        Log.d("OneSignal", "stand-in: init");
    }

    public static void setAppId(String id) {
        appId = id;
        deviceState = new OSDeviceState(UUID.randomUUID().toString());
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        willShowHandler = handler;
    }

    public static OSDeviceState getDeviceState() {
        return deviceState;
    }

    public static void deliver(OSNotification notification) {
        if (willShowHandler != null) willShowHandler.notificationWillShowInForeground(new OSNotificationReceivedEvent(notification));
    }

    public static void open(OSNotification notification) {
        if (openedHandler != null) openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
    }
}
