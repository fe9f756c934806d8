package com.payment.activity;

import com.payment.model.PMTIMCreateOrderModel;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;

public final class CreateOrderCallback implements PMTNetworkCallback {
    public final PMTStartPaymentActivity.AnonymousClass1 activity;
    public final PMTNetworkApi api;

    public CreateOrderCallback(PMTStartPaymentActivity.AnonymousClass1 activity, PMTNetworkApi api) {
        this.activity = activity;
        this.api = api;
    }

    @Override
    public final void onSuccess(Object response) {
        // Routes to the AnonymousClass1 handler with the api given at construction; the cast
        // throws unless the response is a PMTIMCreateOrderModel.
        PMTStartPaymentActivity.AnonymousClass1.onCreateOrderSuccess(activity, api, (PMTIMCreateOrderModel) response);
    }
}
