// Working replacement for the unserved com.config library's Logger.
package com.config.util;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
