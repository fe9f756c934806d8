/*
 * Relays the completion of a network call to PMTNetworkApi.onReportErrorResult, passing the API
 * instance and activity captured at construction along with the call's status and response.
 */
package com.payment.util;

import android.app.Activity;

import com.config.config.ConfigManager;

public final class PMTApiActivityCallback implements ConfigManager.OnNetworkCall {

    public final PMTNetworkApi networkApi;
    public final Activity activity;

    public PMTApiActivityCallback(PMTNetworkApi networkApi, Activity activity) {
        this.networkApi = networkApi;
        this.activity = activity;
    }

    @Override
    public final void onComplete(boolean status, String response) {
        PMTNetworkApi.onReportErrorResult(networkApi, activity, status, response);
    }
}
