/*
 * Robolectric tests for the login library's profile screen, its completion panel, the phone-verify
 * bottom sheet, the home-page status card and the phone-number hint. The test server starts once
 * for the class. Each test starts from the same state: the SDK is initialised, the test waits
 * until the profile metadata is in preferences, and then name, email and class are seeded. Tests
 * then read bound view text and started intents. Steps that go over the network are waited on with
 * TestServer.await rather than run synchronously.
 */
package com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.login.activity.LibLoginUserDataActivity;
import com.login.model.LoginUserDataSelectModel;
import com.login.util.LibLoginUIUtil;
import com.login.util.LibLoginUtil;
import com.login.util.LoginAuthUtil;
import com.login.util.LoginSharedPrefUtil;
import com.otpview.OTPTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import letest.ncertbooks.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; setUp's metadata wait and the OTP lookups all depend
        // on it answering.
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginSdk.getInstance(app, ConfigManager.getInstance());
        // Screens are opened only after the metadata has reached preferences, so they never bind
        // against a half-initialised SDK.
        TestServer.await(() -> LoginSharedPrefUtil.getLibLoginProfileMetadata(app) != null);
        LoginSharedPrefUtil.setString("userName", "Meera");
        LoginSharedPrefUtil.setString("userEmail", "meera@example.com");
        // With only name, email and class stored, completion is 50% (name 20 + email 10 + class
        // 20, by the weights noted in the first test).
        LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", new LoginUserDataSelectModel(10, "Class 10", 3, 1));
    }

    /**
     * Opens the profile in view mode; setup() drives create, start and resume, so every view is
     * bound before the test reads it.
     */
    private LibLoginUserDataActivity openProfile() {
        Intent intent = new Intent(app, LibLoginUserDataActivity.class).putExtra("isOpenEditProfile", false);
        return Robolectric.buildActivity(LibLoginUserDataActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and a NullPointerException if the
     * view is absent.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserItsCompletionAndOpensTheEditForm() {
        // Stored before opening, so the number counts toward completion and fills the number
        // field.
        LoginSharedPrefUtil.setString("userPhoneVerified", "9876543210");
        LibLoginUserDataActivity activity = openProfile();
        assertEquals("Meera", text(activity, R.id.lib_login_tv_title_select));
        assertEquals("Class 10", text(activity, R.id.lib_login_tv_profile_class));
        // An unset city is shown as a placeholder with two leading spaces, not left empty.
        assertEquals("  --", text(activity, R.id.lib_login_tv_profile_city));
        assertEquals("meera@example.com", text(activity, R.id.lib_login_tv_email));
        assertEquals("9876543210", text(activity, R.id.lib_login_tv_number));
        // name 20 + email 10 + phone 10 + class 20
        assertEquals("60%", text(activity, R.id.lib_login_tv_profile_complete_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lib_login_cv_profile_verify_number).getVisibility());
        // The edit tap launches a new activity in edit mode with status code 2, rather than
        // switching this screen into edit mode.
        activity.findViewById(R.id.lib_login_ll_profile_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("status_code_profile_edit_user_data", 0));
        assertTrue(edit.getBooleanExtra("isOpenEditProfile", false));
    }

    @Test
    public void completionStatusListsEveryFieldAsAddedOrAdd() {
        // No phone is stored here, so the expected completion is 50% rather than the 60% of the
        // previous test.
        LibLoginUserDataActivity activity = openProfile();
        View status = activity.findViewById(R.id.lib_login_fcv_profile_complete_status);
        // The panel prints the percentage as a double ("50.0%"), unlike the integer "60%" on the
        // profile header.
        assertEquals("Profile Completed: 50.0%", ((TextView) status.findViewById(R.id.lib_login_tv_profile_complete_status)).getText().toString());
        RecyclerView rows = status.findViewById(R.id.lib_login_rv_profile_complete_status);
        // A RecyclerView under Robolectric binds no rows until it is measured and laid out; the
        // fixed 480x2000 size makes room for all eight rows, so the holder lookups below are not
        // null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        assertEquals(8, rows.getAdapter().getItemCount());
        View name = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Name", ((TextView) name.findViewById(R.id.lib_login_tv_title)).getText().toString());
        assertEquals("Added", ((TextView) name.findViewById(R.id.lib_login_tv_status)).getText().toString());
        // Position 6 is the city row; city is unset, so its status reads "Add".
        View city = rows.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("Add", ((TextView) city.findViewById(R.id.lib_login_tv_status)).getText().toString());
        // The utility's progress value agrees with the 50.0 the panel shows.
        assertEquals(50.0, LibLoginUtil.Companion.getProfileProgress(app), 0.001);
    }

    @Test
    public void verifySheetSendsTheCodeAndVerifiesIt() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is set before create because AppCompat views inflate only under an AppCompat
        // theme.
        activity.setTheme(R.style.AppTheme);
        controller.create();
        LibLoginUIUtil ui = new LibLoginUIUtil(activity);
        // Registered after create and before start, so the helper is hooked up before the activity
        // reaches STARTED.
        ui.registerReciever();
        controller.start().resume().visible();
        List<Boolean> results = new ArrayList<>();
        // With no phone stored, the call only toasts; no sheet is shown and the callback is not
        // invoked.
        ui.handleBottomSheetVerifyOtp(results::add);
        assertEquals("Please update Phone Number", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        LoginSharedPrefUtil.setString("userPhoneVerified", "9876543210");
        ui.handleBottomSheetVerifyOtp(results::add);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The main content is shown only after the sheet finishes loading, so the test waits on
        // that instead of on fixed timing.
        TestServer.await(() -> sheet.findViewById(R.id.lib_login_ll_main_content).getVisibility() == View.VISIBLE);
        OTPTextView otp = sheet.findViewById(R.id.otp_view);
        // Found as the third child of the content layout, so reordering that layout breaks this
        // lookup.
        progressbutton.ProgressButton button = (progressbutton.ProgressButton) ((android.view.ViewGroup) sheet.findViewById(R.id.lib_login_ll_main_content)).getChildAt(2);
        assertEquals("Verify the code", button.getText().toString());
        // an empty code is refused like a short one
        button.performClick();
        assertNotNull(otp.getError());
        assertTrue(button.isEnabled());
        // Cleared so that the next assertion sees only the error set by the two-digit code.
        otp.setError(null);
        otp.setOTP("12");
        button.performClick();
        assertNotNull(otp.getError());
        assertTrue(button.isEnabled());

        // the SMS consent result fills in the code
        Intent consent = new Intent("consent");
        // Shaped like the broadcast Play services sends when it retrieves an SMS: a SUCCESS status
        // plus the consent intent to launch.
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        // Granted first so that the permission-protected broadcast reaches the sheet's receiver.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
        app.sendBroadcast(retrieved, SmsRetriever.SEND_PERMISSION);
        TestServer.await(() -> true);
        // Asks the test server for the code it last issued to this number, so the SMS text carries
        // a code the server will accept.
        String code = fetchCode();
        // Answers the consent intent the receiver launched; the sheet pulls the code out of the
        // message text and puts it into the OTP view.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is " + code + ". Do not share it"));
        assertEquals(code, otp.getOtp());
        button.performClick();
        // Verification goes to the server, so the test waits for the callback before checking that
        // the result was reported exactly once as true.
        TestServer.await(() -> !results.isEmpty());
        assertEquals(List.of(true), results);
        assertTrue(LoginSdk.getInstance().isMobileVerify());
        assertTrue(!sheet.isShowing());

        // a later sheet's SMS receiver replaces the earlier one, and none outlives the activity
        ui.handleBottomSheetVerifyOtp(results::add);
        Dialog next = ShadowDialog.getLatestDialog();
        TestServer.await(() -> next.findViewById(R.id.lib_login_ll_main_content).getVisibility() == View.VISIBLE);
        assertEquals(1, smsReceivers());
        // Destroying the activity must unregister the remaining receiver, so the count drops to
        // zero.
        controller.pause().stop().destroy();
        assertEquals(0, smsReceivers());
    }

    /**
     * Counts the application's registered receivers whose filter includes SMS_RETRIEVED_ACTION.
     */
    private long smsReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction(SmsRetriever.SMS_RETRIEVED_ACTION)).count();
    }

    @Test
    public void aFailedSendClosesTheSheetAndReportsIt() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LoginSharedPrefUtil.setString("userPhoneVerified", "9876543210");
        List<Boolean> results = new ArrayList<>();
        // The current base URL is saved so the finally block can put it back.
        String baseUrl = System.getProperty("config.base_url");
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so requests to it are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("config.base_url", "http://127.0.0.1:" + closedPort + "/");
        try {
            new LibLoginUIUtil(activity).handleBottomSheetVerifyOtp(results::add);
            TestServer.await(() -> !results.isEmpty());
        } finally {
            // Restored even if the wait throws, so later tests still reach the test server.
            System.setProperty("config.base_url", baseUrl);
        }
        // A failed send reports false once and dismisses the sheet, so the caller is not left
        // waiting.
        assertEquals(List.of(false), results);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeCardShowsBelowFullCompletionAndOpensEditOrLogin() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A plain activity hosts the card layout, so the helper binds against that view tree
        // alone.
        activity.setContentView(R.layout.lib_login_card_profile_status_container);
        View card = activity.findViewById(R.id.lib_login_card_profile_status_container);
        new LibLoginUIUtil(activity).bindCardStickyHomePageStatus();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Profile Completed : 50%", text(activity, R.id.lib_login_card_tv_profile_complete_status));
        card.performClick();
        // Until registration is marked complete, tapping the card toasts a login failure instead
        // of opening the edit form.
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        LoginSdk.getInstance().setRegComplete(true);
        card.performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("status_code_profile_edit_user_data", 0));

        // Filling phone, birth date, board, state and city on top of the seeded fields fills every
        // field, so the rebind below hides the card.
        LoginSharedPrefUtil.setString("userPhoneVerified", "9876543210");
        LoginSharedPrefUtil.setString("user_date_of_birth", "2008-03-05");
        for (String key : new String[]{"board", "state", "city"}) {
            // The keys follow the same "lib_login_metadata_data_" prefix as the class key seeded
            // in setUp.
            LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_" + key, new LoginUserDataSelectModel(1, key, 1, 0));
        }
        new LibLoginUIUtil(activity).bindCardStickyHomePageStatus();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void phoneHintKeepsTheLastTenDigits() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.create();
        // The launcher is registered between create and start, before the activity is STARTED.
        LoginAuthUtil.get().register(activity);
        controller.start().resume();
        List<String> numbers = new ArrayList<>();
        // Robolectric has no Play services, so no hint appears here; the test fires the hint
        // result itself through the helper's launcher.
        LoginAuthUtil.get().openDropInUIPhoneNumber(activity, numbers::add);
        // no Play services here: launch the hint as Play services would have
        java.lang.reflect.Field field = LoginAuthUtil.class.getDeclaredField("phoneNumberActivityResultLauncher");
        field.setAccessible(true);
        Intent hint = new Intent("hint");
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; launching this
        // request starts the "hint" intent, which receiveResult then answers.
        PendingIntent pending = PendingIntent.getActivity(app, 0, hint, PendingIntent.FLAG_IMMUTABLE);
        ((androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest>) field.get(LoginAuthUtil.get()))
                .launch(new androidx.activity.result.IntentSenderRequest.Builder(pending).build());
        Intent data = new Intent().putExtra("phone_number_hint_result", "+441234567890");
        // The success Status is serialized under "status", next to the number, so the result looks
        // like a real Play services hint result.
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, data, "status");
        shadowOf(activity).receiveResult(hint, Activity.RESULT_OK, data);
        // "+441234567890" keeps only its last ten digits, "1234567890", so the country code is
        // dropped.
        assertEquals(List.of("1234567890"), numbers);
    }

    private static String fetchCode() throws Exception {
        // A one-element array lets the callback lambda store the body it receives.
        String[] code = new String[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "9876543210");
        // Queries the server's test endpoint for the last OTP sent to this phone; the response
        // body is the code itself.
        ConfigManager.getInstance().getData(0, "host_login_otp", "test-last-otp", params, (status, body) -> code[0] = body);
        TestServer.await(() -> code[0] != null);
        return code[0];
    }
}
