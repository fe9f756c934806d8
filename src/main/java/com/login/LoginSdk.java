/*
 * Keeps the signed-in user's state in LoginSharedPrefUtil preferences and runs the login flow
 * through one shared instance created on first use. The getInstance that takes a context has to
 * run first, because preference reads fall back to the application context it stores; it also asks
 * the server for profile metadata. openLogin copies the current FirebaseAuth user into preferences
 * and marks login complete. It then either reports success to the registered OnLoginCallback or
 * opens LibLoginUserDataActivity for the first profile form. After the first profile save,
 * LoginNetworkManager sets registration complete and reports success.
 */
package com.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.login.activity.LibLoginUserDataActivity;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;

/**
 * The signed-in user, kept in LoginSharedPrefUtil, and the entry points of the login flow.
 */
public class LoginSdk {
    /**
     * Created by the first getInstance call and shared by all later callers; the login and payment
     * code both reach the user through it.
     */
    private static LoginSdk instance;
    /**
     * Held only in memory, so after a process restart it is null until setLoginCallbackSingleton
     * runs again; openLogin and LoginNetworkManager.requestUpdateProfile skip it when it is null.
     */
    private OnLoginCallback loginCallback;
    private boolean enableProfile;
    private boolean enableMobileVerify;

    public static LoginSdk getInstance() {
        if (instance == null) {
            instance = new LoginSdk();
        }
        return instance;
    }

    /**
     * Also fetches the profile metadata from the server. Requests go through the app's
     * configManager, which is ConfigManager.getInstance().
     */
    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        // init has to come first: the metadata answer and every preference call without a context
        // reach SharedPreferences through the application context stored here.
        LoginSharedPrefUtil.init(context);
        LoginNetworkManager.fetchProfileMetadata();
        return getInstance();
    }

    public LoginSdk setEnableFeatures(boolean enableProfile, boolean enableMobileVerify) {
        this.enableProfile = enableProfile;
        this.enableMobileVerify = enableMobileVerify;
        return this;
    }

    public LoginSdk setLoginCallbackSingleton(OnLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public OnLoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Returns null while auto_id is unset; LoginNetworkManager.requestUpdateProfile stores it from
     * the server's user after a profile save.
     */
    public String getUserId() {
        return LoginSharedPrefUtil.getString("auto_id");
    }

    public String getUserFirebaseId() {
        return LoginSharedPrefUtil.getString("userUid");
    }

    /**
     * Static form for callers that hold only a context; the value comes from the shared instance's
     * preference read.
     */
    public static String getUserFirebaseId(Context context) {
        return getInstance().getUserFirebaseId();
    }

    public String getUserName() {
        return LoginSharedPrefUtil.getString("userName");
    }

    public String getUserImage() {
        return LoginSharedPrefUtil.getString("photoUrl");
    }

    public String getEmailId() {
        return LoginSharedPrefUtil.getString("userEmail");
    }

    /**
     * Reads userPhoneVerified, which openLogin sets after a phone sign-in; a null context falls
     * back to the application context from init.
     */
    public static String getUserPhoneNumber(Context context) {
        return LoginSharedPrefUtil.getUserPhoneNumber(context);
    }

    public boolean isMobileVerify() {
        // A key that was never written reads as false, as with the other flags here.
        return LoginSharedPrefUtil.getBoolean("isMobileVerified");
    }

    public void setMobileVerify(boolean mobileVerify) {
        LoginSharedPrefUtil.setBoolean("isMobileVerified", mobileVerify);
    }

    public boolean isLoginComplete() {
        return LoginSharedPrefUtil.getBoolean("isLoginComplete");
    }

    public void setLoginComplete(boolean loginComplete) {
        LoginSharedPrefUtil.setBoolean("isLoginComplete", loginComplete);
    }

    public boolean isRegComplete() {
        return LoginSharedPrefUtil.getBoolean("isRegComplete");
    }

    public void setRegComplete(boolean regComplete) {
        LoginSharedPrefUtil.setBoolean("isRegComplete", regComplete);
    }

    public void openLogin(Context context) {
        openLogin(context, false, false);
    }

    public void openLoginPage(Context context, boolean mustLogin) {
        openLogin(context, mustLogin, false);
    }

    /**
     * Opens the profile view once registration is complete, else the login.
     */
    public void openLoginPageCallBack(Activity activity, boolean showClose, int reqCode) {
        // Once registration is done, the profile screen opens with isOpenEditProfile false, so
        // showClose has no effect on that path.
        if (isRegComplete()) {
            activity.startActivity(new Intent(activity, LibLoginUserDataActivity.class).putExtra("isOpenEditProfile", false));
        } else {
            openLogin(activity, false, showClose);
        }
    }

    /**
     * Takes the current sign-in account; a new sign-in stores its name, email and photo, and the
     * user goes on to the first-time profile form (mode 1) until registration is complete, which
     * the profile save completes.
     */
    public void openLogin(Context context, boolean mustLogin, boolean showClose) {
        // No current FirebaseAuth user means the sign-in did not finish: the user sees a toast and
        // the callback gets onLoginFailure, and no preference is written.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            LoginToast.failure(context, "Login failed");
            if (loginCallback != null) {
                loginCallback.onLoginFailure(new Exception("Sign-in did not complete"));
            }
            return;
        }
        LoginUtil.updatePref("userUid", user.getUid());
        // Name, email and photo are copied only while isLoginComplete is false; this method sets
        // that flag further down, so later calls leave whatever these keys already hold.
        if (!isLoginComplete()) {
            LoginUtil.updatePref("userName", user.getDisplayName());
            LoginUtil.updatePref("userEmail", user.getEmail());
            LoginUtil.updatePref("photoUrl", user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
        }
        // A phone number on the account marks an OTP sign-in: a null or empty number gives
        // provider google, and a non-empty one gives mobile_otp and also stores the number and the
        // verified flag.
        boolean isMobileOtp = !TextUtils.isEmpty(user.getPhoneNumber());
        LoginUtil.updatePref("login_provider", isMobileOtp ? "mobile_otp" : "google");
        if (isMobileOtp) {
            LoginUtil.updatePref("userPhoneVerified", user.getPhoneNumber());
            setMobileVerify(true);
        }
        setLoginComplete(true);
        // A user who is already registered gets onLoginSuccess at once; otherwise
        // LoginNetworkManager.requestUpdateProfile reports success after the first profile save.
        if (isRegComplete()) {
            if (loginCallback != null) {
                loginCallback.onLoginSuccess();
            }
        } else {
            Intent intent = new Intent(context, LibLoginUserDataActivity.class)
                    .putExtra("isOpenEditProfile", true)
                    .putExtra("status_code_profile_edit_user_data", 1);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
