/*
 * Robolectric tests of the login SDK's profile form in edit mode and of its pick-list adapter,
 * against TestServer. Each form test starts from a registered user and opens
 * LibLoginUserDataActivity with code 2, waiting for its content to show. The tests walk the
 * dependent pick lists, where the class decides whether stream is shown and the state decides the
 * city list. They also check the validation toasts and the adapter's search filter, highlight and
 * selection mark.
 */
package com.login;

import static com.login.LoginTest.clickRow;
import static com.login.LoginTest.pick;
import static com.login.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.config.config.ConfigManager;
import com.login.activity.LibLoginUserDataActivity;
import com.login.adapter.LoginUserDataSelectAdapter;
import com.login.model.LoginUserDataSelectModel;
import com.login.util.LoginSharedPrefUtil;

import java.util.ArrayList;
import java.util.Arrays;

import letest.ncertbooks.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFormTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LoginSdk.getInstance(app, ConfigManager.getInstance());
        // Registration is marked complete before each test, matching a user who already has a
        // profile.
        LoginSdk.getInstance().setRegComplete(true);
    }

    private LibLoginUserDataActivity openEditForm() throws Exception {
        // Code 2 opens the edit form, unlike code 1, which the first-time login flow in LoginTest
        // uses.
        Intent intent = new Intent(app, LibLoginUserDataActivity.class).putExtra("status_code_profile_edit_user_data", 2);
        LibLoginUserDataActivity activity = Robolectric.buildActivity(LibLoginUserDataActivity.class, intent).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.lib_login_nsv_content).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void editFormPicksValuesAndSavesTheProfileToTheServer() throws Exception {
        // A verified phone number stored beforehand shows up prefilled in the second field.
        LoginSharedPrefUtil.setString("userPhoneVerified", "9876543210");
        LibLoginUserDataActivity activity = openEditForm();
        // The edit form shows the photo row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_ll_select_photo).getVisibility());
        assertEquals("9876543210", text(activity, R.id.login_et_second));
        ((TextView) activity.findViewById(R.id.login_et_name)).setText("Meera");
        // Board row 1 is ICSE; state row 0 is Delhi, and city row 0 of Delhi is New Delhi, whose
        // id is 101.
        clickRow(pick(activity, R.id.login_v_select_board), 1);
        clickRow(pick(activity, R.id.login_v_select_state), 0);
        clickRow(pick(activity, R.id.login_v_select_city), 0);
        ((ToggleButton) activity.findViewById(R.id.login_tb_female)).setChecked(true);
        assertEquals(2, LoginSharedPrefUtil.getIntDef("user_gender", 1));
        assertFalse(((ToggleButton) activity.findViewById(R.id.login_tb_male)).isChecked());
        ((CheckBox) activity.findViewById(R.id.lib_login_cb_accept)).setChecked(true);
        activity.findViewById(R.id.lib_login_tv_profile_save).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("Success in syncing Data.", ShadowToast.getTextOfLatestToast());
        // The form keeps showing the chosen values after the save.
        assertEquals("ICSE", text(activity, R.id.login_et_select_board));
        // lists come sorted by ranking: Delhi (1) before Maharashtra (2), whose city list is its own
        assertEquals("Delhi", text(activity, R.id.login_et_select_state));
        assertEquals("New Delhi", text(activity, R.id.login_et_select_city));
        // The raw saved user holds the city id, 101 for New Delhi.
        assertEquals(101, LoginSharedPrefUtil.getLoginUserRaw(app).getCityId());
        assertEquals("Meera", LoginSdk.getInstance().getUserName());
    }

    @Test
    public void aNewClassClearsTheStreamAndANewStateTheCity() throws Exception {
        LibLoginUserDataActivity activity = openEditForm();
        // Stream is hidden until a class is picked.
        assertEquals(View.GONE, activity.findViewById(R.id.login_rl_select_stream).getVisibility());
        clickRow(pick(activity, R.id.login_v_select_class), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_rl_select_stream).getVisibility());
        clickRow(pick(activity, R.id.login_v_select_stream), 0);
        assertEquals("Science", text(activity, R.id.login_et_select_stream));
        // Picking the same class again is not a change, so Science stays.
        clickRow(pick(activity, R.id.login_v_select_class), 0);
        assertEquals("Science", text(activity, R.id.login_et_select_stream));
        // Switching to Class 11 at row 1 clears the stream text and its stored value and hides the
        // stream picker again.
        clickRow(pick(activity, R.id.login_v_select_class), 1);
        assertEquals("Class 11", text(activity, R.id.login_et_select_class));
        assertEquals("", text(activity, R.id.login_et_select_stream));
        assertNull(LoginSharedPrefUtil.getString("lib_login_metadata_data_stream"));
        assertEquals(View.GONE, activity.findViewById(R.id.login_rl_select_stream).getVisibility());

        // State row 1 is Maharashtra, whose city row 1 is Pune; going back to state row 0 clears
        // the city text and its stored value.
        clickRow(pick(activity, R.id.login_v_select_state), 1);
        clickRow(pick(activity, R.id.login_v_select_city), 1);
        assertEquals("Pune", text(activity, R.id.login_et_select_city));
        clickRow(pick(activity, R.id.login_v_select_state), 0);
        assertEquals("", text(activity, R.id.login_et_select_city));
        assertNull(LoginSharedPrefUtil.getString("lib_login_metadata_data_city"));
    }

    @Test
    public void cityBeforeStateAndSaveWithoutTermsOnlyToast() throws Exception {
        LibLoginUserDataActivity activity = openEditForm();
        // The city picker needs a state first, so this click only shows a toast.
        activity.findViewById(R.id.login_v_select_city).performClick();
        assertEquals("Please select the state first", ShadowToast.getTextOfLatestToast());
        // Saving without the terms box only shows a toast, and the form stays open.
        activity.findViewById(R.id.lib_login_tv_profile_save).performClick();
        assertEquals("Please accept the Terms and Privacy Policy", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // the terms link starts at character 13 and ticks the box
        CheckBox accept = activity.findViewById(R.id.lib_login_cb_accept);
        assertEquals("Terms and Privacy Policy", accept.getText().toString().substring(13));
        // cancel with nothing changed finishes without a request
        activity.findViewById(R.id.lib_login_tv_profile_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersIgnoringCaseAndHighlightsTheFirstMatch() throws Exception {
        // A plain activity hosts the adapter directly, outside the form.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LoginUserDataSelectModel[] picked = new LoginUserDataSelectModel[1];
        LoginUserDataSelectAdapter adapter = new LoginUserDataSelectAdapter(activity, new ArrayList<>(Arrays.asList(
                new LoginUserDataSelectModel(1, "Banana", 1, 0), new LoginUserDataSelectModel(2, "Cherry", 2, 0),
                new LoginUserDataSelectModel(3, "Mango", 3, 0))), model -> picked[0] = model);
        // Mango is marked through a separate model with equal values, so the selection is matched
        // by content rather than by identity.
        adapter.setSelectedModel(new LoginUserDataSelectModel(3, "Mango", 3, 0));
        // The query is trimmed and compared ignoring case, so "  AN " matches Banana and Mango but
        // not Cherry.
        adapter.getFilter().filter("  AN ");
        // Filtering publishes its results asynchronously, so the test waits for the two items.
        TestServer.await(() -> adapter.getItemCount() == 2);
        LoginUserDataSelectAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        Spanned title = (Spanned) holder.getTvTitle().getText();
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        // Only the first match is highlighted: in Banana, "an" spans 1 to 3, though another "an"
        // follows at 3 to 5.
        assertEquals(1, title.getSpanStart(span));
        assertEquals(3, title.getSpanEnd(span));
        assertEquals(Color.parseColor("#E8970F"), span.getForegroundColor());
        // Banana is not the selection, so it has no check mark.
        assertEquals(View.GONE, holder.getIvSelect().getVisibility());
        // the selection is Mango, row 2 in the full list and row 1 here
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.getIvSelect().getVisibility());
        // An empty query restores all three items, and the mark follows Mango to its row in the
        // full list.
        adapter.getFilter().filter("");
        TestServer.await(() -> adapter.getItemCount() == 3);
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, holder.getIvSelect().getVisibility());
        assertEquals("Mango", holder.getTvTitle().getText().toString());
    }
}
