package com.payment.util;

/**
 * Between the payment screen and the host's payment gateway: the host opens the gateway for an
 * order, and the gateway's answers come back to the payment screen.
 */
public interface PMTInstamojoPaymentCallback {
    default void onPMTInit(PMTInstamojoPaymentCallback paymentCallback) {
    }

    void openPaymentSDKPMT(String orderID);

    void onPMTInitiatePaymentFailure(String reason);

    void onPMTInstamojoPaymentComplete(String orderID, String transactionID, String paymentId, String transactionStatus);

    void onPMTPaymentCancelled();
}
