/*
 * Registers the unlocked-private-deals banner row. The creator is a plain constructor reference,
 * which works because UnlockedPrivateDealsViewHolder takes only the inflated view.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates

import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.streamingsearch.results.list.flight.adapter.viewholders.UnlockedPrivateDealsViewHolder
import flightlistitems.PrivateDealsUnlockedBanner

internal class UnlockedPrivateDealsDelegate : AdapterItemDefinition<PrivateDealsUnlockedBanner>(
    layoutResId = AppResources.LayoutResources.streamingsearch_results_listitem_unlocked_private_deals,
    modelClass = PrivateDealsUnlockedBanner::class.java,
    creator = ::UnlockedPrivateDealsViewHolder,
)
