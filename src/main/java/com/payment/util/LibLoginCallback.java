/*
 * Hands one value of type T to the listener on success.
 */
package com.payment.util;

public interface LibLoginCallback<T> {
    void onSuccessCallback(T value);
}
