/*
 * Describes one discovery card for an adapter list: its image URL, title and fallback image, bound
 * to its layout as the `viewModel` variable, with click events handed to the given listener.
 */
package com.pelratra.android.frontdoor.explore

import android.view.View
import androidx.annotation.DrawableRes
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem

class ExploreDiscoveryCard(
        val imageUrl: String?,
        val title: String,
        private val clickListener: (View) -> Unit,
        @DrawableRes val errorImageRes: Int = R.drawable.trip_destination_placeholder
) : AdapterItem {

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(
            R.layout.explore_discovery_card_adapter_item,
            BR.viewModel
        )

    /**
     * Hands the clicked view to the listener given to the constructor.
     */
    fun onItemClicked(view: View) {
        clickListener.invoke(view)
    }
}
