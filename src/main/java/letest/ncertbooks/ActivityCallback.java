package letest.ncertbooks;

import com.payment.util.PMTNetworkCallback;

/**
 * Hands payment updates to the screen that registered it.
 */
public final class ActivityCallback implements PMTNetworkCallback<Object> {
    public final BaseNavActivity activity;

    public ActivityCallback(BaseNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        BaseNavActivity.notifyPaymentUpdate(activity, data);
    }
}
