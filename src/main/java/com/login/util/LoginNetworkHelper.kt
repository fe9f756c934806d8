/*
 * Fetches basic profile data for login through ConfigManager and turns the reply into a
 * LoginUserDataSelectModelServer for the caller. fetchUserSelectionData requests the
 * get-profile-basic-data endpoint of the login_host host with an empty parameter map.
 * handleResponse then parses the response string with Gson and calls onSuccess or onError. Callers
 * reach it through the lazily created shared instance.
 */
package com.login.util

import android.text.TextUtils
import android.util.Log
import com.config.config.ConfigManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.login.model.LoginUserDataSelectModelServer
import java.util.TreeMap

class LoginNetworkHelper {

    private val gson: Gson

    init {
        gson = ConfigManager.getGson()
    }

    fun fetchUserSelectionData(callback: LoginNetworkCallback<LoginUserDataSelectModelServer>) {
        ConfigManager.getInstance().getData(
            0,
            "login_host",
            "get-profile-basic-data",
            TreeMap()
        ) { success, response ->
            handleResponse(callback, success, response)
        }
    }

    companion object {
        @Volatile
        private var instance: LoginNetworkHelper? = null

        @JvmStatic
        fun getInstance(): LoginNetworkHelper {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = LoginNetworkHelper()
                    }
                }
            }
            return instance!!
        }

        private fun handleResponse(
            callback: LoginNetworkCallback<LoginUserDataSelectModelServer>,
            success: Boolean,
            response: String?
        ) {

            Log.e("Login", response!!)

            // A failed request or an empty body goes straight to onError, with the raw response in
            // the message.
            if (success && !TextUtils.isEmpty(response)) {
                val model = ConfigManager.getGson().fromJson<LoginUserDataSelectModelServer>(
                    response!!,
                    object : TypeToken<LoginUserDataSelectModelServer>() {}.type
                )
                // A body that Gson maps to null, such as the JSON literal null, is reported as an
                // error instead of being passed on.
                if (model != null) {
                    callback.onSuccess(model)
                } else {
                    callback.onError(Exception("LoginUserDataSelectModelServer is Null"))
                }
            } else {
                callback.onError(Exception("Response Error : $response"))
            }
        }
    }

}
