/*
 * Single-method callback that a listener implements to hear of a received notification.
 */
package letest.ncertbooks.utils;

public interface OnNotificationReceived {
    void onNotificationReceived();
}
