/*
 * Forwards the config network call's success flag and response text to PMTStartPaymentActivity's
 * static handler, together with the activity given at construction.
 */
package com.payment.activity;

import com.config.config.ConfigManager;

public final class StartPaymentNetworkCallback implements ConfigManager.OnNetworkCall {

    public final PMTStartPaymentActivity activity;

    public StartPaymentNetworkCallback(PMTStartPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(boolean isSuccess, String response) {
        PMTStartPaymentActivity.onPaymentStatusResponse(activity, isSuccess, response);
    }
}
