/*
 * Collects and edits a user's profile: class or exam, stream, board, state, city, date of birth,
 * gender, a second contact (email or phone), name and a cropped photo. After the views are bound,
 * it fetches selection lists from the network and sorts them by ranking. It seeds stored choices
 * from the saved user record into shared preferences, then reads them back into the fields. Every
 * pick, the date and the gender go to preferences, and each preference change sets a flag that
 * decides whether save or cancel sends a profile update. The selection handlers read the fetched
 * data, so they need the fetch to have succeeded first.
 */
package com.login.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.config.R
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.adapter.LoginUserDataSelectAdapter
import com.login.model.LibLoginModelLoginUser
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.util.LibLoginUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.login.util.LoginUtil
import com.payment.util.LibLoginCallback
import com.payment.util.UserDataSelectCallback

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as the click listener for every tappable row. It also listens to shared preferences, so
 * that any write made while it is registered marks the profile as changed.
 */
class LoginUserDataFragment : Fragment(), View.OnClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener{

    companion object {
        /**
         * The mode is read back in onCreateView with a default of 1. Mode 1 shows the short
         * first-time form and 2 shows the full edit form. Any other value leaves the section
         * visibility as inflated.
         */
        fun newInstance(status_code_profile_edit_user_data: Int): LoginUserDataFragment {
            val f = LoginUserDataFragment()
            val bundle = Bundle()
            bundle.putInt("status_code_profile_edit_user_data", status_code_profile_edit_user_data)
            f.arguments = bundle
            return f
        }
    }

    private lateinit var view: View
    private lateinit var etName: EditText
    private lateinit var etSecond: EditText
    private lateinit var etDob: EditText
    private lateinit var etClass: EditText
    private lateinit var etStream: EditText
    private lateinit var etBoard: EditText
    private lateinit var etState: EditText
    private lateinit var etCity: EditText
    private lateinit var rlStream: RelativeLayout
    private lateinit var llSelectOtherStreamDataView: LinearLayout
    private lateinit var llSelectPhotoView: LinearLayout
    private lateinit var llSelectDOBGenderView: LinearLayout
    private lateinit var llSelectSaveView: LinearLayout
    private lateinit var llLoading: LinearLayout
    private lateinit var cvVerifyPhoneNumber: CardView
    private lateinit var cvCancel: CardView
    private lateinit var maleButton: ToggleButton
    private lateinit var femaleButton: ToggleButton
    /**
     * Assigned only in the fetch success callback. Any selection handler that runs before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var userDataSelectModelServer: LoginUserDataSelectModelServer
    private var selectedDate: String? = null
    /**
     * The form mode, taken from the arguments. It defaults to 1 when no argument was passed.
     */
    private var STATUS_CODE_PROFILE_EDIT = 1
    private lateinit var cbAccept : CheckBox
    /**
     * Set by any preference change and by a successful crop, and never cleared here.
     * syncDataServer sends an update only when it is true.
     */
    private var isSharedPreferenceChanged = false
    /**
     * A file Uri of the app-side copy of the cropped photo. It is sent as a string with the
     * profile update.
     */
    private var uriImage: Uri? = null

    /**
     * These mirror the five selection preference keys. initData restores them from preferences and
     * updateUIData copies their titles into the fields.
     */
    private var selectedStream: LoginUserDataSelectModel? = null
    private var selectedClass: LoginUserDataSelectModel? = null
    private var selectedBoard: LoginUserDataSelectModel? = null
    private var selectedState: LoginUserDataSelectModel? = null
    private var selectedCity: LoginUserDataSelectModel? = null

    private lateinit var nsvMainContainer: NestedScrollView
    private lateinit var ivProfilePic: ImageView
    private lateinit var tvTitle: TextView
    /**
     * Rebuilt on each date pick so that earlier text never carries over.
     */
    private var builder = StringBuilder()
    private lateinit var cropImage: ActivityResultLauncher<CropImageContractOptions>

