/*
 * Hands a successful subscribe-plan response to PMTStartPaymentActivity.acceptPlanData after a
 * cast that throws ClassCastException for any other response type.
 */
package com.payment.activity;

import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.util.PMTNetworkCallback;

public final class SubscribePlanCallback implements PMTNetworkCallback {
    @Override
    public final void onSuccess(Object response) {
        PMTStartPaymentActivity.acceptPlanData((PMTSubscribePlanDataModel) response);
    }
}
