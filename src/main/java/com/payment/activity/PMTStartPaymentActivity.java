/*
 * Runs a subscription purchase screen. It first makes sure a name, email and phone number are
 * stored, then reads the chosen plan from the launching intent. It then chains network calls that
 * fetch a token, create a payment, create an order and save the payment, and finally hands the
 * order ID to the payment callback taken from ConfigManager. Each step's callback starts the next
 * one, and updateText shows the current step in the title. When the payment callback reports
 * completion, a payment-status request is sent and the answer is shown in a full-screen status
 * dialog, which re-queries after a stored delay for a pending result and offers to restart the
 * chain for a failure. Later steps read fields that earlier steps set (the created payment, the
 * order, the last payment ID), so the steps must run in this order.
 */
package com.payment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.payment.model.PMTIMCreateOrderModel;
import com.payment.model.PMTPaymentStatusDialogMetaData;
import com.payment.model.PMTPaymentStatusModel;
import com.payment.model.PMTSavePaymentModel;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.model.PMTTokenModel;
import com.payment.util.PMTIMCreatePaymentModel;
import com.payment.util.PMTInstamojoPaymentCallback;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements PMTInstamojoPaymentCallback so it can be handed to the external callback's onPMTInit
 * and take init-failure, completion and cancel events.
 */
