/*
 * Reports a login error by printing the exception's stack trace.
 */
package com.login.util

object LoginErrorLogger {
    @JvmStatic
    fun logError(callback: LoginNetworkCallback<*>?, e: Exception) {
        e.printStackTrace()
    }
}
