/*
 * Holds a flat list of untyped items and picks each row's layout by the item's class. The layout
 * resource id also serves as the view type, so onCreateViewHolder inflates that layout and chooses
 * the holder from the same id. Every holder is bound through RecyclerViewBinder. Any item that is
 * not one of the three special classes falls to the plain option row.
 */
package com.pelratra.android.trips.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerViewBinder
import com.pelratra.android.trips.share.items.AutoShareItem
import com.pelratra.android.trips.share.items.AutoShareTripsItem
import com.pelratra.android.trips.share.items.LetSomeoneEditItem
import com.pelratra.android.trips.share.items.LetSomeoneViewItem
import com.pelratra.android.trips.share.items.ShareSuggestionsItem
import com.pelratra.android.trips.share.items.SharedWithItem
import com.pelratra.android.trips.share.items.TripShareUserItem
import com.pelratra.android.trips.share.viewholders.AutoShareViewHolder
import com.pelratra.android.trips.share.viewholders.ShareSuggestionsViewHolder
import com.pelratra.android.trips.share.viewholders.SharedWithViewHolder

/**
 * The trip sharing screen's rows, as [app.trips.share.TripShareController] lists them: the
 * shared-with header, the suggestions and the auto-share row by their holders, the sharing options
 * and the people shared with as one line each; a tapped option goes to [onOptionClicked].
 */
class TripShareAdapter(private val onOptionClicked: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each assignment redraws the whole list. The activity always replaces the list as a whole, so
     * no per-item diffing is done.
     */
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    /**
     * Because the layout id is the view type, this when and the one in onCreateViewHolder must
     * stay in step: a new row class needs a branch in both.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SharedWithItem -> R.layout.trip_share_shared_with_row
        is ShareSuggestionsItem -> R.layout.trip_share_suggestions_row
        is AutoShareItem -> R.layout.trip_share_auto_share_row
        else -> R.layout.trip_share_option_row
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.trip_share_shared_with_row -> SharedWithViewHolder(view)
            R.layout.trip_share_suggestions_row -> ShareSuggestionsViewHolder(view)
            R.layout.trip_share_auto_share_row -> AutoShareViewHolder(view)
            else -> OptionViewHolder(view)
        }
    }

    /**
     * The cast relies on each holder from onCreateViewHolder implementing RecyclerViewBinder. A
     * holder that doesn't fails here with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecyclerViewBinder<Any>).bindTo(items[position])
    }

    private inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view), RecyclerViewBinder<Any> {
        /**
         * The option row layout's root must itself be a TextView, since the inflated view is cast
         * directly.
         */
        private val title = view as TextView

        override fun bindTo(item: Any) {
            // An option shows its title and start icon. A user shows only the name, and icon 0
            // clears the drawable. Any other item shows blank text.
            val (text, icon) = when (item) {
                is LetSomeoneViewItem -> title.context.getString(item.titleResId) to item.iconResId
                is LetSomeoneEditItem -> title.context.getString(item.titleResId) to item.iconResId
                is AutoShareTripsItem -> title.context.getString(item.titleResId) to item.iconResId
                is TripShareUserItem -> item.userName to 0
                else -> null to 0
            }
            title.text = text
            title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            // Every row bound here is clickable, user rows included. The activity's handler acts
            // only on the view, edit and auto-share options and ignores everything else.
            title.setOnClickListener { onOptionClicked(item) }
        }
    }
}
