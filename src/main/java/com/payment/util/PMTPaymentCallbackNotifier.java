package com.payment.util;

// All notifications are intentionally no-ops.
public final class PMTPaymentCallbackNotifier {

    /**
     * Every argument is ignored and nothing is called on the callback, so callers get no result
     * here.
     */
    public static void notifyResult(
            PMTInstamojoPaymentCallback callback, String started, String detail, String injoy, String paymentStatus) {
    }

    public static void notifyCancelled(PMTInstamojoPaymentCallback callback) {
    }

    public static void notifyMessage(PMTInstamojoPaymentCallback callback, String pmtReceived) {
    }

    public static void notifyPair(PMTInstamojoPaymentCallback callback, PMTInstamojoPaymentCallback instamojoPaymentCallback) {
    }
}
