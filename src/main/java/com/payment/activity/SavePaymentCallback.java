package com.payment.activity;

import com.payment.model.PMTSavePaymentModel;
import com.payment.util.PMTNetworkCallback;

public final class SavePaymentCallback implements PMTNetworkCallback {
    public final PMTStartPaymentActivity.CreatePaymentCallback callback;

    public SavePaymentCallback(PMTStartPaymentActivity.CreatePaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        // Routes to the CreatePaymentCallback handler; the cast throws unless the response is a
        // PMTSavePaymentModel.
        PMTStartPaymentActivity.CreatePaymentCallback.onSavePaymentSuccess(callback, (PMTSavePaymentModel) response);
    }
}
