/*
 * Routes a network completion to PMTNetworkApi.onSavePaymentResult, supplying the API instance,
 * callback and activity fixed at construction plus the call's status and response, so the handler
 * can report to the caller's callback.
 */
package com.payment.util;

import android.app.Activity;

import com.config.config.ConfigManager;

public final class PMTApiCallbackRouter implements ConfigManager.OnNetworkCall {

    public final PMTNetworkApi networkApi;
    public final PMTNetworkCallback callback;
    public final Activity activity;

    public PMTApiCallbackRouter(PMTNetworkApi networkApi, PMTNetworkCallback callback, Activity activity) {
        this.networkApi = networkApi;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onComplete(boolean status, String response) {
        PMTNetworkApi.onSavePaymentResult(networkApi, callback, activity, status, response);
    }
}
