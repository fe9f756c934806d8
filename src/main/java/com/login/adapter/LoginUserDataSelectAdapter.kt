/*
 * Shows a searchable, single-selection list and reports taps to a callback. The full list stays
 * fixed while a Filter builds a narrowed copy that rows and clicks index into. The selection is
 * kept as an index into the full list, so it stays marked whatever the filter shows. Publishing a
 * filter result also stores the query, which each row uses to colour its first case-insensitive
 * match.
 */
package com.login.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.login.model.LoginUserDataSelectModel
import com.payment.util.UserDataSelectCallback
import java.util.ArrayList
import java.util.Locale

class LoginUserDataSelectAdapter(
    private val activity: Activity,
    private val items: MutableList<LoginUserDataSelectModel>,
    private val callback: UserDataSelectCallback
) :
    RecyclerView.Adapter<LoginUserDataSelectAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as a copy of every item, so the list is complete before any filter runs; item count,
     * binding and clicks all read this list.
     */
    private var filteredItems: MutableList<LoginUserDataSelectModel> = items.toMutableList()
    var selectedModel: LoginUserDataSelectModel? = null
        set(value) {
            field = value
            // Matching is by id. If no item has that id, the position becomes -1, the value of
            // NO_POSITION, and no row is marked. Assigning null keeps the previous position.
            field?.let { model ->
                selectedPosition = items.indexOfFirst { it.id == model.id }
            }
        }
    private var selectedPosition = RecyclerView.NO_POSITION
    private var searchQuery: String = ""

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.login_tv_user_select)
        val ivSelect: ImageView = view.findViewById(R.id.login_iv_user_select)

        fun setTitle(title: String) {
            if (searchQuery.isNotEmpty()) {
                // For the title Banana and the stored query an, the first match starts at 1 and
                // the span covers 1 up to 3, so only the first an is coloured.
                val startIndex = title.indexOf(string = searchQuery, ignoreCase = true)
                if (startIndex != -1) {
                    val spannableString = SpannableString(title)
                    val color =
                        Color.parseColor("#E8970F")
                    spannableString.setSpan(
                        ForegroundColorSpan(color), startIndex,
                        startIndex + searchQuery.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvTitle.text = spannableString
                } else {
                    tvTitle.text = title
                }
            } else {
                tvTitle.text = title
            }
        }

        init {
            view.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The item comes from the filtered list, so after a search the callback gets
                    // the row the user sees, not the item at that index of the full list.
                    callback.onUserDataSelect(filteredItems[position])
                }
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * This runs on a worker thread. It reads only the full list and returns a new one,
             * leaving the shown list untouched until publishResults.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredList = ArrayList<LoginUserDataSelectModel>()
                if (constraint.isNullOrEmpty() || constraint.isNullOrBlank()) {
                    filteredList.addAll(items)
                } else {
                    // Lowercased and then trimmed, so "  An " becomes "an" both for matching and,
                    // once published, for highlighting.
                    val query = constraint.toString().lowercase(Locale.ROOT).trim()
                    for (item in items) {
                        if (item.title.lowercase(Locale.ROOT).contains(query)) {
                            filteredList.add(item)
                        }
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                filteredItems = results?.values as MutableList<LoginUserDataSelectModel>
                // Set here on the main thread, together with the list that it highlights.
                searchQuery = constraint?.toString()?.lowercase(Locale.ROOT)?.trim() ?: ""
                notifyDataSetChanged()
            }

        }
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = filteredItems[position]
        holder.setTitle(item.title)
        // The mark depends on the item's place in the full list, so filtering, which shifts row
        // positions, does not move it to another item.
        if (items.indexOf(item) == selectedPosition) {
            holder.ivSelect.visibility = View.VISIBLE
            holder.view.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.pmt_gray_bg
                )
            )
        } else {
            holder.ivSelect.visibility = View.GONE
            holder.view.setBackgroundColor(Color.WHITE)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val viewLayout = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.layout_login_dlg_user_data_select_item,
                parent,
                false
            )

        return ViewHolder(viewLayout)
    }
}
