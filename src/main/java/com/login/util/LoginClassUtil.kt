/*
 * Opens LibLoginUserDataActivity in edit mode from the given activity; a null activity makes the
 * call do nothing.
 */
package com.login.util

import android.app.Activity
import android.content.Intent
import com.login.activity.LibLoginUserDataActivity

object LoginClassUtil {
    /**
     * Opens the full edit form (mode 2).
     */
    fun openUserProfileEdit(activity: Activity?) {
        activity?.startActivity(
            Intent(activity, LibLoginUserDataActivity::class.java)
                .putExtra("isOpenEditProfile", true)
                .putExtra("status_code_profile_edit_user_data", 2)
        )
    }
}
