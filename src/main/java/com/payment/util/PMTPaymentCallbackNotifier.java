package com.payment.util;

// Passes the payment gateway's answers on to the payment screen's callback.
public final class PMTPaymentCallbackNotifier {

    /**
     * The arguments are the order id, transaction id, payment id and status, in that order.
     */
    public static void notifyResult(
            PMTInstamojoPaymentCallback callback, String orderId, String transactionId, String paymentId, String paymentStatus) {
        callback.onPMTInstamojoPaymentComplete(orderId, transactionId, paymentId, paymentStatus);
    }

    public static void notifyCancelled(PMTInstamojoPaymentCallback callback) {
        callback.onPMTPaymentCancelled();
    }

    public static void notifyMessage(PMTInstamojoPaymentCallback callback, String reason) {
        callback.onPMTInitiatePaymentFailure(reason);
    }

    public static void notifyPair(PMTInstamojoPaymentCallback callback, PMTInstamojoPaymentCallback instamojoPaymentCallback) {
        callback.onPMTInit(instamojoPaymentCallback);
    }
}
