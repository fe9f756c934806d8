/*
 * Helpers for the login module: loading the profile image with Picasso, writing string preferences
 * through LoginSharedPrefUtil, rebuilding the user from stored preferences and showing a centred
 * toast through BaseUtil.
 */
package com.login.util

import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import com.config.R
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LibLoginModelLoginUser
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

object LoginUtil {

    @JvmStatic
    @JvmOverloads
    fun loadUserImage(
        url: String?,
        imageView: ImageView,
        placeholder: Int = R.drawable.lib_login_ic_profile_thumbnail,
        skipMemoryCache: Boolean = false
    ) {
        // A null or empty URL sets the placeholder directly and never reaches Picasso.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder)
            return
        }
        val request = Picasso.get().load(url).placeholder(placeholder).error(placeholder)
        // NO_CACHE skips the memory-cache lookup, so a new image behind an unchanged URL is loaded
        // again.
        if (skipMemoryCache) request.memoryPolicy(MemoryPolicy.NO_CACHE)
        request.into(imageView)
    }

    @JvmStatic
    fun updatePref(key: String, value: String?) {
        LoginSharedPrefUtil.setString(key, value)
    }

    /**
     * The user as the profile form has stored it; a chosen stream stands for the class.
     */
    @JvmStatic
    fun getUserDetail(): LibLoginModelLoginUser {
        // Each selection id is 0 when no model is stored under its key.
        fun id(key: String) = LoginSharedPrefUtil.getLoginUserDataSelectModel(null, key)?.id ?: 0
        // A stored stream takes the place of the class: stream id 7 is sent as class_id 7, while
        // stream id 0 falls back to the class selection's id.
        val streamId = id("lib_login_metadata_data_stream")
        return LibLoginModelLoginUser(
            LoginSharedPrefUtil.getString("auto_id"),
            LoginSharedPrefUtil.getString("userUid"),
            LoginSharedPrefUtil.getString("userName"),
            LoginSharedPrefUtil.getString("userEmail"),
            LoginSdk.getUserPhoneNumber(null),
            LoginSharedPrefUtil.getString("user_date_of_birth"),
            LoginSharedPrefUtil.getIntDef("user_gender", 1),
            if (streamId > 0) streamId else id("lib_login_metadata_data_class"),
            id("lib_login_metadata_data_state"),
            id("lib_login_metadata_data_city"),
            id("lib_login_metadata_data_board")
        )
    }

    @JvmStatic
    fun showToastCentre(activity: Activity?, message: String) {
        BaseUtil.showToastCentre(activity, message)
    }
}
