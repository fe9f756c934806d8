/*
 * Forwards a network completion to PMTNetworkApi.onTokenResult, passing the stored API instance,
 * callback and activity with the call's status and response; all three are final, so each instance
 * carries one request's context.
 */
package com.payment.util;

import android.app.Activity;

import com.config.config.ConfigManager;

public final class PMTApiCallbackWithActivity implements ConfigManager.OnNetworkCall {

    public final PMTNetworkApi networkApi;
    public final PMTNetworkCallback callback;
    public final Activity activity;

    public PMTApiCallbackWithActivity(PMTNetworkApi networkApi, PMTNetworkCallback callback, Activity activity) {
        this.networkApi = networkApi;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onComplete(boolean status, String response) {
        PMTNetworkApi.onTokenResult(networkApi, callback, activity, status, response);
    }
}
