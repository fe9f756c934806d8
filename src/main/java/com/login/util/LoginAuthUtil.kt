/*
 * Runs two sign-in flows from one shared instance and passes the resulting string to a caller's
 * callback. register creates the launchers for a FirebaseUI Google sign-in screen and for the Play
 * services phone number hint picker. The open methods launch them, so register must run first.
 * Both flows report to the one callback field, which each open call overwrites.
 */
package com.login.util

import android.app.Activity.RESULT_OK
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.auth.FirebaseAuth
import com.payment.util.LibLoginCallback
import java.util.Arrays

class LoginAuthUtil {

    private lateinit var googleActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var phoneNumberActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Results that arrive while this is null are dropped, and a second open call replaces the
     * first caller's callback.
     */
    private var dropInUICallback: LibLoginCallback<String>? = null

    /**
     * AndroidX requires launchers to be registered before the activity is STARTED, so call this
     * during creation; calling it again with another activity replaces both launchers.
     */
    fun register(activity: AppCompatActivity) {

        googleActivityResultLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    if (result.data != null) {
                        dropInUICallback?.let {
                            // Sends the current Firebase user's email. With no user or no email
                            // the lambda returns without a callback, as it does for any result
                            // code other than RESULT_OK.
                            return@registerForActivityResult it.onSuccessCallback(
                                FirebaseAuth.getInstance().currentUser?.email ?: return@registerForActivityResult
                            )
                        }
                    }
                }
            }

        phoneNumberActivityResultLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                try {
                    val signInClient = Identity.getSignInClient(activity)
                    // Throws when the intent holds no number, for example if the picker was
                    // dismissed; the catch then prints it and no callback fires.
                    var phoneNumber: String = signInClient.getPhoneNumberFromIntent(result.data)
                    // Keep only the last 10 characters of the number
                    if (phoneNumber.length > 10) {
                        // "+15551234567" is 12 characters, so substring(2, 12) yields
                        // "5551234567"; numbers of 10 or fewer characters pass through unchanged.
                        phoneNumber = phoneNumber.substring(phoneNumber.length - 10, phoneNumber.length)
                    }
                    dropInUICallback?.onSuccessCallback(phoneNumber)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    fun openDropInUIPhoneNumber(activity: AppCompatActivity, callback: LibLoginCallback<String>) {
        dropInUICallback = callback

        val request: GetPhoneNumberHintIntentRequest =
            GetPhoneNumberHintIntentRequest.builder().build()

        // The hint intent is fetched asynchronously. The picker opens only after this task
        // succeeds, and its result returns through the launcher set up in register.
        Identity.getSignInClient(activity).getPhoneNumberHintIntent(request)
            .addOnSuccessListener { pendingIntent: PendingIntent ->
                try {
                    phoneNumberActivityResultLauncher.launch(
                        IntentSenderRequest.Builder(
                            pendingIntent
                        ).build()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .addOnFailureListener {
                // Failures to show the hint are ignored
            }
    }

    fun openDropInUiGoogle(callback: LibLoginCallback<String>) {

        dropInUICallback = callback

        // Choose authentication providers
        val providers = Arrays.asList(
            AuthUI.IdpConfig.GoogleBuilder().build()
        )

        // Create and launch sign-in intent
        val signInIntent = AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setAvailableProviders(providers)
            .setTheme(com.config.R.style.FirebaseUI)
            .build()

        googleActivityResultLauncher.launch(signInIntent)
    }

    companion object {

        @Volatile
        private var instance: LoginAuthUtil? = null

        @JvmStatic
        fun getInstance(): LoginAuthUtil {
            // The volatile read avoids locking once the instance is set, and the second check
            // inside synchronized keeps two threads from each creating an instance.
            instance ?: synchronized(this) {
                instance ?: LoginAuthUtil().also { instance = it }
            }
            return instance!!
        }

        @JvmStatic
        fun get(): LoginAuthUtil {
            return getInstance()
        }
    }
}
