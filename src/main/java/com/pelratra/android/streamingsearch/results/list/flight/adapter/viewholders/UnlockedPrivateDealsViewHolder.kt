/*
 * Holds a banner whose content comes entirely from its layout. bind ignores the item, so rebinding
 * or recycling leaves the view unchanged.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.viewholders

import android.view.View
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import flightlistitems.PrivateDealsUnlockedBanner

internal class UnlockedPrivateDealsViewHolder(itemView: View) : AdapterItemViewHolder<PrivateDealsUnlockedBanner>(itemView) {

    override fun bind(data: PrivateDealsUnlockedBanner) {
        // no-op
    }
}
