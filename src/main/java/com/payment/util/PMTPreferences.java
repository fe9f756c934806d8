/*
 * Stores payment flags, the user's name, email and phone, the pending-payment retry time and the
 * status-dialog texts in one private SharedPreferences file. Every accessor looks the file up
 * again through getPref, so the static methods share no state beyond the file. Setters write with
 * apply(), and getters return a fixed default when a key is absent. The dialog texts are kept as
 * one JSON string that the shared Gson writes and reads back.
 */
package com.payment.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.payment.model.PMTPaymentStatusDialogMetaData;

public class PMTPreferences {
    private static final String PREF_NAME = "pmt_pref";

    /**
     * Android hands back the same SharedPreferences object for a given name, so looking it up on
     * each call still shares one in-memory copy.
     */
    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isUserSubscribe(Context context) {
        // False until setUserSubscribe has stored a value.
        return getPref(context).getBoolean("is_user_subscribe", false);
    }

    public static void setUserSubscribe(Context context, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this already sees the new value.
        getPref(context).edit().putBoolean("is_user_subscribe", value).apply();
    }

    public static boolean isPMTFeatureDisable(Context context) {
        return getPref(context).getBoolean("is_feature_disable", false);
    }

    public static void setPMTFeatureDisable(Context context, boolean value) {
        getPref(context).edit().putBoolean("is_feature_disable", value).apply();
    }

    /**
     * Seconds before a pending payment is checked again; 0 checks no more.
     */
    public static int getPMTPendingRetryTime(Context context) {
        return getPref(context).getInt("pending_retry_time", 0);
    }

    public static void setPMTPendingRetryTime(Context context, int seconds) {
        getPref(context).edit().putInt("pending_retry_time", seconds).apply();
    }

    public static String getUserName(Context context) {
        // Returns "" rather than null when no name was stored; the email and phone getters below
        // do the same.
        return getPref(context).getString("user_name", "");
    }

    public static void setUserName(Context context, String value) {
        getPref(context).edit().putString("user_name", value).apply();
    }

    public static String getEmailId(Context context) {
        return getPref(context).getString("email_id", "");
    }

    public static void setEmailId(Context context, String value) {
        getPref(context).edit().putString("email_id", value).apply();
    }

    public static String getUserPhoneNumber(Context context) {
        return getPref(context).getString("phone_number", "");
    }

    public static void setUserPhoneNumber(Context context, String value) {
        getPref(context).edit().putString("phone_number", value).apply();
    }

    public static void setPMTPaymentStatusDialogMetaData(Context context, PMTPaymentStatusDialogMetaData metaData) {
        // The whole object is turned into JSON with the shared Gson; the getter below parses it
        // back into the same class.
        getPref(context).edit().putString("status_dialog", ConfigManager.getGson().toJson(metaData)).apply();
    }

    /**
     * What the server sent last, else plain texts.
     */
    public static PMTPaymentStatusDialogMetaData getPMTPaymentStatusDialogMetaData(Context context) {
        // A null default lets an absent key fall through to the built-in texts.
        String json = getPref(context).getString("status_dialog", null);
        // TextUtils.isEmpty treats both null and "" as empty, so a stored empty string also gets
        // the built-in texts.
        if (!TextUtils.isEmpty(json)) {
            return ConfigManager.getGson().fromJson(json, PMTPaymentStatusDialogMetaData.class);
        }
        // Nothing is saved here, so each call without stored JSON builds a fresh object whose
        // three texts are given in the order success, pending, failed.
        return new PMTPaymentStatusDialogMetaData(
                new PMTPaymentStatusDialogMetaData.Text("Payment Successful", "Thank you, your subscription is active."),
                new PMTPaymentStatusDialogMetaData.Text("Payment Pending", "We are checking your payment with the bank."),
                new PMTPaymentStatusDialogMetaData.Text("Payment Failed", "Your payment did not go through. Please try again."));
    }
}
