/*
 * Receives one typed result; an error by default only prints its stack trace.
 */
package com.payment.util;

public interface PMTNetworkCallback<T> {
    void onSuccess(T data);

    default void onError(Exception e) {
        e.printStackTrace();
    }
}
