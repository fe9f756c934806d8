/*
 * Robolectric tests of the login SDK's flow against TestServer: signing in with a Firebase user,
 * the first-time profile form that opens afterwards, and how registration completion is recorded.
 * The server starts once per class. Before each test the signed-in user is cleared, a callback
 * logging "success" or "failure" into events is installed, and setup waits for login profile
 * metadata. The static helpers clickRow, pick and text are shared with ProfileFormTest.
 */
package com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.login.activity.LibLoginUserDataActivity;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.OnLoginCallback;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;
    /**
     * Compared as whole lists below, so both the order and the number of callbacks are checked.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that no Firebase user carries over between tests.
        FirebaseAuth.getInstance().setCurrentUser(null);
        // The SDK is a singleton across tests, so each test installs a callback that writes to its
        // own events list.
        LoginSdk.getInstance(app, ConfigManager.getInstance()).setLoginCallbackSingleton(new OnLoginCallback() {
            @Override
            public void onLoginSuccess() {
                events.add("success");
            }

            @Override
            public void onLoginFailure(Exception error) {
                events.add("failure");
            }
        });
        // Waits for the login profile metadata, which every test needs before its first login
        // call.
        TestServer.await(() -> LoginSharedPrefUtil.getLibLoginProfileMetadata(app) != null);
    }

    static void clickRow(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.login_dlg_rv_user_select);
        // The dialog's list is measured and laid out, here 480 by 1600 pixels, because
        // findViewHolderForAdapterPosition gives null for rows that have not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Dialog pick(LibLoginUserDataActivity activity, int clickId) {
        activity.findViewById(clickId).performClick();
        // Returns the dialog that the click opened, the latest one Robolectric recorded.
        return ShadowDialog.getLatestDialog();
    }

    static String text(LibLoginUserDataActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginOpensTheFirstTimeFormAndItsSaveCompletesRegistration() throws Exception {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("uid-1", "Asha", "asha@example.com", null, null));
        LoginSdk.getInstance().openLogin(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LibLoginUserDataActivity.class.getName(), intent.getComponent().getClassName());
        // Code 1 marks the first-time form; the user's name is already taken from Firebase while
        // registration is still incomplete.
        assertEquals(1, intent.getIntExtra("status_code_profile_edit_user_data", 0));
        assertEquals("Asha", LoginSdk.getInstance().getUserName());
        assertFalse(LoginSdk.getInstance().isRegComplete());

        LibLoginUserDataActivity activity = Robolectric.buildActivity(LibLoginUserDataActivity.class, intent).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.lib_login_nsv_content).getVisibility() == View.VISIBLE);
        // Save is hidden until something is picked; class row 0 is Class 12, and picking it
        // reveals Save.
        assertEquals(View.GONE, activity.findViewById(R.id.login_ll_save).getVisibility());
        clickRow(pick(activity, R.id.login_v_select_class), 0);
        assertEquals("Class 12", text(activity, R.id.login_et_select_class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_ll_save).getVisibility());
        ((CheckBox) activity.findViewById(R.id.lib_login_cb_accept)).setChecked(true);
        // The terms box is ticked first, since saving without it only shows a toast, as
        // ProfileFormTest checks.
        activity.findViewById(R.id.lib_login_tv_profile_save).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("Success in syncing Data.", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginSdk.getInstance().isRegComplete());
        assertNotNull(LoginSdk.getInstance().getUserId());
        // Exactly one success callback arrives, and only after the save has completed
        // registration.
        assertEquals(List.of("success"), events);
    }

    @Test
    public void closingTheFirstTimeFormSendsTheClassButLeavesRegistrationIncomplete() throws Exception {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("uid-3", "Asha", null, null, null));
        LoginSdk.getInstance().openLogin(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LibLoginUserDataActivity activity = Robolectric.buildActivity(LibLoginUserDataActivity.class, intent).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.lib_login_nsv_content).getVisibility() == View.VISIBLE);
        clickRow(pick(activity, R.id.login_v_select_class), 0);
        activity.findViewById(R.id.lib_login_iv_close).performClick();
        // Closing with the cross instead of saving still sends the data, shown by the user id
        // arriving, yet registration stays incomplete and no callback fires.
        TestServer.await(() -> LoginSdk.getInstance().getUserId() != null);
        assertTrue(activity.isFinishing());
        assertFalse(LoginSdk.getInstance().isRegComplete());
        assertEquals(List.of(), events);
    }

    @Test
    public void loginWithoutASignedInUserFailsAndARegisteredUserSucceedsAtOnce() {
        // With no signed-in user, nothing is started and a failure is reported.
        LoginSdk.getInstance().openLogin(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("failure"), events);

        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("uid-2", "Ravi", null, "9876543210", null));
        LoginSdk.getInstance().setRegComplete(true);
        // With registration marked complete, openLoginPage with true reports success at once
        // without starting any screen.
        LoginSdk.getInstance().openLoginPage(app, true);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("failure", "success"), events);
        assertEquals("Ravi", LoginSdk.getInstance().getUserName());
        // a later login call keeps the stored profile
        LoginSharedPrefUtil.setString("userName", "Ravi Kumar");
        LoginSdk.getInstance().openLoginPage(app, true);
        assertEquals("Ravi Kumar", LoginSdk.getInstance().getUserName());
        // Ravi was given a phone number and no email, and the SDK records the login as
        // mobile-verified with provider mobile_otp.
        assertTrue(LoginSdk.getInstance().isMobileVerify());
        assertEquals("mobile_otp", LoginSharedPrefUtil.getString("login_provider"));
    }
}
