/*
 * Robolectric tests for the payment flow: the premium plan list, the start-payment activity and
 * its status dialogs, the credentials dialog, the subscription history and the status-code
 * mapping. All tests share one test server. Each test gets a fresh user id and sets, through a
 * test endpoint, the payment status the server will report. PaymentGateway.completeNextPayment
 * scripts the next gateway result. When nothing is scripted, the gateway answers unpaid, and the
 * activity finishes with a cancel toast. Dialogs appear one after another, so tests wait for the
 * latest one that shows a given view.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.payment.activity.PMTGetPremiumActivity;
import com.payment.activity.PMTMySubscriptionActivity;
import com.payment.activity.PMTStartPaymentActivity;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;

import java.util.HashMap;
import java.util.Map;

import letest.ncertbooks.TestServer;
import letest.ncertbooks.tasks.PaymentCallbackFactory;
import paymentgateway.PaymentGateway;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Its amount of 499 appears as "₹499" in the status dialog and the history rows.
     */
    private static final PMTSubscribePlanModel PLAN = new PMTSubscribePlanModel(2, "6 Months", 83, 499, "Popular", 1);
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginSdk.getInstance(app, ConfigManager.getInstance());
        // A new uid for each test keeps each test's payment history apart, which the exact two-row
        // history check relies on.
        LoginSharedPrefUtil.setString("userUid", "uid-" + System.nanoTime());
        ConfigManager.getInstance().setPMTInstamojoPaymentCallback(PaymentCallbackFactory.getCallback());
        // Status 2 maps to pending, so any test that does not override it sees "Payment Pending".
        setServerPaymentStatus(2);
    }

    /**
     * Blocks until the server acknowledges the change, so the next payment in the test sees the
     * new status.
     */
    static void setServerPaymentStatus(int status) throws Exception {
        boolean[] done = new boolean[1];
        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));
        ConfigManager.getInstance().getData(0, "host_pmt_subscribe", "test-set-payment-status", params, (ok, body) -> done[0] = ok);
        TestServer.await(() -> done[0]);
    }

    /**
     * With these stored, startPayment skips the credentials dialog and goes straight to the
     * gateway.
     */
    private void saveCredentials(String phone) {
        PMTPreferences.setUserName(app, "Meera");
        PMTPreferences.setEmailId(app, "meera@example.com");
        PMTPreferences.setUserPhoneNumber(app, phone);
    }

    private PMTStartPaymentActivity startPayment() {
        Intent intent = new Intent(app, PMTStartPaymentActivity.class).putExtra("data", PLAN).putExtra("source", "test");
        return Robolectric.buildActivity(PMTStartPaymentActivity.class, intent).setup().get();
    }

    /**
     * The latest dialog must be showing and must contain the given view, because the credentials
     * and status dialogs replace one another.
     */
    private static Dialog awaitDialog(int id) throws Exception {
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void premiumListSelectsOnePlanAndGoesOnToPaymentWithIt() throws Exception {
        Activity activity = Robolectric.buildActivity(PMTGetPremiumActivity.class,
                new Intent(app, PMTGetPremiumActivity.class).putExtra("source", "home_page_drawer")).setup().get();
        RecyclerView plans = activity.findViewById(R.id.pmt_rv_premium_plans);
        // The adapter is set only once the plans have loaded from the server.
        TestServer.await(() -> plans.getAdapter() != null);
        plans.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 480, 2000);
        assertEquals(3, plans.getAdapter().getItemCount());
        // The first plan has no tag, so its tag card is hidden.
        assertEquals(View.GONE, plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pmt_cv_price_item_tag).getVisibility());
        assertEquals("Popular", ((TextView) plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pmt_price_item_tag)).getText().toString());
        // -1 is 0xFFFFFFFF, opaque white; a white title marks the selected card, and position 1
        // starts out selected.
        assertEquals(-1, ((TextView) plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pmt_title_month)).getCurrentTextColor());
        // Without an item animator, a change rebinds the existing holders instead of creating
        // animation copies, so the lookups below find the bound views.
        plans.setItemAnimator(null);
        plans.findViewHolderForAdapterPosition(2).itemView.performClick();
        // a card tapped while it has no adapter position changes nothing
        plans.getAdapter().onCreateViewHolder(plans, 0).itemView.performClick();
        // Lets the posted rebinding run before the colors are read.
        ShadowLooper.idleMainLooper();
        assertEquals(-1, ((TextView) plans.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_pmt_title_month)).getCurrentTextColor());
        assertTrue(-1 != ((TextView) plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pmt_title_month)).getCurrentTextColor());
        // Continue passes on the selected plan (position 2, "12 Months") together with the
        // original source.
        activity.findViewById(R.id.pmt_tv_premium_continue).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PMTStartPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("12 Months", ((PMTSubscribePlanModel) payment.getSerializableExtra("data")).getTitle());
        assertEquals("home_page_drawer", payment.getStringExtra("source"));
    }

    @Test
    public void paidPaymentShowsSuccessAndSubscribesOnlyOnTheServersWord() throws Exception {
        saveCredentials("9876543210");
        // The server reports status 3 (success), and the gateway is scripted to complete with
        // MOJO-1.
        setServerPaymentStatus(3);
        PaymentGateway.completeNextPayment("MOJO-1");
        startPayment();
        Dialog dialog = awaitDialog(R.id.ll_pmt_dialog_payment_status);
        assertEquals("Payment Successful", text(dialog, R.id.tv_pmt_status_header));
        assertEquals("Transaction ID : MOJO-1", text(dialog, R.id.pmt_tv_status_transaction_id));
        assertEquals("₹499", text(dialog, R.id.pmt_tv_status_amount));
        assertTrue(text(dialog, R.id.pmt_tv_status_expire).startsWith("Expire on : "));
        // Subscription is recorded only because the server reported success, not because the
        // gateway alone completed.
        assertTrue(PMTPreferences.isUserSubscribe(app));
    }

    @Test
    public void theGatewayAnswersUnpaidByDefault() throws Exception {
        // No gateway result is scripted, so the gateway answers unpaid and the activity finishes.
        saveCredentials("9876543210");
        setServerPaymentStatus(3);
        PMTStartPaymentActivity activity = startPayment();
        TestServer.await(activity::isFinishing);
        assertEquals("You cancelled the Payment.", ShadowToast.getTextOfLatestToast());
        assertFalse(PMTPreferences.isUserSubscribe(app));
    }

    @Test
    public void pendingPaymentIsCheckedAgainAfterTheRetryTime() throws Exception {
        saveCredentials("9876543210");
        // Sets a retry delay of 5, matched below by idling the main looper for 5 seconds.
        PMTPreferences.setPMTPendingRetryTime(app, 5);
        PaymentGateway.completeNextPayment("MOJO-2");
        startPayment();
        Dialog pending = awaitDialog(R.id.ll_pmt_dialog_payment_status);
        assertEquals("Payment Pending", text(pending, R.id.tv_pmt_status_header));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_pmt_dialog_payment_cancel).getVisibility());
        assertFalse(PMTPreferences.isUserSubscribe(app));
        // The server switches to success before the retry fires, so the re-check turns the pending
        // payment into a paid one.
        setServerPaymentStatus(3);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // The retry replaces the pending dialog with a new one, so the test waits for the dialog
        // object to change.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != pending);
        assertEquals("Payment Successful", text(awaitDialog(R.id.ll_pmt_dialog_payment_status), R.id.tv_pmt_status_header));
        assertTrue(PMTPreferences.isUserSubscribe(app));
    }

    @Test
    public void failedPaymentRetriesTheWholeChain() throws Exception {
        saveCredentials("9876543210");
        // Status 4 maps to failed.
        setServerPaymentStatus(4);
        PaymentGateway.completeNextPayment("MOJO-3");
        PMTStartPaymentActivity activity = startPayment();
        Dialog failed = awaitDialog(R.id.ll_pmt_dialog_payment_status);
        assertEquals("Payment Failed", text(failed, R.id.tv_pmt_status_header));
        assertEquals("Retry", text(failed, R.id.tv_pmt_dialog_payment_action));
        // Retry dismisses the dialog and restarts the chain from token generation, as the title
        // shows.
        failed.findViewById(R.id.tv_pmt_dialog_payment_action).performClick();
        assertFalse(failed.isShowing());
        assertEquals("Generate Token", ((TextView) activity.findViewById(R.id.pmt_tv_title)).getText().toString());
        // this time the gateway answers unpaid
        TestServer.await(activity::isFinishing);
        assertEquals("You cancelled the Payment.", ShadowToast.getTextOfLatestToast());
        assertFalse(PMTPreferences.isUserSubscribe(app));
    }

    @Test
    public void credentialsDialogToastsEachMissingFieldAndAPhoneTheServerRefuses() throws Exception {
        // No credentials are stored, so the credentials dialog opens first.
        PMTStartPaymentActivity activity = startPayment();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View action = dialog.findViewById(R.id.tv_pmt_dialog_payment_action);
        // The checks run in order: name, email, phone present, then phone valid; each tap reports
        // only the first failure.
        action.performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.pmt_dlg_et_name)).setText("Meera");
        action.performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.pmt_dlg_et_email)).setText("meera@example.com");
        action.performClick();
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.pmt_dlg_et_number)).setText("98765");
        action.performClick();
        assertEquals("Please enter valid phone number", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.pmt_dlg_et_number)).setText("1234567890");
        action.performClick();
        assertFalse(dialog.isShowing());
        // the server refuses the number: the dialog comes back with the name and email kept
        TestServer.await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        // The refused number is cleared, while the name comes back filled in and locked.
        assertEquals("", PMTPreferences.getUserPhoneNumber(app));
        assertEquals("Meera", ((EditText) again.findViewById(R.id.pmt_dlg_et_name)).getText().toString());
        assertFalse(again.findViewById(R.id.pmt_dlg_et_name).isEnabled());
        // Cancelling the reopened dialog finishes the payment activity.
        again.findViewById(R.id.tv_pmt_dialog_payment_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNameOfSpacesBringsTheCredentialsDialogBack() {
        startPayment();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pmt_dlg_et_name)).setText("  ");
        ((EditText) dialog.findViewById(R.id.pmt_dlg_et_email)).setText("meera@example.com");
        ((EditText) dialog.findViewById(R.id.pmt_dlg_et_number)).setText("9876543210");
        dialog.findViewById(R.id.tv_pmt_dialog_payment_action).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertTrue(again != dialog && again.isShowing());
        assertTrue(again.findViewById(R.id.pmt_dlg_et_name).isEnabled());
        assertFalse(again.findViewById(R.id.pmt_dlg_et_email).isEnabled());
    }

    @Test
    public void mySubscriptionsListEachPaymentWithItsOwnStatus() throws Exception {
        // The first payment succeeds (MOJO-4); the second starts pending (MOJO-5) and is turned
        // into a failure before its retry.
        saveCredentials("9876543210");
        setServerPaymentStatus(3);
        PaymentGateway.completeNextPayment("MOJO-4");
        startPayment();
        Dialog paid = awaitDialog(R.id.ll_pmt_dialog_payment_status);
        setServerPaymentStatus(2);
        PMTPreferences.setPMTPendingRetryTime(app, 5);
        PaymentGateway.completeNextPayment("MOJO-5");
        startPayment();
        // The paid dialog must be replaced before the pending one can be awaited, since both use
        // the same status view.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != paid);
        Dialog pending = awaitDialog(R.id.ll_pmt_dialog_payment_status);
        assertEquals("Payment Pending", text(pending, R.id.tv_pmt_status_header));
        setServerPaymentStatus(4);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != pending);
        Activity activity = Robolectric.buildActivity(PMTMySubscriptionActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.pmt_rv_my_subscription);
        TestServer.await(() -> rows.getAdapter() != null);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        // Two rows, newest first: the failed MOJO-5 above the successful earlier payment.
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Failed", ((TextView) row.findViewById(R.id.pmt_tv_my_subscribe_transaction_status)).getText().toString());
        assertEquals("Transaction ID : MOJO-5", ((TextView) row.findViewById(R.id.pmt_tv_my_subscribe_transaction_id)).getText().toString());
        assertEquals("Amount : ₹499", ((TextView) row.findViewById(R.id.pmt_tv_my_subscribe_transaction_amount)).getText().toString());
        // Failed rows hide the expiry date; successful rows show it.
        assertEquals(View.GONE, row.findViewById(R.id.pmt_tv_my_subscribe_expire_date).getVisibility());
        View paidRow = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Success", ((TextView) paidRow.findViewById(R.id.pmt_tv_my_subscribe_transaction_status)).getText().toString());
        assertEquals(View.VISIBLE, paidRow.findViewById(R.id.pmt_tv_my_subscribe_expire_date).getVisibility());
        // Renew sends the user back to the premium plan list.
        row.findViewById(R.id.pmt_tv_my_subscribe_renew).performClick();
        assertEquals(PMTGetPremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverCodesMapToDialogCodesAndPhonesNeedTenDigits() {
        // Server codes 1 and 2 map to pending (2), 3 to success, and 4 and 5 to failed (4).
        assertEquals(3, PMTUtil.getTransactionStatus(3));
        assertEquals(2, PMTUtil.getTransactionStatus(1));
        assertEquals(2, PMTUtil.getTransactionStatus(2));
        assertEquals(4, PMTUtil.getTransactionStatus(4));
        assertEquals(4, PMTUtil.getTransactionStatus(5));
        // Only exactly ten digits pass; nine, eleven, a hyphen or null all fail.
        assertTrue(PMTUtil.isPhoneValid("9876543210"));
        assertFalse(PMTUtil.isPhoneValid("987654321"));
        assertFalse(PMTUtil.isPhoneValid("98765432100"));
        assertFalse(PMTUtil.isPhoneValid("98765-4321"));
        assertFalse(PMTUtil.isPhoneValid(null));
    }
}
