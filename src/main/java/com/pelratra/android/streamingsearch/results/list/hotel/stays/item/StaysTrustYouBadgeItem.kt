/*
 * Places a TrustYouBadgeViewModel among a stay's badge items, so review highlights share the badge
 * list with StaysBadgeItem entries.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.streamingsearch.results.list.hotel.badge.TrustYouBadgeViewModel

/** A guests' review highlight among a stay's badges. */
class StaysTrustYouBadgeItem(val viewModel: TrustYouBadgeViewModel) : AdapterItem {
    /**
     * Binds this holder itself, not viewModel, to the shared badge layout's model variable.
     */
    override val bindingGenerator = AdapterItem.BindingGenerator(R.layout.search_stays_results_listitem_badge, BR.model)
}
