// Stand-in for the payment gateway SDK (billing is not rebuilt here): every payment is answered as
// cancelled, unpaid, unless a test's own call sets the next answer with completeNextPayment.
package paymentgateway;

import android.util.Log;

public class PaymentGateway {
    private static String nextPaymentId;

    public interface Listener {
        void onComplete(String orderId, String transactionId, String paymentId, String status);

        void onCancelled();

        void onFailure(String message);
    }

    public static void completeNextPayment(String paymentId) {
        nextPaymentId = paymentId;
    }

    public static void startPayment(String orderId, Listener listener) {
        String paymentId = nextPaymentId;
        nextPaymentId = null;
        Log.d("PaymentGateway", "stand-in: payment for order " + orderId + (paymentId == null ? " cancelled" : " completed"));
        if (paymentId == null) {
            listener.onCancelled();
        } else {
            listener.onComplete(orderId, "TXN-" + orderId, paymentId, "Completed");
        }
    }
}
