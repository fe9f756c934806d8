/*
 * Shows the signed-in user's profile summary: name, picture, completion percentage, email, phone
 * number with its verification state, and class, stream, state, city and board titles read from
 * shared preferences. onViewCreated looks up the views and creates the UI helper, registering its
 * receiver. Every onResume rebinds everything, so changes made on other screens appear when the
 * user returns. A click either opens the profile editor or starts OTP verification in a bottom
 * sheet. After a successful verification, that flow's callback rebinds only the email and phone
 * section.
 */
package com.login.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.config.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.login.LoginSdk
import com.login.listeners.LibLoginVerifyOTPCallback
import com.login.util.LibLoginUIUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginClassUtil
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil

class LibLoginProfileViewFragment : Fragment(), View.OnClickListener {

    private lateinit var view: View
    /**
     * Built from the hosting activity when the view is created and used to show the OTP
     * verification bottom sheet.
     */
    private var libLoginUIUtil: LibLoginUIUtil? = null
    private lateinit var cvVerifyNumber: CardView
    private lateinit var ivMobileNumberVerifyTick: ImageView
    private lateinit var ivEmailVerifyTick: ImageView
    private lateinit var cpiProfileProgress: CircularProgressIndicator
    private lateinit var tvProfileProgress: TextView
    private lateinit var ivProfilePic: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvClass: TextView
    private lateinit var tvStream: TextView
    private lateinit var tvState: TextView
    private lateinit var tvCity: TextView
    private lateinit var tvBoard: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvNumber: TextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = inflater.inflate(R.layout.lib_fragment_login_profile_view, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        libLoginUIUtil = LibLoginUIUtil(activity as AppCompatActivity)
        libLoginUIUtil?.registerReciever()
        cvVerifyNumber = view.findViewById(R.id.lib_login_cv_profile_verify_number)
        cvVerifyNumber.setOnClickListener(this)
        ivMobileNumberVerifyTick = view.findViewById(R.id.lib_login_iv_tick_number_verify)
        ivEmailVerifyTick = view.findViewById(R.id.lib_login_iv_tick_email_verify)
        tvTitle = view.findViewById(R.id.lib_login_tv_title_select)
        ivProfilePic = view.findViewById(R.id.lib_login_iv_profile)
        cpiProfileProgress = view.findViewById(R.id.lib_login_cpi_profile)
        tvProfileProgress = view.findViewById(R.id.lib_login_tv_profile_complete_status)
        tvClass = view.findViewById(R.id.lib_login_tv_profile_class)
        tvStream = view.findViewById(R.id.lib_login_tv_profile_stream)
        tvState = view.findViewById(R.id.lib_login_tv_profile_state)
        tvCity = view.findViewById(R.id.lib_login_tv_profile_city)
        tvBoard = view.findViewById(R.id.lib_login_tv_profile_board)
        tvEmail = view.findViewById(R.id.lib_login_tv_email)
        tvNumber = view.findViewById(R.id.lib_login_tv_number)
        view.findViewById<LinearLayout>(R.id.lib_login_ll_profile_edit).setOnClickListener(this)
    }

    /**
     * Writes the stored title for the key, or the placeholder "  --" when it is null or empty.
     * Either way the text is always overwritten, so a stale value from an earlier bind never
     * remains.
     */
    private fun bindDataSharedPrefModel(view: TextView, key: String) {
        val string =
            LoginSharedPrefUtil.getLoginUserDataSelectModelTitle(activity as Context, key)
        if (!TextUtils.isEmpty(string)) {
            view.text = string;
        } else
            view.text = "  --"

    }

    private fun bindDataUI() {
        //bind latest shared pref data
        bindPrefDataWithUI()
        bindUserNumberEmailVerifyView()
        //bind user class, stream, state, city and board
        bindUserClassState()
    }

    private fun bindPrefDataWithUI() {
        // The name is set only when non-empty; otherwise the title keeps whatever text it already
        // had.
        val userName = LoginSdk.getInstance().userName
        if (!TextUtils.isEmpty(userName))
            tvTitle.text = LoginSdk.getInstance().userName

        // The image is loaded only when there is a non-empty image value; otherwise the current
        // picture stays.
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userImage)) {
            val user_image = LoginSdk.getInstance().userImage
            LoginUtil.loadUserImage(
                user_image,
                ivProfilePic,
                R.drawable.lib_login_ic_profile_thumbnail, false
            )
        }

        activity?.let {
            // Truncated once and used for both views, so 62.5 shows "62%" and the circular
            // indicator is at 62.
            val profileProgress = LibLoginUtil.getProfileProgress(it).toInt()
            cpiProfileProgress.progress = profileProgress
            tvProfileProgress.text = "${profileProgress}%"
        }
    }

    private fun bindUserClassState() {
        // Each key is read through the shared preference helper; a key with no stored title shows
        // the placeholder.
        bindDataSharedPrefModel(tvClass, "lib_login_metadata_data_class")
        bindDataSharedPrefModel(tvStream, "lib_login_metadata_data_stream")
        bindDataSharedPrefModel(tvState, "lib_login_metadata_data_state")
        bindDataSharedPrefModel(tvCity, "lib_login_metadata_data_city")
        bindDataSharedPrefModel(tvBoard, "lib_login_metadata_data_board")
    }

    private fun bindUserNumberEmailVerifyView() {
        //handle Email ID
        val emailId = LoginSdk.getInstance().emailId
        // With an empty email the text and tick are left as they are. Clearing the tint list shows
        // the tick in its own colours, which marks the email as present.
        if (!TextUtils.isEmpty(emailId)) {
            tvEmail.text = emailId
            ivEmailVerifyTick.imageTintList = null
        }

        //handle for mobile verify from shared preff
        val phone_no = LoginSdk.getUserPhoneNumber(context)
        // With no stored phone number, neither the number nor the verify card is changed.
        if (!TextUtils.isEmpty(phone_no)) {
            tvNumber.text = phone_no
            // Verified: the verify card is hidden and the tick untinted. Not verified: the card is
            // shown only when the stored metadata's is_mobile_verify flag is true, and hidden
            // otherwise.
            if (LoginSdk.getInstance().isMobileVerify()) {
                cvVerifyNumber.visibility = View.GONE
                ivMobileNumberVerifyTick.imageTintList = null
            } else {
                //check from metadata
                val libLoginProfileMetadata =
                    LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
                //check on demand is mobile verify or not
                val is_mobile_verify = libLoginProfileMetadata.is_mobile_verify
                if (is_mobile_verify) {
                    cvVerifyNumber.visibility = View.VISIBLE
                } else {
                    cvVerifyNumber.visibility = View.GONE
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        bindDataUI()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches neither branch, so the click is ignored.
        val id = v?.id
        if (id == R.id.lib_login_ll_profile_edit) {
            LoginClassUtil.openUserProfileEdit(activity)
        } else if (id == R.id.lib_login_cv_profile_verify_number) {
            val libLoginVerifyOTPCallback: LibLoginVerifyOTPCallback =
                object : LibLoginVerifyOTPCallback {
                    override fun onComplete(verified: Boolean) {
                        // Only a successful verification rebinds the section. On failure the
                        // verify card stays as it was, so the user can try again.
                        if (verified) {
                            bindUserNumberEmailVerifyView()
                        }
                    }
                }
            // Does nothing if the helper has not been created yet.
            libLoginUIUtil?.handleBottomSheetVerifyOtp(libLoginVerifyOTPCallback)
        }
    }
}
