/*
 * Receives login outcomes; onLoginSkipped has an empty default, so implementers may leave it out.
 */
package com.login.util;

public interface OnLoginCallback {
    default void onLoginSkipped() {
    }

    void onLoginSuccess();

    void onLoginFailure(Exception error);
}
