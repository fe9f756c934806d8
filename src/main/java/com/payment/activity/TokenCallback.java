/*
 * Passes a successful token response, along with the activity and api given at construction, to
 * PMTStartPaymentActivity.onTokenReceived; the cast throws ClassCastException unless the response
 * is a PMTTokenModel.
 */
package com.payment.activity;

import com.payment.model.PMTTokenModel;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;

public final class TokenCallback implements PMTNetworkCallback {

    public final PMTStartPaymentActivity activity;
    public final PMTNetworkApi api;

    public TokenCallback(PMTStartPaymentActivity activity, PMTNetworkApi api) {
        this.activity = activity;
        this.api = api;
    }

    @Override
    public final void onSuccess(Object response) {
        PMTStartPaymentActivity.onTokenReceived(activity, api, (PMTTokenModel) response);
    }
}
