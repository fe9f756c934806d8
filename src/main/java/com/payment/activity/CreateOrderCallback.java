package com.payment.activity;

import com.payment.model.PMTIMCreateOrderModel;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;

public final class CreateOrderCallback implements PMTNetworkCallback {
    public final PMTStartPaymentActivity.CreatePaymentCallback callback;
    public final PMTNetworkApi api;

    public CreateOrderCallback(PMTStartPaymentActivity.CreatePaymentCallback callback, PMTNetworkApi api) {
        this.callback = callback;
        this.api = api;
    }

    @Override
    public final void onSuccess(Object response) {
        // Routes to the CreatePaymentCallback handler with the api given at construction; the cast
        // throws unless the response is a PMTIMCreateOrderModel.
        PMTStartPaymentActivity.CreatePaymentCallback.onCreateOrderSuccess(callback, api, (PMTIMCreateOrderModel) response);
    }
}
