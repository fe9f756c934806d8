/*
 * Builds the payment requests to the host_pmt_subscribe server and turns their answers into
 * PMTNetworkCallback calls, through one shared instance. Each request starts from userParams, adds
 * its own fields and goes through ConfigManager.getData. parse reads the answer with Gson and
 * deliver hands it on. When deliver returns false, the create-payment and create-order answers,
 * onTokenResult and onSavePaymentResult each send a report-payment-error request naming the step.
 * onSubscriptionPlanResult stores the payment settings in PMTPreferences before it delivers the
 * plans.
 */
package com.payment.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.payment.model.PMTIMCreateOrderModel;
import com.payment.model.PMTSavePaymentModel;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.model.PMTTokenModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment server's calls, each through ConfigManager.getData. A failed step of the payment
 * chain is reported to the server.
 */
public class PMTNetworkApi {
    /**
     * Host name passed to every ConfigManager.getData call here.
     */
    private static final String HOST = "host_pmt_subscribe";
    private static PMTNetworkApi instance;

    /**
     * Created on the first call and shared afterwards; the instance holds no state.
     */
    public static PMTNetworkApi getInstance() {
        if (instance == null) {
            instance = new PMTNetworkApi();
        }
        return instance;
    }

    private static Map<String, String> userParams(Activity activity) {
        Map<String, String> params = new HashMap<>();
        // A missing user id is sent as the text null, because String.valueOf turns a null
        // reference into that string.
        params.put("user_uuid", String.valueOf(LoginSdk.getUserFirebaseId(activity)));
        // With a null activity only user_uuid is sent, since the name, email and phone come from
        // PMTPreferences through the activity.
        if (activity != null) {
            params.put("name", PMTPreferences.getUserName(activity));
            params.put("email", PMTPreferences.getEmailId(activity));
            params.put("phone", PMTPreferences.getUserPhoneNumber(activity));
        }
        return params;
    }

    /**
     * Also stores the payment settings that come with the plans.
     */
    public void fetchDataForSubscriptionPlan(Activity activity, PMTNetworkCallback<PMTSubscribePlanDataModel> callback) {
        // Sends the same get-subscription-plans request as fetchPlans; only the result handler
        // passed to getData differs.
        ConfigManager.getInstance().getData(0, HOST, "get-subscription-plans", userParams(activity), new PMTCallbackActivityHandler(activity, callback));
    }

    /**
     * The plans for the premium list.
     */
    public void fetchPlans(Activity activity, PMTNetworkCallback<PMTSubscribePlanDataModel> callback) {
        ConfigManager.getInstance().getData(0, HOST, "get-subscription-plans", userParams(activity), new PMTActivityCallbackHandler(activity, callback));
    }

    public void callTokenAPI(Activity activity, PMTNetworkCallback<PMTTokenModel> callback) {
        ConfigManager.getInstance().getData(0, HOST, "get-token", userParams(activity), new PMTApiCallbackWithActivity(this, callback, activity));
    }

    public void callCreatePaymentAPI(Activity activity, PMTSubscribePlanModel plan, PMTNetworkCallback<PMTIMCreatePaymentModel> callback) {
        Map<String, String> params = userParams(activity);
        // The amount sent is the plan's priceTotal, not priceMonthly.
        params.put("plan_id", String.valueOf(plan.getId()));
        params.put("amount", String.valueOf(plan.getPriceTotal()));
        ConfigManager.getInstance().getData(0, HOST, "create-payment", params, (status, response) -> {
            // A false from deliver means onError has already run; the raw answer then goes to the
            // server as the create-payment error report.
            if (!deliver(callback, parse(status, response, PMTIMCreatePaymentModel.class), status, response)) reportError(activity, "create-payment", response);
        });
    }

    public void callCreateOrderAPI(Activity activity, PMTIMCreatePaymentModel payment, PMTNetworkCallback<PMTIMCreateOrderModel> callback) {
        Map<String, String> params = userParams(activity);
        // The id from create-payment ties this order to that payment request.
        params.put("payment_req_id", payment.getId());
        ConfigManager.getInstance().getData(0, HOST, "create-order", params, (status, response) -> {
            if (!deliver(callback, parse(status, response, PMTIMCreateOrderModel.class), status, response)) reportError(activity, "create-order", response);
        });
    }

