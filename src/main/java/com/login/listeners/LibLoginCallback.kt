/*
 * Reports a success flag together with an optional value of type T.
 */
package com.login.listeners

interface LibLoginCallback<T> {
    fun onComplete(result: Boolean, value: T?)
}
