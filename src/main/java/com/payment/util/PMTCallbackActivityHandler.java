/*
 * Hands a finished network call to PMTNetworkApi.onSubscriptionPlanResult, passing the activity
 * and callback captured at construction along with the call's status and response text.
 */
package com.payment.util;

import android.app.Activity;

import com.config.config.ConfigManager;

public final class PMTCallbackActivityHandler implements ConfigManager.OnNetworkCall {

    public final Activity activity;
    public final PMTNetworkCallback callback;

    public PMTCallbackActivityHandler(Activity activity, PMTNetworkCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onComplete(boolean status, String response) {
        PMTNetworkApi.onSubscriptionPlanResult(activity, callback, status, response);
    }
}
