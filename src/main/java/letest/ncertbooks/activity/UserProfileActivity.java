/*
 * Sends the user to the login module's profile screen once registration is complete, passing the
 * edit flag, and otherwise starts the login flow with mustLogin. It is a static entry point and
 * does not extend Activity itself.
 */
package letest.ncertbooks.activity;

import android.content.Context;
import android.content.Intent;

import com.login.LoginSdk;
import com.login.activity.LibLoginUserDataActivity;

import letest.ncertbooks.McqApplication;

/**
 * The user's profile: the login module's profile screen once registered, else the login.
 */
public class UserProfileActivity {

    public static void open(Context context, boolean isOpenEditProfile, boolean mustLogin) {
        if (LoginSdk.getInstance().isRegComplete()) {
            context.startActivity(new Intent(context, LibLoginUserDataActivity.class).putExtra("isOpenEditProfile", isOpenEditProfile));
        } else {
            McqApplication.getInstance().openLoginFlow(mustLogin);
        }
    }
}
