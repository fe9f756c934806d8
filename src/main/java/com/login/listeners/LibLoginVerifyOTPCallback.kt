/*
 * Reports only whether a verification succeeded, with no further detail.
 */
package com.login.listeners

interface LibLoginVerifyOTPCallback {
    fun onComplete(verified: Boolean)
}
