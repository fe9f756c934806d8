// Working replacement for the unserved com.helper library's BaseUtil: only the members the project calls.
package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Both toast helpers do nothing when the context is null. The link opener adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and getColorValue turns opaque red
 * into "#FFFF0000".
 */
public class BaseUtil {

    public static void showToastCentre(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The colour as "#AARRGGBB".
     */
    public static String getColorValue(Context context, int colorRes) {
        return String.format("#%08X", context.getResources().getColor(colorRes, context.getTheme()));
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openLinkInBrowserChrome(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
