/*
 * Binds a tab row of a flight's provider list: the row's non-empty title and subtitle go on
 * separate lines, its selected look follows the item, and a tap asks the adapter to switch to that
 * tab's provider display list, which makes the adapter rebuild its rows through updateDisplay.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ViewHolderDelegate
import com.pelratra.android.streamingsearch.model.common.TabProviderDisplayDataItem
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter
import com.pelratra.android.streamingsearch.results.details.common.ProviderRowViewHolder

/** A fare family of a flight's provider list: its title and subtitle; a tap shows the providers that sell it. */
class FlightFareFamilyDelegate(private val adapter: ProviderListDisplayAdapter) :
    ViewHolderDelegate<TabProviderDisplayDataItem, ProviderRowViewHolder>(R.layout.streamingsearch_details_providers_info, TabProviderDisplayDataItem::class.java) {

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    /**
     * Empty parts are dropped before joining, so title "Basic" with subtitle "" shows just
     * "Basic", not "Basic" and a blank line.
     */
    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: TabProviderDisplayDataItem) {
        (viewHolder.itemView as TextView).text = listOf(item.title, item.subtitle).filter(String::isNotEmpty).joinToString("\n")
        // Selection is read only from the item; the click below does not set it.
        viewHolder.itemView.isSelected = item.isSelected
        // The index is stored without a range check; HotelProviderListAdapter then lists no rows
        // for an index outside the response's lists.
        viewHolder.itemView.setOnClickListener { adapter.setProviderDisplaysIndex(item.providerDisplaysIndex) }
    }
}
