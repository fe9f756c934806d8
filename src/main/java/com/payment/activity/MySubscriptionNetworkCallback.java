/*
 * Forwards the end of a ConfigManager network call, with its status flag and response text, to the
 * static onNetworkComplete handler of the PMTMySubscriptionActivity given at construction.
 */
package com.payment.activity;

import com.config.config.ConfigManager;

public final class MySubscriptionNetworkCallback implements ConfigManager.OnNetworkCall {
    public final PMTMySubscriptionActivity activity;

    public MySubscriptionNetworkCallback(PMTMySubscriptionActivity pMTMySubscriptionActivity) {
        this.activity = pMTMySubscriptionActivity;
    }

    @Override
    public final void onComplete(boolean status, String response) {
        PMTMySubscriptionActivity.onNetworkComplete(this.activity, status, response);
    }
}
