/*
 * Renders the inline sort row as Compose content inside a view-based list item, using
 * StayInlineSortUiState as the data. Actions raised by the layout go to the dispatcher.
 */
package com.pelratra.android.search.hotels.sort.ui.inline

import android.view.View

import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.search.hotels.databinding.StayInlineSortBinding

import dispatch.PriceAlertEventListener

internal class StayInlineSortViewHolder(itemView: View, private val dispatcher: PriceAlertEventListener<InlineSortAction>) :
    AdapterItemViewHolder<StayInlineSortUiState>(itemView) {

    /**
     * The binding is created once per holder and reused by every bind call.
     */
    private val binding = StayInlineSortBinding.bind(itemView)

    override fun bind(data: StayInlineSortUiState) {
        // Setting the content again on each bind replaces the previous composition, so a recycled
        // holder shows the new state.
        binding.content.setContent {
            KameleonTheme {
                StayInlineSortLayout(data, dispatcher::dispatch)
            }
        }
    }
}
