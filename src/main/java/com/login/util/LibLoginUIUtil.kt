/*
 * Runs the login UI helpers for one AppCompatActivity: a home-page card showing profile
 * completion, and a bottom sheet that sends a one-time code to the stored phone number, checks
 * what the user types and can fill the code in from an incoming SMS. SMS autofill takes three
 * steps that share this class's fields. registerReciever sets up the launcher that receives the
 * consent result. startSmsUserConsent starts listening and registers a broadcast receiver, and
 * that receiver opens the consent screen whose result is parsed and passed to smsOTPCallback. Each
 * sheet replaces smsOTPCallback, so a code read from an SMS reaches only the most recently opened
 * sheet.
 */
package com.login.util

import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.config.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.listeners.LibLoginCallback
import com.login.listeners.LibLoginVerifyOTPCallback
import com.otpview.OTPTextView

import otp.OTPListener
import progressbutton.ProgressButton
import progressbutton.ProgressButtonBuilder

import java.util.regex.Pattern

/**
 * Every method works on the activity passed in. The launcher, callback and receiver fields link
 * the SMS steps, so the same instance must be used for registerReciever and for the sheets whose
 * codes it should fill.
 */
class LibLoginUIUtil(val activity: AppCompatActivity) {

    /**
     * Set only by registerReciever; while it is null, a consent intent reaching the SMS receiver
     * is not launched.
     */
    private var resultLauncherSMS: ActivityResultLauncher<Intent>? = null
    /**
     * Replaced by each new verify sheet. It receives the code parsed from an SMS the user
     * consented to, or false with null when no code was found.
     */
    private var smsOTPCallback: LibLoginCallback<String>? = null
    /**
     * The SMS broadcast receiver registered most recently; null until registerSmsReceiver first
     * runs, and that null is what decides whether the destroy observer gets added.
     */
    private var smsReceiver: BroadcastReceiver? = null


