/*
 * Hosts one of two fragments in a single container, picked by an intent flag, and sends the close
 * icon either to that fragment's cancel handling or to ordinary back navigation.
 */
package com.login.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.login.fragment.LibLoginProfileViewFragment
import com.login.fragment.LoginUserDataFragment

class LibLoginUserDataActivity : AppCompatActivity() {


    private fun handleOnBackPress() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_user_data)

        // The flag defaults to true, so an intent without it opens the edit fragment; the status
        // code likewise defaults to 2.
        val isOpenEditProfile =
            intent.getBooleanExtra("isOpenEditProfile", true)
        val fragment = if (isOpenEditProfile) {
            val statusCodeProfileEdit =
                intent.getIntExtra("status_code_profile_edit_user_data", 2)
            LoginUserDataFragment.newInstance(statusCodeProfileEdit)
        } else {
            LibLoginProfileViewFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
        findViewById<ImageView>(R.id.lib_login_iv_close).setOnClickListener {
            // The type check also smart-casts the fragment so handleCancel can be called on it.
            if (isOpenEditProfile && fragment is LoginUserDataFragment) {
                fragment.handleCancel()
            } else {
                handleOnBackPress()
            }
        }
    }

}
