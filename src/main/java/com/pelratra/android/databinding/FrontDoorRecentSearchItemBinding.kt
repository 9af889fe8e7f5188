/*
 * Shows a recent search's title and subtitle through OneVariableBinding, keyed by BR.viewModel.
 * bind runs on each rebind with the item that is bound at that time.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.BR
import com.pelratra.android.R
import recentsearchitems.RecentSearchItem

/**
 * Binding of front_door_recent_search_item: the bound [RecentSearchItem]'s title and dates; a tap
 * on the card searches again.
 */
class FrontDoorRecentSearchItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : OneVariableBinding<RecentSearchItem>(bindingComponent, root, BR.viewModel) {

    private val title = root.findViewById<TextView>(R.id.title)
    private val subtitle = root.findViewById<TextView>(R.id.subtitle)

    init {
        root.tag = null
        // The listener reads the current variable at tap time, so it follows later items and does
        // nothing while none is bound.
        root.setOnClickListener { variable?.onItemClicked() }
    }

    override fun bind(variable: RecentSearchItem?) {
        // A null item clears both texts.
        title.text = variable?.title
        subtitle.text = variable?.subtitle
    }
}
