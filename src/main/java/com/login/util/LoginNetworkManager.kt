/*
 * Sends the login module's requests to login_host or to a host the caller gives, and turns the
 * answers into preference writes and callbacks. fetchProfileMetadata stores the raw metadata JSON,
 * which LoginSharedPrefUtil parses later. requestUpdateProfile flattens a LibLoginModelLoginUser
 * into request parameters and stores the user the server returns. On the first save that finishes
 * the form, it sets registration complete in LoginSdk and calls LoginSdk's login callback. The OTP
 * calls pass the raw answer on, and a successful verify first sets LoginSdk's mobile-verified
 * flag.
 */
package com.login.util

import android.content.Context
import android.text.TextUtils
import com.config.config.ConfigManager
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.model.LibLoginModelLoginUser
import java.util.TreeMap

/**
 * The login module's server calls, all through ConfigManager.getData.
 */
object LoginNetworkManager {

    /**
     * Stores the profile metadata (sticky card, mobile verify, weighted user fields).
     */
    @JvmStatic
    fun fetchProfileMetadata() {
        // A failed call or an empty answer stores nothing, so the metadata stored earlier stays in
        // place.
        ConfigManager.getInstance().getData(0, "login_host", "get-profile-metadata", TreeMap()) { success, response ->
            if (success && !TextUtils.isEmpty(response)) {
                LoginSharedPrefUtil.setLibLoginProfileMetadata(response)
            }
        }
    }

    /**
     * Sends the user and the picked photo; the server's user is stored, and the first save
     * (toFinishActivity) completes registration and reports the login as successful.
     */
    fun requestUpdateProfile(
        context: Context,
        user: LibLoginModelLoginUser,
        strUriImage: String,
        toFinishActivity: Boolean,
        callback: Response.Callback<LibLoginModelLoginUser?>
    ) {
        val params = TreeMap<String, String>()
        // Null string fields are left out of the request instead of being sent empty, while the
        // int fields below are always present.
        user.autoId?.let { params["auto_id"] = it }
        user.uid?.let { params["uid"] = it }
        user.name?.let { params["name"] = it }
        user.email?.let { params["email"] = it }
        user.phone?.let { params["phone"] = it }
        user.dob?.let { params["dob"] = it }
        params["gender"] = user.gender.toString()
        params["class_id"] = user.classId.toString()
        params["state_id"] = user.stateId.toString()
        params["city_id"] = user.cityId.toString()
        params["board_id"] = user.boardId.toString()
        params["image"] = strUriImage
        ConfigManager.getInstance().getData(0, "login_host", "update-profile", params) { success, response ->
            val result = if (success && !TextUtils.isEmpty(response))
                ConfigManager.getGson().fromJson(response, LibLoginModelLoginUser::class.java) else null
            // result is null when the call failed or the answer was empty; the failure message
            // then carries the raw answer.
            if (result == null) {
                callback.onFailure(Exception("Profile update failed: $response"))
                return@getData
            }
            LoginSharedPrefUtil.setLoginUserRaw(result)
            LoginUtil.updatePref("auto_id", result.autoId)
            if (!TextUtils.isEmpty(result.photoUrl)) LoginUtil.updatePref("photoUrl", result.photoUrl)
            callback.onSuccess(result)
            // This runs after callback.onSuccess, and the isRegComplete check lets onLoginSuccess
            // fire only for the first save that finishes the form.
            if (toFinishActivity && !LoginSdk.getInstance().isRegComplete) {
                LoginSdk.getInstance().isRegComplete = true
                LoginSdk.getInstance().loginCallback?.onLoginSuccess()
            }
        }
    }

    fun sendVerificationCode(context: Context, phoneNumber: String, host: String, callback: Response.Callback<String>) {
        val params = TreeMap<String, String>()
        params["phone"] = phoneNumber
        ConfigManager.getInstance().getData(0, host, "send-otp", params) { success, response ->
            if (success) callback.onSuccess(response) else callback.onFailure(Exception(response))
        }
    }

    /**
     * A verified code marks the user's phone as verified.
     */
    fun verifyOtpCodeOnly(context: Context, phoneNumber: String, otp: String, host: String, callback: Response.Callback<String>) {
        val params = TreeMap<String, String>()
        params["phone"] = phoneNumber
        params["otp"] = otp
        ConfigManager.getInstance().getData(0, host, "verify-otp", params) { success, response ->
            if (success) {
                // The flag is set before the callback, so code in onSuccess already reads
                // isMobileVerify as true.
                LoginSdk.getInstance().isMobileVerify = true
                callback.onSuccess(response)
            } else {
                callback.onFailure(Exception(response))
            }
        }
    }
}
