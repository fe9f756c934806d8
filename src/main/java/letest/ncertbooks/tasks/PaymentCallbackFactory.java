/*
 * Bridges the payment module and the payment gateway, with a new bridge object on each getCallback
 * call. onPMTInit must come first: it stores the payment screen and pairs it with this object
 * through PMTPaymentCallbackNotifier. openPaymentSDKPMT then starts the gateway with this object
 * as its listener. The gateway's completion, cancellation and failure answers go through the
 * matching PMT methods, which forward them to the stored screen.
 */
package letest.ncertbooks.tasks;

import android.util.Log;

import com.payment.util.PMTInstamojoPaymentCallback;
import com.payment.util.PMTPaymentCallbackNotifier;

import paymentgateway.PaymentGateway;

/**
 * The host's side of the payment: opens the payment gateway for an order and passes its answers
 * back to the payment screen that paired with it.
 */
public class PaymentCallbackFactory {

    public static PMTInstamojoPaymentCallback getCallback() {
        return new PaymentCallback();
    }

    private static class PaymentCallback implements PMTInstamojoPaymentCallback, PaymentGateway.Listener {
        /**
         * Null until onPMTInit runs; every answer is forwarded to it.
         */
        private PMTInstamojoPaymentCallback screen;

        @Override
        public void onPMTInit(PMTInstamojoPaymentCallback paymentCallback) {
            screen = paymentCallback;
            // Pairing hands this bridge back to the screen that started the payment.
            PMTPaymentCallbackNotifier.notifyPair(paymentCallback, this);
        }

        @Override
        public void openPaymentSDKPMT(String orderID) {
            Log.d("PaymentCallback", "open payment gateway for " + orderID);
            // Passing this as the listener routes the gateway's answers to onComplete, onCancelled
            // and onFailure below.
            PaymentGateway.startPayment(orderID, this);
        }

        @Override
        public void onComplete(String orderId, String transactionId, String paymentId, String status) {
            // Gateway answers reuse the PMT methods, so answers from either side reach the screen
            // the same way.
            onPMTInstamojoPaymentComplete(orderId, transactionId, paymentId, status);
        }

        @Override
        public void onCancelled() {
            onPMTPaymentCancelled();
        }

        @Override
        public void onFailure(String message) {
            onPMTInitiatePaymentFailure(message);
        }

        @Override
        public void onPMTInitiatePaymentFailure(String reason) {
            PMTPaymentCallbackNotifier.notifyMessage(screen, reason);
        }

        @Override
        public void onPMTInstamojoPaymentComplete(String orderID, String transactionID, String paymentId, String transactionStatus) {
            PMTPaymentCallbackNotifier.notifyResult(screen, orderID, transactionID, paymentId, transactionStatus);
        }

        @Override
        public void onPMTPaymentCancelled() {
            PMTPaymentCallbackNotifier.notifyCancelled(screen);
        }
    }
}