    /**
     * When true, the second field asks for an email; otherwise it asks for a phone number.
     * Computed in initPrefDataWithUI from the stored login provider.
     */
    private var isUserLoginMobileOtp = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        view = inflater.inflate(com.config.R.layout.fragment_login_user_data, container, false)
        arguments?.let {
            STATUS_CODE_PROFILE_EDIT = it.getInt("status_code_profile_edit_user_data", 1)
        }
        // Activity-result launchers must be registered before the fragment is started, so this
        // happens during view creation and not on click.
        register()
        // Paired with the unregister call in onDestroy. Writes made by this fragment's own
        // handlers also trip the change flag.
        LoginSharedPrefUtil.registerOnSharedPreferenceChangeListener(this)
        return view
    }

    /**
     * The crop result path runs through several steps. It creates a new empty .jpg in the app's
     * external files directory, named by the current millisecond time. It points uriImage at that
     * file and copies the cropped image into it on a background dispatcher. It then loads the copy
     * into the profile image on the UI thread.
     */
    private fun register() {
        cropImage =
            registerForActivityResult(CropImageContract()) { result ->
                if (activity != null) {
                    if (result.isSuccessful) {
                        val uriImageCrop: String? = result.getUriFilePath(requireActivity())
                        if (activity != null) {
                            // getExternalFilesDir may return null, which is why the existence
                            // check below tests for null first.
                            val mFile = requireActivity().getExternalFilesDir("")
                            if (mFile != null && !mFile.exists()) {
                                mFile.mkdir()
                            }
                            val mImageFile =
                                File(mFile, System.currentTimeMillis().toString() + ".jpg")
                            if (!mImageFile.exists()) {
                                mImageFile.createNewFile()
                            }
                            uriImage = Uri.fromFile(mImageFile)
                        }
                        uriImage?.let {
                            // Set directly because no preference is written for the photo, so the
                            // preference listener would not see this change.
                            isSharedPreferenceChanged = true
                            // copy the cropped image off the main thread, then show it
                            GlobalScope.launch(Dispatchers.Default) {
                                copyFile(uriImageCrop!!, it.path!!)
                                // View work has to run on the main thread. The safe call skips the
                                // image load if the fragment was detached while the copy ran.
                                activity?.runOnUiThread {
                                    LoginUtil.loadUserImage(
                                        it.toString(),
                                        ivProfilePic,
                                        com.config.R.drawable.lib_login_ic_profile_thumbnail,
                                        false
                                    )
                                }
                            }
                        }
                    } else {
                        val exception = result.error
                    }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the change flag from being set after the fragment is gone.
        LoginSharedPrefUtil.unregisterOnSharedPreferenceChangeListener(this)
    }
    /**
     * Binds the views and listeners, then runs three steps in order. The mode decides which
     * sections show. Stored values fill the fields. The network fetch then fills the selections.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        etClass = v.findViewById(com.config.R.id.login_et_select_class)
        etStream = v.findViewById(com.config.R.id.login_et_select_stream)
        etBoard = v.findViewById(com.config.R.id.login_et_select_board)
        etState = v.findViewById(com.config.R.id.login_et_select_state)
        etCity = v.findViewById(com.config.R.id.login_et_select_city)
        etDob = v.findViewById(com.config.R.id.login_et_select_dob)
        etSecond = v.findViewById(com.config.R.id.login_et_second)
        etName = v.findViewById(com.config.R.id.login_et_name)
        rlStream = v.findViewById(com.config.R.id.login_rl_select_stream)
        llSelectOtherStreamDataView = v.findViewById(com.config.R.id.login_ll_select_stream_other)
        llSelectPhotoView = v.findViewById(com.config.R.id.login_ll_select_photo)
        llSelectDOBGenderView = v.findViewById(com.config.R.id.login_ll_select_gender_dob)
        llSelectSaveView = v.findViewById(com.config.R.id.login_ll_save)
        cvVerifyPhoneNumber = v.findViewById(com.config.R.id.lib_login_cv_profile_verify_number)
        cvVerifyPhoneNumber.setOnClickListener(this)
        cvCancel = v.findViewById(com.config.R.id.lib_login_cv_profile_cancel)
        tvTitle = v.findViewById(com.config.R.id.lib_login_tv_title_select)
        ivProfilePic = v.findViewById(com.config.R.id.lib_login_iv_profile)
        nsvMainContainer = v.findViewById(com.config.R.id.lib_login_nsv_content)
        llLoading = v.findViewById(com.config.R.id.progress_layout)
        // The loading view stays visible until fetchBasicProfileData succeeds, which hides it and
        // reveals the content.
        llLoading.visibility = View.VISIBLE
        v.findViewById<View>(com.config.R.id.login_v_select_class).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.login_v_select_stream).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.login_v_select_board).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.login_v_select_state).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.login_v_select_city).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.login_v_select_second).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.login_v_select_dob).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.lib_login_cv_upload_image).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.lib_login_tv_profile_cancel).setOnClickListener(this)
        v.findViewById<View>(com.config.R.id.lib_login_tv_profile_save).setOnClickListener(this)
        // The cast requires an AppCompatActivity host; any other host throws ClassCastException
        // here.
        LoginAuthUtil.get().register(activity as AppCompatActivity)
        maleButton = v.findViewById(com.config.R.id.login_tb_male)
        femaleButton = v.findViewById(com.config.R.id.login_tb_female)
        // The two toggles act as a pair. Tapping male triggers the following chain. Female is set
        // to unchecked, which runs the female listener with false. That listener sets male to
        // checked, which is already the case, so it does not notify again. The female listener
        // colours its own text and writes gender 1, then the male listener colours its text white
        // and writes 1 again.
        maleButton.setOnCheckedChangeListener { _, isChecked ->
            femaleButton.isChecked = !isChecked
            maleButton.setTextColor(
                if (isChecked) Color.WHITE else ContextCompat.getColor(
                    activity as AppCompatActivity,
                    com.config.R.color.pmt_black_title_2
                )
            )
            // Gender is stored as 1 for male and 2 for female.
            if (maleButton.isChecked) updatePrefForGender(1) else updatePrefForGender(2)
        }

        femaleButton.setOnCheckedChangeListener { _, isChecked ->
            maleButton.isChecked = !isChecked
            femaleButton.setTextColor(
                if (isChecked) Color.WHITE else ContextCompat.getColor(
                    activity as AppCompatActivity,
                    com.config.R.color.pmt_black_title_2
                )
            )
            // The mirror of the male branch: a checked female button stores 2.
            if (femaleButton.isChecked) updatePrefForGender(2) else updatePrefForGender(1)
        }
        cbAccept = v.findViewById(com.config.R.id.lib_login_cb_accept)
        if(activity != null){
            LibLoginUtil.setTermPolicyMessage(cbAccept, requireActivity())
        }
        // The mode runs first so that the visibility set here can later be widened by
        // handleClassSelection once data arrives.
        handleProfileEditUserDataLevel()
        initPrefDataWithUI()
        fetchBasicProfileData()

    }

    /**
     * The callback's parameter carries whatever the opened UI returns. For mobile-OTP users this
     * is an email from the Google drop-in, stored under userEmail. Otherwise it is a phone number,
     * stored under userPhoneVerified. Either write also sets the change flag.
     */
    private fun handleSecondOptionClick() {
        val callback = object : LibLoginCallback<String> {
            override fun onSuccessCallback(newPhoneNumber: String) {
                etSecond.setText(newPhoneNumber)
                if (isUserLoginMobileOtp)
                    LoginSharedPrefUtil.setString("userEmail", newPhoneNumber)
                else{
                    LoginSharedPrefUtil.setString("userPhoneVerified", newPhoneNumber)
                }
            }
        }
        if (!isUserLoginMobileOtp) {
            LoginAuthUtil.get().openDropInUIPhoneNumber(activity as AppCompatActivity, callback)
        } else {
            LoginAuthUtil.get().openDropInUiGoogle(callback)
        }
    }

    private fun handleVerifyPhoneNumber() {

    }

    /**
     * Mode 1 shows the title and hides the extra sections, the save row and cancel. Mode 2 hides
     * the title and shows all sections except the stream row, which handleClassSelection reveals
     * when the chosen class has streams.
     */
    private fun handleProfileEditUserDataLevel() {
        when (STATUS_CODE_PROFILE_EDIT) {
            1 -> {
                tvTitle.visibility = View.VISIBLE
                llSelectOtherStreamDataView.visibility = View.GONE
                llSelectPhotoView.visibility = View.GONE
                llSelectDOBGenderView.visibility = View.GONE
                llSelectSaveView.visibility = View.GONE
                cvCancel.visibility = View.GONE
            }
            2 -> {
                tvTitle.visibility = View.GONE
                llSelectOtherStreamDataView.visibility = View.VISIBLE
                llSelectPhotoView.visibility = View.VISIBLE
                llSelectDOBGenderView.visibility = View.VISIBLE
                llSelectSaveView.visibility = View.VISIBLE
                rlStream.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the fields from stored data. The name field is hidden when a name is already known,
     * and the photo loads when an image is known. The date of birth and gender come from
     * preferences, with gender defaulting to 1. The second field is configured by login type.
     */
    private fun initPrefDataWithUI() {
        var isNameValid = !TextUtils.isEmpty(LoginSdk.getInstance().userName)
        if (isNameValid) {
            etName.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userImage)) {
            LoginUtil.loadUserImage(
                LoginSdk.getInstance().userImage,
                ivProfilePic,
                R.drawable.lib_login_ic_profile_thumbnail,
                false
            )
        }
        val strDob = LoginSharedPrefUtil.getString("user_date_of_birth")
        etDob.setText(strDob)
        val intGender = LoginSharedPrefUtil.getIntDef("user_gender", 1)
        // Any stored value other than 1 selects female. Setting isChecked here runs the toggle
        // listeners, which write the gender back to preferences.
        if (intGender == 1) {
            maleButton.isChecked = true
            femaleButton.isChecked = false
        } else {
            maleButton.isChecked = false
            femaleButton.isChecked = true
        }
        val login_provider = LoginSharedPrefUtil.getString("login_provider")
        // The comparison is case-insensitive: a provider stored as "MOBILE_OTP" also counts as a
        // mobile-OTP login.
        isUserLoginMobileOtp = !TextUtils.isEmpty(login_provider) && login_provider.lowercase(Locale.ROOT) ==
            "mobile_otp".lowercase(
                Locale.ROOT
            )
        if (isUserLoginMobileOtp) {
            // OTP users already have a phone, so the second field asks only for an email, and only
            // when none is known.
            if (!TextUtils.isEmpty(LoginSdk.getInstance().emailId)) {
                etSecond.visibility = View.GONE
            }else{
                etSecond.visibility = View.VISIBLE
                etSecond.hint = "Email id*"
            }
        } else {
            // Other logins are asked for a phone number unless it is already verified. A stored
            // number is prefilled; otherwise a hint is shown.
            if(LoginSdk.getInstance().isMobileVerify){
                etSecond.visibility = View.GONE
            }else {
                etSecond.visibility = View.VISIBLE
                cvVerifyPhoneNumber.visibility = View.GONE
                if(!TextUtils.isEmpty(LoginSdk.getUserPhoneNumber(activity))) {
                    etSecond.setText(LoginSdk.getUserPhoneNumber(activity))
                }else{
                    etSecond.hint = "Mobile No*"
                }
            }
        }
    }

    private fun updatePrefForGender(userGender: Int) {
        LoginSharedPrefUtil.setInt("user_gender", userGender)
    }

    /**
     * Opens on today's date and stores the pick as year-month-day. DatePicker months are
     * zero-based, so month1 = 0 becomes "-01-", and day 5 becomes "05".
     */
    private fun openDateDialog() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        if(activity!=null){
            DatePickerDialog(requireActivity(), { view, year1, month1, dayOfMonth ->
                builder = StringBuilder()
                builder.append(year1)
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
                builder.append(String.format(Locale.ENGLISH, "-%02d-", month1 + 1))
                builder.append(String.format(Locale.ENGLISH, "%02d", dayOfMonth))
                selectedDate = builder.toString()
                etDob.setText(selectedDate)
                // Saving to preferences also sets the change flag through the listener.
                LoginSharedPrefUtil.setString("user_date_of_birth", selectedDate)
            }, year, month, day).show()
        }
    }

    /**
     * Dispatches on view id. Only the ids given this fragment as listener in onViewCreated can
     * arrive here.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            val id = v.id
            if (id == R.id.login_v_select_class) {
                handleSelectionClass()
            } else if (id == R.id.login_v_select_stream) {
                handleSelectionStream()
            } else if (id == R.id.login_v_select_board) {
                handleSelectionBoard()
            } else if (id == R.id.login_v_select_state) {
                handleSelectionState()
            } else if (id == R.id.login_v_select_city) {
                handleSelectionCity()
            } else if (id == R.id.login_v_select_second) {
                handleSecondOptionClick()
            } else if (id == R.id.login_v_select_dob) {
                openDateDialog()
            } else if (id == R.id.lib_login_cv_upload_image) {
                openImagePicker()
            } else if (id == R.id.lib_login_tv_profile_cancel) {
                handleCancel()
            } else if (id == R.id.lib_login_tv_profile_save) {
                saveData()
            } else if (id == R.id.lib_login_cv_profile_verify_number) {
                handleVerifyPhoneNumber()
            }
        }
    }

    /**
     * Offers both gallery and camera, and locks the crop to a square with a 1:1 ratio. The initial
     * crop window sits 5% in from the edges.
     */
    private fun openImagePicker() {
        /**
         * it is use here for cropping image
         */
        val options = CropImageOptions(
            imageSourceIncludeGallery = true,
            imageSourceIncludeCamera = true,
            initialCropWindowPaddingRatio = 0.05f,
            fixAspectRatio = true,
            aspectRatioX = 1,
            aspectRatioY = 1
        )
        // Passing a null Uri lets the cropper ask the user for the image source first.
        cropImage.launch(CropImageContractOptions(null, options))
    }


    /**
     * On success it hides the loader and keeps the server model. It sorts states, class_exams,
     * boards and cities in place by ranking, ascending, so the popups list them in that order. It
     * then runs three steps in a fixed order. syncDataWithPref writes the preferences that
     * initData reads, and initData sets the selections that updateUIData shows.
     */
    private fun fetchBasicProfileData() {
        val mCallback: LoginNetworkCallback<LoginUserDataSelectModelServer> =
            object : LoginNetworkCallback<LoginUserDataSelectModelServer> {
                override fun onSuccess(loginSelectModelServer: LoginUserDataSelectModelServer) {
                    llLoading.visibility = View.GONE
                    nsvMainContainer.visibility = View.VISIBLE
                    userDataSelectModelServer = loginSelectModelServer
                    // A list of zero or one entry needs no sorting.
                    if (userDataSelectModelServer.states.size > 1) {
                        userDataSelectModelServer.states.sortBy { it.ranking }
                    }
                    if (userDataSelectModelServer.class_exams.size > 1) {
                        userDataSelectModelServer.class_exams.sortBy { it.ranking }
                    }
                    if (userDataSelectModelServer.boards.size > 1) {
                        userDataSelectModelServer.boards.sortBy { it.ranking }
                    }
                    if (userDataSelectModelServer.cities.size > 1) {
                        userDataSelectModelServer.cities.sortBy { it.ranking }
                    }
                    syncDataWithPref()
                    initData()
                    updateUIData()

                }
            }
        LoginNetworkHelper.getInstance().fetchUserSelectionData(mCallback)
    }

    /**
     * Each value is null when its key holds no stored model.
     */
    private fun initData() {
        selectedClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
        selectedStream = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_stream")
        selectedState = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_state")
        selectedCity = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_city")
        selectedBoard = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_board")
    }

    /**
     * Only non-null selections are written, so a cleared selection keeps its old text unless the
     * caller empties the field itself, as the class and state handlers do.
     */
    internal fun updateUIData() {
        if (selectedClass != null) {
            etClass.setText(selectedClass!!.title)
        }
        if (selectedStream != null) {
            etStream.setText(selectedStream!!.title)
        }
        if (selectedBoard != null) {
            etBoard.setText(selectedBoard!!.title)
        }
        if (selectedState != null) {
            etState.setText(selectedState!!.title)
        }
        if (selectedCity != null) {
            etCity.setText(selectedCity!!.title)
        }

        handleClassSelection()
    }

    /**
     * Sends the update without toasts or a finish from the callback, then finishes the activity at
     * once rather than waiting for the result.
     */
    fun handleCancel() {
        syncDataServer(false)
        if (activity != null) {
            requireActivity().finish()
        }
    }

    /**
     * Lists only class_exams entries whose parent_id is 1. Picking a different class drops the
     * stream, because streams are children of a class. Going from class 5 to 7 clears it, while
     * re-picking 5 keeps it.
     */
    private fun handleSelectionClass() {
        val mCallback: UserDataSelectCallback = object : UserDataSelectCallback {
            override fun onUserDataSelect(selection: LoginUserDataSelectModel) {
                if (selectedClass != null) {
                    if(selectedClass!!.id != selection.id){
                        selectedStream = null
                        etStream.setText("")
                        LoginSharedPrefUtil.setString("lib_login_metadata_data_stream", null)
                    }
                }
                selectedClass = selection
                // Any class pick reveals the save row, including in mode 1.
                llSelectSaveView.visibility = View.VISIBLE
                handleClassSelection()
            }
        }
        // The popup wrapper then saves the pick under the key, refreshes the fields and closes the
        // dialog.
        val arrSelect: List<LoginUserDataSelectModel> = userDataSelectModelServer.class_exams.filter { model -> model.parent_id == 1 }
        openSelectionPopup(arrSelect.toMutableList(), "lib_login_metadata_data_class", mCallback)
    }

    /**
     * With a class chosen, the stream row shows only if some class_exams entry has that class's id
     * as its parent_id. The other-data section is always shown in that case. Without a class, mode
     * 1 hides the section and mode 2 leaves it unchanged.
     */
    private fun handleClassSelection() {
        if (selectedClass != null) {
            val listFilterStream: List<LoginUserDataSelectModel> = userDataSelectModelServer.class_exams.filter { model -> model.parent_id == selectedClass?.id }
            rlStream.visibility = if (listFilterStream.isNotEmpty()) View.VISIBLE else View.GONE
            llSelectOtherStreamDataView.visibility = View.VISIBLE
        } else {
            if (STATUS_CODE_PROFILE_EDIT == 1) {
                llSelectOtherStreamDataView.visibility = View.GONE
            }
        }
    }

    /**
     * Lists the children of the selected class in class_exams. With no class chosen, nothing
     * opens.
     */
    private fun handleSelectionStream() {
        val mCallback: UserDataSelectCallback = object : UserDataSelectCallback {
            override fun onUserDataSelect(selection: LoginUserDataSelectModel) {
                selectedStream = selection
            }
        }
        if (selectedClass != null) {
            val arrSelect: List<LoginUserDataSelectModel> = userDataSelectModelServer.class_exams.filter { model -> model.parent_id == selectedClass!!.id }
            openSelectionPopup(arrSelect.toMutableList(),
                "lib_login_metadata_data_stream", mCallback)
        }
    }

    private fun handleSelectionBoard() {
        val mCallback: UserDataSelectCallback = object : UserDataSelectCallback {
            override fun onUserDataSelect(selection: LoginUserDataSelectModel) {
                selectedBoard = selection
            }
        }
        // The full sorted board list is handed over as is, with no filtering.
        val arrSelect = userDataSelectModelServer.boards
        openSelectionPopup(arrSelect,
            "lib_login_metadata_data_board", mCallback)
    }

    /**
     * Changing to a different state clears the city, its field and its preference, because cities
     * are filtered by state.
     */
    private fun handleSelectionState() {
        val mCallback: UserDataSelectCallback = object : UserDataSelectCallback {
            override fun onUserDataSelect(selection: LoginUserDataSelectModel) {
                if (selectedState != null) {
                    if(selectedState!!.id != selection.id){
                        selectedCity = null
                        etCity.setText("")
                        LoginSharedPrefUtil.setString("lib_login_metadata_data_city", null)
                    }
                }
                selectedState = selection
            }
        }
        val arrSelect = userDataSelectModelServer.states
        openSelectionPopup(arrSelect,
            "lib_login_metadata_data_state", mCallback)
    }

    /**
     * Cities are listed only for the chosen state, those whose parent_id equals the state's id.
     * Without a state, a centred toast asks for one instead.
     */
    private fun handleSelectionCity() {
        if(selectedState == null){
            BaseUtil.showToastCentre(activity, "Please select the state first")
            return
        }
        val mCallback: UserDataSelectCallback = object : UserDataSelectCallback {
            override fun onUserDataSelect(selection: LoginUserDataSelectModel) {
                selectedCity = selection
            }
        }
        if (selectedState != null) {
            val arrSelect: List<LoginUserDataSelectModel> = userDataSelectModelServer.cities.filter { model -> model.parent_id == selectedState!!.id }

            openSelectionPopup(arrSelect.toMutableList(),
                "lib_login_metadata_data_city", mCallback)

        }
    }

    /**
     * Shows a full-screen dialog with a search box over a list. The wrapper callback runs the
     * caller's handler first, so dependents are cleared and the selection set. It then stores the
     * model under the key, refreshes the fields and closes the dialog. Any exception while
     * building the dialog is printed and no dialog shows.
     */
    private fun openSelectionPopup(
        arrSelect: MutableList<LoginUserDataSelectModel>,
        key: String,
        callback: UserDataSelectCallback
    ) {
        if (activity != null) {
            try {
                val selectDialog = Dialog(requireActivity(), R.style.DialogThemeFullScreen)
                selectDialog.setContentView(R.layout.layout_login_dlg_user_data_select)
                val llSelect = selectDialog.findViewById<View>(R.id.login_dlg_ll_user_select)
                val svSelect = llSelect.findViewById<SearchView>(R.id.login_dlg_sv_user_select)
                // Opens the search box expanded so the user can type at once.
                svSelect.isIconified = false
                val rvSelect = llSelect.findViewById<RecyclerView>(R.id.login_dlg_rv_user_select)
                rvSelect.layoutManager = LinearLayoutManager(activity)
                val mCallback: UserDataSelectCallback = object : UserDataSelectCallback {
                    override fun onUserDataSelect(model: LoginUserDataSelectModel) {
                        callback.onUserDataSelect(model)
                        // This write also sets the change flag through the preference listener.
                        LoginSharedPrefUtil.setLoginUserDataSelectModel(key, model)
                        updateUIData()
                        try {
                            if (selectDialog.isShowing) {
                                selectDialog.cancel()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                val selectAdapter = LoginUserDataSelectAdapter(requireActivity(),
                    arrSelect,
                    mCallback)
                // The model stored earlier under the same key is passed to the adapter as the
                // current choice.
                val model: LoginUserDataSelectModel? = LoginSharedPrefUtil.getLoginUserDataSelectModel(
                    requireActivity(),
                    key
                )
                if (model != null) {
                    selectAdapter.selectedModel = model
                }

                rvSelect.adapter = selectAdapter
                svSelect.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // Each keystroke goes through the adapter's filter. Returning false leaves
                        // the default handling to the SearchView.
                        selectAdapter.filter.filter(newText)
                        return false
                    }
                })
                selectDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Seeds the selection preferences from the stored user record. This runs only when the record
     * has a class id above 0 and no class is stored yet. The record's class id may name a stream.
     * For example, take entries {id 3, parent 1} and {id 9, parent 3}. A class id of 9 finds
     * parent 3, so 9 is stored as the stream and 3 as the class. A class id of 3 is stored as the
     * class when no entry has id 1.
     */
    private fun syncDataWithPref() {
        val userModel: LibLoginModelLoginUser = LoginSharedPrefUtil.getLoginUserRaw(
            activity
        ) ?: return
        if (userModel.getClassId() > 0 && !LoginSharedPrefUtil.containKeyWithNotNullValue("lib_login_metadata_data_class")
        ) {
            llSelectSaveView.visibility = View.VISIBLE
            val listSelection: MutableList<LoginUserDataSelectModel?> =
                userDataSelectModelServer.class_exams.filter { model -> model.id == userModel.getClassId() }.toMutableList()

            if (listSelection.isNotEmpty()) {
                val parentSelection: List<LoginUserDataSelectModel> =
                    userDataSelectModelServer.class_exams.filter { model -> model.id == listSelection[0]!!.parent_id }
                if (parentSelection.isEmpty()) {
                    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", listSelection[0])
                } else {
                    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_stream", listSelection[0]!!)
                    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", parentSelection[0])
                }
            }
            // State, city and board are each looked up by id and stored only when a match exists.
            val stateSelection: List<LoginUserDataSelectModel> =
                userDataSelectModelServer.states.filter { model -> model.id == userModel.getStateId() }
            if (stateSelection.isNotEmpty()) {
                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_state", stateSelection.get(0))
            }
            val citySelection: List<LoginUserDataSelectModel> =
                userDataSelectModelServer.cities.filter { model -> model.id == userModel.getCityId() }
            if (citySelection.isNotEmpty()) {
                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_city", citySelection.get(0))
            }
            val boardSelection: List<LoginUserDataSelectModel> =
                userDataSelectModelServer.boards.filter { model -> model.id == userModel.getBoardId() }
            if (boardSelection.isNotEmpty()) {
                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_board", boardSelection.get(0))
            }
        }
    }


    /**
     * Nothing is saved unless the terms box is checked. The name is written only when typed, which
     * happens only when the field was shown because no name was known. The update is then sent
     * with the finish flag.
     */
    private fun saveData() {
        if(!cbAccept.isChecked) {
            if (activity != null) {
                val strErrorMessage = getString(R.string.login_please_accept_the_terms_and_privacy_policy)
                LibLoginUtil.showErrorMessage(strErrorMessage, requireActivity())
            }
            return
        }
        if(!TextUtils.isEmpty(etName.getText())){
            LoginSharedPrefUtil.setString("userName", etName.text.toString())
        }
        syncDataServer(true)
    }

    /**
     * With no recorded change, the activity finishes at once whatever toFinishActivity is.
     * Otherwise the request is built from LoginUtil.getUserDetail() plus the photo Uri string,
     * which is empty when no photo was cropped. The application context is passed rather than the
     * activity.
     */
    private fun syncDataServer(toFinishActivity: Boolean) {
        if (!isSharedPreferenceChanged) {
            if (activity != null) {
                requireActivity().finish()
            }
            return
        }
        val callbackUserDataUpdate =
            object : Response.Callback<LibLoginModelLoginUser?> {
                override fun onFailure(cause: Exception?) {
                    if (toFinishActivity) {
                        if(cause!=null)
                            LoginToast.failure(activity, cause.message)
                        // The activity is read again when the callback runs, since the fragment
                        // may have been detached by then and the value null.
                        val finishActivity: Activity? = activity
                        if (finishActivity != null) {
                            finishActivity.finish()
                        }
                    }
                }

                override fun onSuccess(result: LibLoginModelLoginUser?) {
                    if (toFinishActivity) {
                        LoginToast.success(
                            activity, "Success in syncing Data.")
                        val finishActivity: Activity? = activity
                        if (finishActivity != null) {
                            finishActivity.finish()
                        }
                    }
                }
            }
        // The loader is shown only on the save path, where the callback finishes the activity.
        if (toFinishActivity) {
            llLoading.visibility = View.VISIBLE
        }
        val currentUserModel = LoginUtil.getUserDetail()
        var strUriImage = ""
        if(uriImage != null){
            strUriImage = uriImage.toString()
        }
        activity?.let {
            LoginNetworkManager.requestUpdateProfile( it.applicationContext, currentUserModel, strUriImage, toFinishActivity, callbackUserDataUpdate )
        }
    }

    /**
     * Any key, changed by any writer, sets the flag. It is never reset here.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        isSharedPreferenceChanged = true
    }

    /**
     * Copies in 1 KB chunks. On an IOException the error is only printed, and the destination,
     * created empty beforehand, may be left empty or partly written. Both files are closed either
     * way.
     */
    fun copyFile(sourcePath: String, destinationUriPath: String) {
        var oldFile: FileInputStream? = null
        var newFile: OutputStream? = null
        try {
            oldFile = FileInputStream(File(sourcePath))
            newFile = FileOutputStream(File(destinationUriPath))
            val buffer = ByteArray(1024)
            var read: Int
            // The loop runs until read returns 0 or -1, and only the bytes read are written. A
            // 2348-byte file goes as 1024, 1024 and 300.
            while (oldFile.read(buffer).also { read = it } > 0) {
                newFile.write(buffer, 0, read)
            }
            oldFile.close()
            newFile.close()
        } catch (e: IOException) {
            e.printStackTrace()
            // Closes what the failed copy left open.
            runCatching { oldFile?.close() }
            runCatching { newFile?.close() }
        }
    }
}
