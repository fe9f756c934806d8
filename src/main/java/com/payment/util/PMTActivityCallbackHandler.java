/*
 * Adapts a network completion to the fetch-plan result handler by passing the activity and
 * callback captured at construction to PMTNetworkApi.onFetchPlanResult, along with the call's
 * status and response.
 */
package com.payment.util;

import android.app.Activity;

import com.config.config.ConfigManager;

public final class PMTActivityCallbackHandler implements ConfigManager.OnNetworkCall {

    public final Activity activity;
    public final PMTNetworkCallback callback;

    public PMTActivityCallbackHandler(Activity activity, PMTNetworkCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onComplete(boolean status, String response) {
        PMTNetworkApi.onFetchPlanResult(activity, callback, status, response);
    }
}
