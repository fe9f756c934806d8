/*
 * Shows short toasts for success and long toasts for failure; a null context makes either call do
 * nothing.
 */
package com.login.util

import android.content.Context
import android.widget.Toast

object LoginToast {
    @JvmStatic
    fun success(context: Context?, message: String?) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun failure(context: Context?, message: String?) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }
}
