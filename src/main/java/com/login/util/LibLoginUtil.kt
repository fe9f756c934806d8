/*
 * Static helpers for the login screens: a checkbox label with a clickable terms link, opening
 * links in a browser, failure toasts, and profile completion computed from stored metadata.
 */
package com.login.util

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat

import com.config.R
import com.helper.util.BaseUtil

class LibLoginUtil {

    companion object {

        /**
         * Makes the label text from index 13 to the end a link; a click ticks the box and opens
         * the URL held in the string resource. The label string must be at least 13 characters
         * long, or setSpan throws.
         */
        fun setTermPolicyMessage(cbAccept: CheckBox, activity: Activity) {
            val clickableSpan = object : ClickableSpan() {
                private val urlTerms: String =
                    activity.getString(R.string.lib_login_accept_term_policy_data_gather)

                override fun onClick(widget: View) {
                    cbAccept.post { cbAccept.isChecked = true }

                    openLink(activity, "Terms", urlTerms)
                }

                // Colours, underlines and bolds only the linked range.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(activity, R.color.login_text_color)
                    ds.isUnderlineText = true
                    ds.isFakeBoldText = true
                }
            }
            val spanTxt = SpannableString(activity.getString(R.string.lib_accept_term_policy));
            spanTxt.setSpan(
                clickableSpan,
                13,
                spanTxt.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            cbAccept.text = spanTxt
            cbAccept.movementMethod =
                LinkMovementMethod.getInstance() // Required for the span to receive clicks
        }

        fun openLink(context: Context, title: String, webUrl: String) {
            BaseUtil.openLinkInBrowserChrome(context, webUrl)
        }

        fun showErrorMessage(message: String, activity: Activity) {
            LoginToast.failure(activity, message);

        }
        /**
         * Sums the weights of the filled fields, so weights 40, 30 and 30 with the first two
         * filled give 70.0. Without stored metadata it returns 0.0.
         */
        fun getProfileProgress(context: Context): Double {
            var percentCompleted = 0.0
            val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(context)
            if (libLoginProfileMetadata != null) {
                percentCompleted =
                    libLoginProfileMetadata.user_fields.filter { it.isFilled }.sumOf { it.weight }
            }
            return percentCompleted
        }





    }
}
