package com.payment.activity;

import com.payment.model.PMTSavePaymentModel;
import com.payment.util.PMTNetworkCallback;

public final class SavePaymentCallback implements PMTNetworkCallback {
    public final PMTStartPaymentActivity.AnonymousClass1 activity;

    public SavePaymentCallback(PMTStartPaymentActivity.AnonymousClass1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        // Routes to the AnonymousClass1 handler; the cast throws unless the response is a
        // PMTSavePaymentModel.
        PMTStartPaymentActivity.AnonymousClass1.onSavePaymentSuccess(activity, (PMTSavePaymentModel) response);
    }
}