public class PMTStartPaymentActivity extends AppCompatActivity implements PMTInstamojoPaymentCallback {
    public static final String TAG = "PaymentProcess";
    private ProgressBar progressBar;
    /**
     * Source and medium become "default" when the intent gives none, and both are sent with the
     * save-payment request.
     */
    String medium;
    String source;
    /**
     * Plan read from the intent extra "data"; it goes to the create-payment and save-payment calls
     * and supplies the title and total price in the status dialog.
     */
    PMTSubscribePlanModel model;
    /**
     * Set when create-payment succeeds; confirmPaymentAPI refuses to run while it is null and uses
     * its ID when no payment ID is known.
     */
    private PMTIMCreatePaymentModel pmtimCreatePaymentModel;
    /**
     * Set by the create-order step; its order ID is what gets passed to openPaymentSDKPMT.
     */
    private PMTIMCreateOrderModel pmtimCreateOrderModel;
    String transactionID;
    /**
     * Filled from the completion callback; when non-empty, the status query asks by payment_id
     * rather than by the payment request ID.
     */
    String paymentID;
    String paymentStatus;
    String ERROR_PLEASE_TRY_LATER = "Error from the server, please try later.";
    private TextView tvTitle;
    /**
     * Same object as this, set in onCreate; used as the Context inside callbacks and lambdas.
     */
    private Activity activity;
    /**
     * Holds whichever dialog is current, the credentials form or the status screen.
     */
    private Dialog dialog;
    /**
     * Taken from ConfigManager in initData and null until its checks pass, so openPaymentSDKPMT
     * and onPMTInit do nothing before then.
     */
    PMTInstamojoPaymentCallback paymentCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmt_start_payment);
        activity = this;
        tvTitle = findViewById(R.id.pmt_tv_title);
        progressBar = findViewById(R.id.pmt_pb_start_payment);
        // Either opens the credentials form or starts the purchase chain.
        validateCred();
    }

    /**
     * Asks the host_pmt_subscribe server for the payment status; the reply goes to a
     * StartPaymentNetworkCallback built on this activity.
     */
    private void confirmPaymentAPI() {
        // Without a created payment there is nothing to ask about, so the screen closes with the
        // generic error.
        if (pmtimCreatePaymentModel == null) {
            BaseUtil.showToast(this, ERROR_PLEASE_TRY_LATER);
            activity.finish();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_uuid", LoginSdk.getUserFirebaseId(this));

        // If the completion callback gave no payment ID, the query falls back to the created
        // payment's request ID.
        if (!TextUtils.isEmpty(paymentID)) {
            params.put("payment_id", paymentID);
        } else {
            params.put("payment_req_id", pmtimCreatePaymentModel.getId());
        }
        ConfigManager.getInstance().getData(0, "host_pmt_subscribe", "get-payment-status", params, new StartPaymentNetworkCallback(this));

    }

    /**
     * Static entry point so a callback that holds only the activity can deliver the status reply
     * to the private handler.
     */
    static void onPaymentStatusResponse(PMTStartPaymentActivity activity, boolean isSuccess, String response) {
        activity.handlePaymentStatusResponse(isSuccess, response);
    }

    /**
     * Shared exit for failed or unusable replies: generic error toast, then leave the screen.
     */
    private void handleNoData() {
        BaseUtil.showToast(this, ERROR_PLEASE_TRY_LATER);
        onBackPressed();
    }

    private void handlePaymentStatusResponse(boolean status, String response) {
        Log.e("PMT", response);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // A failed call and an empty body are handled the same way.
        if (!status || TextUtils.isEmpty(response)) {
            handleNoData();
            return;
        }
        // A body that Gson turns into null, such as the JSON literal null, also ends in
        // handleNoData.
        PMTPaymentStatusModel statusModel = ConfigManager.getGson().fromJson(response, new TypeToken<PMTPaymentStatusModel>() {
        }.getType());
        if (statusModel != null) {
            // A raw transaction status of 3 marks the user as subscribed and starts a background
            // refresh of plan data before the dialog is shown.
            if (statusModel.getTransactionStatus() == 3) {
                PMTPreferences.setUserSubscribe(activity, true);
                PMTNetworkApi.getInstance().fetchDataForSubscriptionPlan(activity, new SubscribePlanCallback());
            }
            // The raw status is mapped through PMTUtil.getTransactionStatus first; the dialog
            // expects 3, 2 or 4 for success, pending or failed.
            handleData(PMTUtil.getTransactionStatus(statusModel.getTransactionStatus()), statusModel);
        } else {
            handleNoData();
        }
    }


    /**
     * The refreshed plan data is not used here
     */
    static void acceptPlanData(PMTSubscribePlanDataModel data) {
    }

    /**
     * Only status 2 schedules another status check. Exceptions from the dialog, such as an end
     * date that does not parse, are printed and swallowed, so in that case no dialog appears and
     * no re-check is scheduled.
     */
    public void handleData(int status, PMTPaymentStatusModel model) {
        try {
            handlePaymentStatusDialog(status, model);
            if (status == 2)
                registerPendingPayment(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-queries after a delay stored in preferences, in seconds; a value of 0 or less turns the
     * retry off. For example, a stored 10 posts the check after 10 * 1000 = 10000 ms. Each pending
     * reply schedules one more check, so checks repeat while the status stays pending.
     */
    private void registerPendingPayment(PMTPaymentStatusModel model) {
        int retryTime = PMTPreferences.getPMTPendingRetryTime(activity);
        Log.e("PaymentProcess", "registerPendingPayment : " + retryTime);
        if (retryTime > 0) {
            // Check the pending payment again after the configured delay (in seconds)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("PaymentProcess", "registerPendingPayment : called");
                    // The screen may have closed during the wait; this check drops the query and
                    // so ends the retry loop.
                    if (activity != null && !activity.isDestroyed()) {
                        Log.e("PaymentProcess", "registerPendingPayment : call API");
                        confirmPaymentAPI();
                    }
                }
            }, retryTime * 1000);
        }

    }

    /**
     * Starts the chain at the token request; the failure dialog's Retry button also calls this, so
     * every step runs again from a new token.
     */
    private void startPaymentProcess() {
        progressBar.setVisibility(View.VISIBLE);
        updateText("Generate Token");
        PMTNetworkApi api = PMTNetworkApi.getInstance();
        // The same PMTNetworkApi instance is handed on so later steps reuse it.
        api.callTokenAPI(this, new TokenCallback(this, api));
    }


    /**
     * Callback of the create-payment step; its static helpers carry the order and save steps that
     * follow, reaching the activity through host.
     */
    class CreatePaymentCallback implements PMTNetworkCallback<PMTIMCreatePaymentModel> {

        final PMTNetworkApi api;
        /**
         * Explicit reference to the enclosing activity, because the static helpers receive only
         * the callback and must read and set activity fields through it.
         */
        final PMTStartPaymentActivity host = PMTStartPaymentActivity.this;

        CreatePaymentCallback(PMTNetworkApi pmtNetworkApi) {
            this.api = pmtNetworkApi;

        }

        @Override
        public void onSuccess(PMTIMCreatePaymentModel data) {
            // Stored before the order call because the save step and confirmPaymentAPI both read
            // it later.
            pmtimCreatePaymentModel = data;
            updateText("Create Order ID");
            api.callCreateOrderAPI(activity, pmtimCreatePaymentModel, new CreateOrderCallback(this, api));
        }

        /**
         * Saves the created order on the activity, then sends the save-payment request with the
         * created payment, plan, source and medium.
         */
        static void onCreateOrderSuccess(CreatePaymentCallback callback, PMTNetworkApi api, PMTIMCreateOrderModel orderModel) {
            PMTStartPaymentActivity host = callback.host;
            host.pmtimCreateOrderModel = orderModel;
            host.updateText("Update server");
            api.callSavePaymentAPI(host.pmtimCreatePaymentModel, host.activity, host.model, host.source, host.medium, new SavePaymentCallback(callback));
        }

        /**
         * Only a status of "Success", in any letter case, opens the payment SDK with the stored
         * order ID; any other status leaves the screen showing "Update server".
         */
        static void onSavePaymentSuccess(CreatePaymentCallback callback, PMTSavePaymentModel saveModel) {
            if (saveModel.getStatus().equalsIgnoreCase("Success")) {
                callback.host.openPaymentSDKPMT(callback.host.pmtimCreateOrderModel.getOrderId());
            }
        }

        /**
         * Runs the default error handling first, then looks for a phone-number error, marked by a
         * message that starts with "phone" and contains "@@".
         */
        @Override
        public void onError(Exception e) {
            PMTNetworkCallback.super.onError(e);
            if (e.getMessage().startsWith("phone") && e.getMessage().contains("@@")) {
                handlePhoneNumberError(e.getMessage());
            }
        }
    }

    private void handlePhoneNumberError(String message) {
        String[] msgs = message.split("@@");
        if (msgs.length < 2)
            return;
        PMTPreferences.setUserPhoneNumber(activity, "");
        // The form and toast are UI work, so both are posted to the UI thread.
        runOnUiThread(() -> {
            validateCred();
            BaseUtil.showToast(activity, msgs[1]);
        });

    }


    /**
     * Static forwarder from the token callback to the private handler below.
     */
    static void onTokenReceived(PMTStartPaymentActivity activity, PMTNetworkApi api, PMTTokenModel token) {
        activity.onTokenFetched(api, token);
    }

    /**
     * Continues with the create-payment call for the chosen plan, keeping the same api instance
     * for the later steps.
     */
    private void onTokenFetched(PMTNetworkApi api, PMTTokenModel token) {
        Log.e(TAG, "callTokenAPI success");
        updateText("Create Payment Id");
        api.callCreatePaymentAPI(this, this.model, new CreatePaymentCallback(api));
    }


    @Override
    public void onPMTInit(PMTInstamojoPaymentCallback paymentCallback) {
        PMTInstamojoPaymentCallback.super.onPMTInit(paymentCallback);
    }

    @Override
    public void onPMTInitiatePaymentFailure(String reason) {
        // A failure to start the payment shows the failed dialog (status 4) with no status data.
        Log.e(TAG, "Initiate payment failed");
        handleData(4, null);
    }

    /**
     * Stores the reported IDs and asks the server for the real status; the dialog is driven by the
     * server answer, not by transactionStatus here.
     */
    @Override
    public void onPMTInstamojoPaymentComplete(String orderID, String transactionID, String paymentId, String transactionStatus) {
        Log.e(TAG, "Payment complete");
        Log.e(TAG, "Payment complete. Order ID: " + orderID + ", Transaction ID: " + transactionID + ", Payment ID:" + paymentId +
                ", Status: " + transactionStatus);
        this.transactionID = transactionID;
        this.paymentID = paymentId;
        this.paymentStatus = transactionStatus;
        confirmPaymentAPI();
    }

    @Override
    public void onPMTPaymentCancelled() {
        // Cancelling closes the screen after a toast, with no status check.
        Log.e(TAG, "Payment cancelled");
        BaseUtil.showToast(PMTStartPaymentActivity.this, "You cancelled the Payment.");
        onBackPressed();
    }


    /**
     * Logs the step and shows it in the title; the text change is posted to the UI thread so
     * network callbacks can call this.
     */
    private void updateText(String process) {
        Log.e(TAG, process);
        runOnUiThread(() -> {
            if (tvTitle != null) {
                tvTitle.setText(process);
            }
        });
    }

    /**
     * Passes the order ID to the payment callback from ConfigManager; nothing happens if initData
     * has not set it.
     */
    @Override
    public void openPaymentSDKPMT(String orderID) {
        Log.e(TAG, "openPaymentSDK");
        if (paymentCallback != null)
            paymentCallback.openPaymentSDKPMT(orderID);

    }


    /**
     * Name, email and phone must all be stored before the purchase starts; if any is empty the
     * form opens, and its submit button calls this again.
     */
    private void validateCred() {
        if (TextUtils.isEmpty(PMTPreferences.getUserName(activity)) || TextUtils.isEmpty(PMTPreferences.getEmailId(activity)) || TextUtils.isEmpty(PMTPreferences.getUserPhoneNumber(activity))) {
            handleUserCredPopupDialog();
        } else
            init();
    }

    /**
     * Loads the plan and starts the chain, then hands this activity to the payment callback's
     * onPMTInit.
     */
    private void init() {
        initData();
        if (paymentCallback != null)
            paymentCallback.onPMTInit(this);
    }

    /**
     * Any exception while reading extras or starting the chain shows an error toast and closes the
     * screen.
     */
    private void initData() {
        try {
            if (getIntent().getSerializableExtra("data") == null) {
                PMTUtil.showErrorToast(this);
                finish();
            }
            model = (PMTSubscribePlanModel) getIntent().getSerializableExtra("data");
            source = getIntent().getStringExtra("source");
            medium = getIntent().getStringExtra("medium");
            // An empty or missing source or medium becomes "default".
            if (TextUtils.isEmpty(source)) {
                source = "default";
            }

            if (TextUtils.isEmpty(medium)) {
                medium = "default";
            }
            if (model == null) {
                PMTUtil.showErrorToast(this);
                finish();
                return;
            }
            // Without a payment callback the order ID could not be handed on, so the chain is not
            // started.
            if (ConfigManager.getInstance() == null || ConfigManager.getInstance().getPmtInstamojoPaymentCallback() == null) {
                BaseUtil.showToast(activity, "Error in initializing. Please restart app.");
                finish();
                return;
            }
            paymentCallback = ConfigManager.getConfigManager().getPmtInstamojoPaymentCallback();
            startPaymentProcess();
        } catch (Exception e) {
            e.printStackTrace();
            PMTUtil.showErrorToast(this);
            finish();
        }
    }

    /**
     * Builds the full-screen status screen for status 3 (success), 2 (pending) or 4 (failed). It
     * starts from the success colours and texts and overrides them for pending or failed, so any
     * other status value keeps the success look.
     */
    public void handlePaymentStatusDialog(int status, PMTPaymentStatusModel data) throws Exception {
        try {
            // A dialog that is still showing, such as an earlier status screen, is dismissed
            // before the field is replaced.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
        dialog.setContentView(R.layout.layout_pmt_dlg_payment_status);

        int textColor = PMTUtil.getColorFromResource(activity, R.color.pmt_status_success);
        int progressColor = PMTUtil.getColorFromResource(activity, R.color.pmt_status_pending);
        int bgColor = PMTUtil.getColorFromResource(activity, R.color.pmt_status_success);

        // Titles and messages for each state come from metadata stored in preferences.
        PMTPaymentStatusDialogMetaData metaData = PMTPreferences.getPMTPaymentStatusDialogMetaData(activity);
        String title = metaData.getSuccess().getTitle();
        String msg = metaData.getSuccess().getMsg();


        dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
        dialog.setContentView(R.layout.layout_pmt_dlg_payment_status);

        View paymentStatusLayout = dialog.findViewById(R.id.ll_pmt_dialog_payment_status);


        TextView cancel = paymentStatusLayout.findViewById(R.id.tv_pmt_dialog_payment_cancel);
        TextView action = paymentStatusLayout.findViewById(R.id.tv_pmt_dialog_payment_action);
        int mSuccess = 3;
        int mPending = 2;
        int mFailed = 4;

        TextView amount = paymentStatusLayout.findViewById(R.id.pmt_tv_status_amount);
        TextView txnID = paymentStatusLayout.findViewById(R.id.pmt_tv_status_transaction_id);
        TextView your_plan = paymentStatusLayout.findViewById(R.id.pmt_tv_status_plan);
        TextView expire_on = paymentStatusLayout.findViewById(R.id.pmt_tv_status_expire);
        TextView created_on = paymentStatusLayout.findViewById(R.id.pmt_tv_status_date);
        // The date shown is the moment the dialog is built, not a time from the server.
        created_on.setText("Date : " + PMTUtil.formatCreationTime(new Date()));
        // Plan title and price come from the intent's plan, whatever the status.
        your_plan.setText("Your plan : " + model.getTitle());
        amount.setText("₹" + model.getPriceTotal());

        // Only success with data shows the expiry and transaction ID. The end date must be
        // year-month-day with hyphens, or parse throws and handleData swallows the exception.
        if (status == mSuccess) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getEndDate())) {
                    data.setEndDateInstance(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(data.getEndDate()));
                    data.setEndTimeFormatted(PMTUtil.formatCreationTime(data.getEndDateInstance()));
                    expire_on.setText("Expire on : " + data.getEndTimeFormatted());
                }
                txnID.setText("Transaction ID : " + data.getPaymentId());
            }
        }
        ImageView icon = paymentStatusLayout.findViewById(R.id.iv_pmt_status_header);
        TextView tv_status = paymentStatusLayout.findViewById(R.id.tv_pmt_status_header);
        TextView tv_msg = paymentStatusLayout.findViewById(R.id.tv_pmt_status_msg);

        // Pending also shows a progress bar while the timed re-check runs.
        if (status == mPending) {
            progressColor = Color.WHITE;
            textColor = Color.parseColor(BaseUtil.getColorValue(activity, R.color.pmt_status_pending));
            title = metaData.getPending().getTitle();
            msg = metaData.getPending().getMsg();
            cancel.setVisibility(View.VISIBLE);
            bgColor = PMTUtil.getColorFromResource(activity, R.color.pmt_bg_blue);
            paymentStatusLayout.findViewById(R.id.pmt_pb_payment_status).setVisibility(View.VISIBLE);
        } else if (status == mFailed) {
            textColor = Color.parseColor(BaseUtil.getColorValue(activity, R.color.pmt_status_fail));
            title = metaData.getFail().getTitle();
            msg = metaData.getFail().getMsg();
            cancel.setVisibility(View.VISIBLE);
            action.setText("Retry");
            bgColor = PMTUtil.getColorFromResource(activity, R.color.pmt_bg_blue);
        }

        icon.setColorFilter(progressColor);
        icon.getBackground().setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        tv_status.setTextColor(textColor);
        tv_status.setText(title);
        tv_msg.setText(msg);
        action.setBackgroundColor(bgColor);
        // Cancel always closes both the dialog and the screen.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        // Success and pending just close the screen; a re-check that is still scheduled skips its
        // query once the activity is destroyed.
        action.setOnClickListener(v -> {
            dialog.dismiss();
            if (status == mFailed) {
                startPaymentProcess();
            } else
                activity.finish();
        });
        dialog.show();
    }


    /**
     * Shows the form for name, email and phone; values already stored are filled in and locked, so
     * only the missing ones can be typed.
     */
    public void handleUserCredPopupDialog() {
        try {
            dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
            dialog.setContentView(R.layout.layout_pmt_dlg_user_cred);

            View paymentStatusLayout = dialog.findViewById(R.id.ll_pmt_dialog_user_cred);
            String name = PMTPreferences.getUserName(activity);
            String email = PMTPreferences.getEmailId(activity);
            String phone = PMTPreferences.getUserPhoneNumber(activity);
            EditText et_name = paymentStatusLayout.findViewById(R.id.pmt_dlg_et_name);
            if (!TextUtils.isEmpty(name)) {
                et_name.setText(name);
                et_name.setEnabled(false);
                et_name.setKeyListener(null);
            }
            EditText et_email = paymentStatusLayout.findViewById(R.id.pmt_dlg_et_email);
            if (!TextUtils.isEmpty(email)) {
                et_email.setText(email);
                et_email.setEnabled(false);
                et_email.setKeyListener(null);
            }
            EditText et_number = paymentStatusLayout.findViewById(R.id.pmt_dlg_et_number);
            if (!TextUtils.isEmpty(phone)) {
                et_number.setText(phone);
                et_number.setEnabled(false);
                et_number.setKeyListener(null);
            }


            View cancel = paymentStatusLayout.findViewById(R.id.tv_pmt_dialog_payment_cancel);
            View action = paymentStatusLayout.findViewById(R.id.tv_pmt_dialog_payment_action);

            // Cancel leaves the payment screen altogether.
            cancel.setOnClickListener(v -> {
                        try {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            if (activity != null)
                                activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            );
            // Each empty field uses its own hint as the toast text, and an invalid phone reuses
            // the phone hint with "your" replaced by "valid", so a hint such as "Enter your
            // number" becomes "Enter valid number".
            action.setOnClickListener(v -> {
                        try {
                            if (TextUtils.isEmpty(et_name.getText())) {
                                BaseUtil.showToast(activity, et_name.getHint().toString());
                                return;
                            }

                            if (TextUtils.isEmpty(et_email.getText())) {
                                BaseUtil.showToast(activity, et_email.getHint().toString());
                                return;
                            }

                            if (TextUtils.isEmpty(et_number.getText())) {
                                BaseUtil.showToast(activity, et_number.getHint().toString());
                                return;
                            }
                            if (!PMTUtil.isPhoneValid(et_number.getText().toString())) {
                                BaseUtil.showToast(activity, et_number.getHint().toString().replace("your", "valid"));
                                return;
                            }
                            // Saved values are trimmed; validateCred then reads them back and,
                            // with all three present, starts the purchase.
                            PMTPreferences.setUserName(activity, et_name.getText().toString().trim());
                            PMTPreferences.setEmailId(activity, et_email.getText().toString().trim());
                            PMTPreferences.setUserPhoneNumber(activity, et_number.getText().toString().trim());
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            validateCred();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            );

            // Back press cannot dismiss the form; the only ways out are submit and cancel.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
