/*
 * Static helpers for the payment screens: opening the premium list, turning a server transaction
 * code into a dialog code, reading a colour, formatting a date, checking a phone number and
 * showing an error toast.
 */
package com.payment.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.helper.util.BaseUtil;
import com.payment.activity.PMTGetPremiumActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PMTUtil {

    public static void openPremiumListActivity(Activity activity, String source) {
        // The caller's source string travels as the "source" extra of the intent.
        activity.startActivity(new Intent(activity, PMTGetPremiumActivity.class).putExtra("source", source));
    }

    /**
     * Maps the server's code (1 initiated, 2 pending, 3 success, 4 failed, 5 cancelled) to the
     * dialog's: 3 success, 2 pending, 4 failed.
     */
    public static int getTransactionStatus(int serverStatus) {
        // Worked cases: 5 (cancelled) and any unlisted code such as 0 fall to the default and give
        // 4, failed; 1 gives 2, pending.
        switch (serverStatus) {
            case 3:
                return 3;
            case 1:
            case 2:
                return 2;
            default:
                return 4;
        }
    }

    public static int getColorFromResource(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String formatCreationTime(Date date) {
        // The English locale keeps month abbreviations in English whatever the device language; a
        // new formatter is built on every call.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * Ten digits.
     */
    public static boolean isPhoneValid(String phone) {
        // matches() must cover the whole string, so "+91" prefixes, spaces or 11 digits fail, and
        // null gives false without throwing.
        return phone != null && phone.matches("\\d{10}");
    }

    public static void showErrorToast(Context context) {
        BaseUtil.showToast(context, "Something went wrong, please try again.");
    }
}
