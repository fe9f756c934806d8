/*
 * Wraps one private SharedPreferences file, lib_login_pref, with typed getters and setters. It
 * also stores the raw user, the selection models and the profile metadata as JSON through
 * ConfigManager's Gson. Calls without a context reach the file through the application context
 * saved by init, so init has to run before any of them. Stored JSON is parsed again on every read,
 * and getLibLoginProfileMetadata works out each field's filled state from the keys present at that
 * moment.
 */
package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.login.model.LIBLoginProfileMetadata;
import com.login.model.LIBLoginProfileMetadataUserField;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LoginUserDataSelectModel;

/**
 * The login module's preferences. The static calls without a context use the application context
 * that LoginSdk hands over with init.
 */
public class LoginSharedPrefUtil {
    private static final String PREF_NAME = "lib_login_pref";
    private static final String KEY_USER_RAW = "lib_login_user_raw";
    private static final String KEY_PROFILE_METADATA = "lib_login_profile_metadata";
    /**
     * getApplicationContext keeps this static field from holding on to an Activity.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences getPref(Context context) {
        // A null context falls back to appContext; if init has not run, both are null and the call
        // throws NullPointerException.
        return (context != null ? context : appContext).getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as null.
     */
    public static String getString(String key) {
        return getPref(null).getString(key, null);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, while later reads in this process already see
        // the new value.
        getPref(null).edit().putString(key, value).apply();
    }

    public static int getIntDef(String key, int defValue) {
        return getPref(null).getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getPref(null).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPref(null).getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        getPref(null).edit().putBoolean(key, value).apply();
    }

    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPref(null).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPref(null).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * True when the key holds a value other than null or an empty string.
     */
    public static boolean containKeyWithNotNullValue(String key) {
        Object value = getPref(null).getAll().get(key);
        // Values that are not strings always count as present: a stored false or 0 makes this
        // true, while a missing key, null or an empty string makes it false.
        return value != null && !(value instanceof String && TextUtils.isEmpty((String) value));
    }

    public static void setLoginUserDataSelectModel(String key, LoginUserDataSelectModel model) {
        // A null model stores null, which SharedPreferences treats as removing the key, so the
        // title getter then returns null.
        setString(key, model == null ? null : ConfigManager.getGson().toJson(model));
    }

    public static LoginUserDataSelectModel getLoginUserDataSelectModel(Context context, String key) {
        String json = getPref(context).getString(key, null);
        // A missing or empty entry gives null without calling Gson.
        return TextUtils.isEmpty(json) ? null : ConfigManager.getGson().fromJson(json, LoginUserDataSelectModel.class);
    }

    public static String getLoginUserDataSelectModelTitle(Context context, String key) {
        LoginUserDataSelectModel model = getLoginUserDataSelectModel(context, key);
        return model == null ? null : model.getTitle();
    }

    public static void setLoginUserRaw(LibLoginModelLoginUser user) {
        setString(KEY_USER_RAW, ConfigManager.getGson().toJson(user));
    }

    public static LibLoginModelLoginUser getLoginUserRaw(Context context) {
        String json = getPref(context).getString(KEY_USER_RAW, null);
        return TextUtils.isEmpty(json) ? null : ConfigManager.getGson().fromJson(json, LibLoginModelLoginUser.class);
    }

    public static String getUserPhoneNumber(Context context) {
        return getPref(context).getString("userPhoneVerified", null);
    }

    public static void setLibLoginProfileMetadata(String json) {
        setString(KEY_PROFILE_METADATA, json);
    }

    /**
     * The metadata the server sent, each field marked filled when the user has stored its key;
     * null until the server has sent it.
     */
    public static LIBLoginProfileMetadata getLibLoginProfileMetadata(Context context) {
        String json = getPref(context).getString(KEY_PROFILE_METADATA, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        LIBLoginProfileMetadata metadata = ConfigManager.getGson().fromJson(json, LIBLoginProfileMetadata.class);
        for (LIBLoginProfileMetadataUserField field : metadata.getUser_fields()) {
            // filled is set on each read and never saved back, so it follows whatever the keys
            // hold right now.
            field.setFilled(containKeyWithNotNullValue(field.getKey()));
        }
        return metadata;
    }
}
