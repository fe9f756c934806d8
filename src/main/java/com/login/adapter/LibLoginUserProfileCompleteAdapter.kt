/*
 * Binds a list of profile metadata fields to rows showing each field's title and whether it is
 * filled. Each row's status label, its colour and underline, and the check icon's tint are all set
 * from the item's isFilled flag on every bind, so a recycled row keeps nothing from an earlier
 * item.
 */
package com.login.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.login.model.LIBLoginProfileMetadataUserField

/**
 * The activity serves only as the context for resolving colours; the list is read by position and
 * never changed here.
 */
class LibLoginUserProfileCompleteAdapter(
    private val activity: Activity,
    private val items: List<LIBLoginProfileMetadataUserField>
) :
    RecyclerView.Adapter<LibLoginUserProfileCompleteAdapter.ViewHolder>() {

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.lib_login_tv_title)
        val tvStatus: TextView = view.findViewById(R.id.lib_login_tv_status)
        val ivCheck: ImageView = view.findViewById(R.id.lib_login_iv_check)
        init {
            view.setOnClickListener {
                val position = bindingAdapterPosition
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.setText(item.title)

        if (item.isFilled) {
            holder.tvStatus.text = "Added"
            // A recycled row may still carry the "Add" label's colour and underline.
            holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.lib_login_profile_status_green))
            holder.tvStatus.paintFlags = holder.tvStatus.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            holder.ivCheck.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.lib_login_profile_status_green
                )
            )
        } else {
            // An unfilled field gets an underlined Add label in the title colour and a gray check,
            // the counterpart of the green Added state above.
            holder.tvStatus.text = "Add"
            holder.ivCheck.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.lib_login_profile_gray_tint
                )
            )
            holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.pmt_black_title_2))
            // Assigning the flag outright also clears any other paint flags on the view, while the
            // filled branch removes only the underline bit.
            holder.tvStatus.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val viewLayout = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.layout_login_profile_complete_status_item,
                parent,
                false
            )

        return ViewHolder(viewLayout)
    }
}
