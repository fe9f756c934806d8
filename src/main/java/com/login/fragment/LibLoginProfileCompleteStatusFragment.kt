/*
 * Shows how complete the user's profile is. On every resume it reloads the stored profile metadata
 * and the computed completion percentage, fills the list with the metadata's user fields, and
 * writes the percentage to a label and a linear progress bar. onViewCreated runs before onResume,
 * so the lateinit view fields are already set when initData and updateDataUI use them.
 */
package com.login.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.login.adapter.LibLoginUserProfileCompleteAdapter
import com.login.model.LIBLoginProfileMetadata
import com.login.util.LibLoginUtil
import com.login.util.LoginSharedPrefUtil

class LibLoginProfileCompleteStatusFragment : Fragment() {
    /**
     * Percentage kept as a double. The label shows it unrounded, while the bar gets the truncated
     * int: 62.5 shows "Profile Completed: 62.5%" with the bar at 62.
     */
    private var progress = 0.0
    private lateinit var view: View
    private var libLoginProfileMetadata: LIBLoginProfileMetadata? = null

    private lateinit var rvProfileCompleteStatus: RecyclerView
    private lateinit var tvProfileCompleteStatus: TextView
    private lateinit var lpiProfileCompleteStatus: LinearProgressIndicator


    private fun initData() {
        libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        activity?.let {
            // When the fragment has no activity, progress keeps the value from the previous
            // resume.
            progress = LibLoginUtil.getProfileProgress(it)
        }
        // Without stored metadata the list keeps its earlier adapter, or stays empty. A new
        // adapter is built on each resume so the list reflects the latest fields.
        libLoginProfileMetadata?.let { item ->
            rvProfileCompleteStatus.layoutManager = LinearLayoutManager(activity)
            rvProfileCompleteStatus.adapter =
                LibLoginUserProfileCompleteAdapter(activity as Activity, item.user_fields)
        }

    }

    private fun updateDataUI() {
        tvProfileCompleteStatus.text = "Profile Completed: $progress%"
        lpiProfileCompleteStatus.progress = progress.toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = inflater.inflate(R.layout.lib_fragment_login_profile_complete_status, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // initData must run first, because updateDataUI reads the progress it sets.
        initData()
        updateDataUI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvProfileCompleteStatus = view.findViewById(R.id.lib_login_rv_profile_complete_status)
        tvProfileCompleteStatus = view.findViewById(R.id.lib_login_tv_profile_complete_status)
        lpiProfileCompleteStatus = view.findViewById(R.id.lib_lpi_profile_complete_status)
    }
}