    public void callSavePaymentAPI(PMTIMCreatePaymentModel payment, Activity activity, PMTSubscribePlanModel plan, String source, String medium, PMTNetworkCallback<PMTSavePaymentModel> callback) {
        Map<String, String> params = userParams(activity);
        params.put("payment_req_id", payment.getId());
        params.put("plan_id", String.valueOf(plan.getId()));
        params.put("amount", String.valueOf(plan.getPriceTotal()));
        // source and medium come from the caller unchanged; a null value goes into the HashMap as
        // it is.
        params.put("source", source);
        params.put("medium", medium);
        ConfigManager.getInstance().getData(0, HOST, "save-payment", params, new PMTApiCallbackRouter(this, callback, activity));
    }

    public void reportError(Activity activity, String step, String error) {
        Map<String, String> params = userParams(activity);
        params.put("step", step);
        params.put("error", error);
        ConfigManager.getInstance().getData(0, HOST, "report-payment-error", params, new PMTApiActivityCallback(this, activity));
    }

    /**
     * Returns null for a failed call, an empty answer or a Gson exception; the exception is only
     * printed, so callers see a parse error the same way as a failed call.
     */
    private static <T> T parse(boolean status, String response, Class<T> type) {
        try {
            if (status && !TextUtils.isEmpty(response)) return ConfigManager.getGson().fromJson(response, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands the parsed answer on; false when the call or the parse failed, after onError with the
     * server's message.
     */
    private static boolean deliver(PMTNetworkCallback callback, Object data, boolean status, String response) {
        if (data == null) {
            // Example: status false with the answer timeout gives the message timeout; status true
            // with null data means the parse failed, so the generic text is used instead of the
            // body that could not be parsed.
            callback.onError(new Exception(status || TextUtils.isEmpty(response) ? "Error from the server" : response));
            return false;
        }
        callback.onSuccess(data);
        return true;
    }

    public static void onFetchPlanResult(Activity activity, PMTNetworkCallback callback, boolean status, String response) {
        // Plain delivery with no side effects, unlike onSubscriptionPlanResult.
        deliver(callback, parse(status, response, PMTSubscribePlanDataModel.class), status, response);
    }

    public static void onSubscriptionPlanResult(Activity activity, PMTNetworkCallback callback, boolean status, String response) {
        PMTSubscribePlanDataModel plans = parse(status, response, PMTSubscribePlanDataModel.class);
        // Settings are stored only when the answer parsed and the activity is not null; the
        // callback is called either way.
        if (plans != null && activity != null) {
            // Preferences are written before deliver, so the success callback already reads the
            // new retry time, feature flag and dialog texts.
            PMTPreferences.setPMTPendingRetryTime(activity, plans.getPendingRetryTime());
            PMTPreferences.setPMTFeatureDisable(activity, plans.getFeatureDisable());
            // A missing dialog block leaves the stored dialog texts as they were.
            if (plans.getPaymentStatusDialog() != null)
                PMTPreferences.setPMTPaymentStatusDialogMetaData(activity, plans.getPaymentStatusDialog());
        }
        deliver(callback, plans, status, response);
    }

    public static void onTokenResult(PMTNetworkApi networkApi, PMTNetworkCallback callback, Activity activity, boolean status, String response) {
        if (!deliver(callback, parse(status, response, PMTTokenModel.class), status, response)) networkApi.reportError(activity, "get-token", response);
    }

    public static void onSavePaymentResult(PMTNetworkApi networkApi, PMTNetworkCallback callback, Activity activity, boolean status, String response) {
        if (!deliver(callback, parse(status, response, PMTSavePaymentModel.class), status, response)) networkApi.reportError(activity, "save-payment", response);
    }

    public static void onReportErrorResult(PMTNetworkApi networkApi, Activity activity, boolean status, String response) {
        // Only logs the outcome; a failed report is not retried or reported again.
        Log.e("PMTNetworkApi", "error report " + (status ? "sent" : "failed: " + response));
    }
}
