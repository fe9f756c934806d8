// Working replacement for the unserved com.helper library's Logger.
package com.helper.util;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("Logger", message);
    }
}