    /**
     * Shows the sticky profile card only when progress is under 100 and the stored metadata
     * enables it, and hides it otherwise. The percentage is truncated, so a progress of 87.9 reads
     * "Profile Completed : 87%".
     */
    fun bindCardStickyHomePageStatus() {
        val decorView = activity.window.decorView
        val rootView = decorView.rootView
        rootView?.let {
            val card_profile_status_container = it.findViewById<RelativeLayout>(R.id.lib_login_card_profile_status_container)
            val profileProgress = LibLoginUtil.getProfileProgress(activity)
            // Progress is 0.0 when no metadata is stored, which passes this check, but the null
            // check below then hides the card.
            if (profileProgress < 100) {

                val libLoginProfileMetadata =
                    LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)

                if (libLoginProfileMetadata != null && libLoginProfileMetadata.is_sticky_home_page_profile_status) {
                    card_profile_status_container.visibility = View.VISIBLE
                    val tvProfileCompStatus =
                        card_profile_status_container.findViewById<TextView>(R.id.lib_login_card_tv_profile_complete_status)
                    tvProfileCompStatus.text =
                        "Profile Completed : ${profileProgress.toInt()}%"
                    // A tap opens profile editing once registration is complete, and the login
                    // flow before that.
                    card_profile_status_container.setOnClickListener {
                        if (LoginSdk.getInstance().isRegComplete()) {
                            LoginClassUtil.openUserProfileEdit(activity)
                        } else {
                            LoginSdk.getInstance().openLogin(activity)
                        }
                    }
                } else {
                    card_profile_status_container.visibility = View.GONE
                }

            } else {
                card_profile_status_container.visibility = View.GONE

            }


        }
    }

    /**
     * Stops with a toast and no sheet when no phone number is stored or there is no connection.
     * Otherwise it opens a sheet that shows a progress layout while a code is requested. If
     * sending succeeds, the form appears and SMS consent starts; if it fails, the sheet closes and
     * the callback gets false. An exception thrown while building the sheet is printed and
     * swallowed, and the callback is not called.
     */
    fun handleBottomSheetVerifyOtp(callback: LibLoginVerifyOTPCallback?) {

        try {
            val phoneNumber = LoginSharedPrefUtil.getUserPhoneNumber(activity)
            if(TextUtils.isEmpty(phoneNumber)){

                LoginUtil.showToastCentre(
                    activity, "Please update Phone Number"
                )
            } else if (!BaseUtil.isConnected(activity)) {
                BaseUtil.showToastCentre(activity, "No Internet Connection")
            } else {
                var bottomSheetDialog =
                    BottomSheetDialog(activity, R.style.BottomSheetDialog)
                var layout = View.inflate(
                    activity,
                    R.layout.lib_login_layout_verify_otp_bottom_sheet,
                    null
                )
                layout.let {
                    val ll_progress_layout =
                        it.findViewById<LinearLayout>(R.id.progress_layout)
                    val ll_main_content =
                        it.findViewById<LinearLayout>(R.id.lib_login_ll_main_content)
                    // The form stays hidden until the code has been sent, so the user cannot
                    // submit before a code exists.
                    ll_main_content.visibility = View.GONE
                    ll_progress_layout.visibility = View.VISIBLE
                    val otpView = it.findViewById<OTPTextView>(R.id.otp_view)
                    otpView.setOtpListener(object : OTPListener {
                        override fun onInteractionListener() {

                        }

                        // Only hides the keyboard; verification still waits for the button.
                        override fun onOTPComplete(otp: String) {
                            hideKeyboard(otpView)

                        }

                    })


                    // The outcome shared by verify and send: on success the callback gets true,
                    // and on failure the message is shown and the callback gets false. Both close
                    // the sheet.
                    val callbackVerify = object : Response.Callback<String> {
                        override fun onSuccess(result: String?) {
                            callback?.onComplete(true)
                            if (bottomSheetDialog != null && bottomSheetDialog.isShowing) bottomSheetDialog.dismiss()
                        }

                        override fun onFailure(error: Exception?) {
                            error?.message?.let {
                                LibLoginUtil.showErrorMessage(
                                    it,
                                    activity
                                )
                            }
                            callback?.onComplete(false)
                            if (bottomSheetDialog != null && bottomSheetDialog.isShowing) bottomSheetDialog.dismiss()
                        }
                    }

                    // Declared before the listener so the click handler can show progress on the
                    // button that build returns below.
                    var progressBtn: ProgressButton? = null
                    val listener = object : ProgressButton.ClickListener {
                        override fun onClicked(view: View?) {
                            // An empty code or one of one to three digits shows an error and
                            // sends nothing.
                            if (TextUtils.isEmpty(otpView.otp) || otpView.otp.length < 4) {
                                otpView.showError()
                                return
                            }

                            progressBtn?.showProgress()
                            // Uses the same "host_login_otp" value as the send request below.
                            LoginNetworkManager.verifyOtpCodeOnly(
                                activity,
                                phoneNumber,
                                otpView.otp,
                                "host_login_otp",
                                callbackVerify
                            )
                        }
                    }


                    progressBtn =
                        ProgressButtonBuilder.create(activity, it).setEnabled(true)
                            .setText(activity.getString(R.string.verify_the_code))
                            .build(listener)


                    //call send authentication code
                    val callbackSendCode = object : Response.Callback<String> {
                        override fun onSuccess(result: String?) {
                            // Swaps the spinner for the form and only then starts SMS consent, so
                            // listening begins after the code has been requested.
                            ll_progress_layout.visibility = View.GONE
                            ll_main_content.visibility = View.VISIBLE
                            startSmsUserConsent()
                        }

                        override fun onFailure(error: Exception?) {
                            // Ends the sheet as a failed verification does.
                            callbackVerify.onFailure(error)
                        }
                    }
                    // Sent while the sheet is already on screen showing its progress layout; the
                    // result arrives through callbackSendCode.
                    LoginNetworkManager.sendVerificationCode(
                        activity,
                        phoneNumber,
                        "host_login_otp",
                        callbackSendCode
                    )

                    // Replaces any earlier sheet's callback so an SMS code fills this sheet's
                    // view. A null value, sent when no code was found, leaves the view unchanged.
                    smsOTPCallback = object : LibLoginCallback<String> {
                        override fun onComplete(result: Boolean, value: String?) {

                            if (value != null) otpView.setOTP(value)

                        }

                    }

                }


                bottomSheetDialog.setContentView(layout)
                bottomSheetDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Hides the soft keyboard for the window holding the view. A null view does nothing, and any
     * exception is printed.
     */
    fun hideKeyboard(view: View?) {
        try {
            view?.let {
                val imm =
                    it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the launcher that receives the consent screen's result. registerForActivityResult
     * must be called before the activity reaches STARTED, so this belongs in the activity's setup,
     * before any sheet opens. Only RESULT_OK is handled, so a declined consent passes nothing to
     * smsOTPCallback.
     */
    fun registerReciever(){
        resultLauncherSMS = activity.registerForActivityResult(
            ActivityResultContracts
                .StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                try {
                    val data: Intent? = result.data
                    var message =
                        data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

                    if (message != null) {
                        // The parsed result, which may be the whole message, is what the empty
                        // check below tests.
                        message = getOtpFromMessage(message)
                    }
                    if (!TextUtils.isEmpty(message)) {
                        smsOTPCallback?.onComplete(true, message)
                    } else {
                        smsOTPCallback?.onComplete(false, null)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    fun startSmsUserConsent() {
        val client: SmsRetrieverClient = SmsRetriever.getClient(activity)

        // No sender phone number: accept a message from any sender
        client.startSmsUserConsent(null)
            .addOnSuccessListener {
            }
            .addOnFailureListener {
            }
        // Registers a receiver on every call, replacing the previous sheet's receiver.
        registerSmsReceiver()
    }

    /**
     * Returns the first run of four digits anywhere in the text, because the empty alternative
     * lets a match start at any position. For "Your code 123456" it returns "1234". When there is
     * no four-digit run, the whole message is returned.
     */
    private fun getOtpFromMessage(message: String): String {
        // This will match the first 4 digit number in the message
        val pattern = Pattern.compile("(|^)\\d{4}")
        val matcher = pattern.matcher(message)
        if (matcher.find()) {
            return matcher.group(0)
        }
        return message
    }

    /**
     * Registers only on Android 8.0 (API 26) and later. On older versions no receiver exists, so
     * no consent screen is launched and the code must be typed.
     */
    private fun registerSmsReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intentFilter =
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            val broadcast = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    try {
                        // Acts only on the retrieval action with extras present; any status other
                        // than SUCCESS is ignored.
                        if (intent.extras != null && SmsRetriever.SMS_RETRIEVED_ACTION == intent.getAction()) {
                            val bundle = intent.extras
                            val status: Status?
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                status = intent.getParcelableExtra(
                                    SmsRetriever.EXTRA_STATUS,
                                    Status::class.java
                                )
                            } else {
                                status =
                                    intent.getParcelableExtra<Status>(SmsRetriever.EXTRA_STATUS)
                            }

                            if (status != null) {
                                when (status.statusCode) {
                                    CommonStatusCodes.SUCCESS -> {

                                        var consentIntent: Intent? = null
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            if (bundle != null)
                                                consentIntent = bundle.getParcelable(
                                                    SmsRetriever.EXTRA_CONSENT_INTENT,
                                                    Intent::class.java
                                                )
                                        } else {
                                            if (bundle != null)
                                                consentIntent =
                                                    bundle.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)

                                        }

                                        // The consent screen is launched only while the activity
                                        // is not finishing and the launcher has been registered.
                                        if (consentIntent != null) {
                                            // Start activity to show consent dialog to user
                                            if (activity == null || activity.isFinishing) {
                                            } else {
                                                resultLauncherSMS?.launch(
                                                    consentIntent
                                                )
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            };
            // Only the newest sheet's receiver stays registered; the last one is released when the
            // activity is destroyed.
            if (smsReceiver != null) {
                activity.unregisterReceiver(smsReceiver)
            } else {
                activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) smsReceiver?.let { activity.unregisterReceiver(it) }
                })
            }
            // Kept so that the next registration or the destroy observer can unregister it.
            smsReceiver = broadcast
            // Only broadcasts from senders holding SmsRetriever.SEND_PERMISSION are delivered.
            activity.registerReceiver(
                broadcast,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
    }


}
