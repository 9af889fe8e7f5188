/*
 * Defines the survey row for the results adapter. The view holder wires the rating bar and close
 * button to the given callbacks once, and reports an impression each time the row is bound.
 */
package com.pelratra.android.search.common.ces

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.vestigo.model.payload.VestigoCESPayloadEventValue

/**
 * The customer-effort survey row: shown (an impression), answered with a rating, or closed.
 */
class CESSurveyBannerItem(
    onDismiss: (VestigoCESPayloadEventValue) -> Unit,
    onSubmit: (String) -> Unit,
    onImpression: () -> Unit,
) : AdapterItemDefinition<CesSurveyBanner>(
    R.layout.streamingsearch_results_listitem_ces_survey,
    CesSurveyBanner::class.java,
    { CesSurveyViewHolder(it, onDismiss, onSubmit, onImpression) },
)

private class CesSurveyViewHolder(
    itemView: View,
    onDismiss: (VestigoCESPayloadEventValue) -> Unit,
    onSubmit: (String) -> Unit,
    private val onImpression: () -> Unit,
) : AdapterItemViewHolder<CesSurveyBanner>(itemView) {

    init {
        // Only the user's own touches submit; the fraction is dropped, so 4.5 stars is sent as
        // "4".
        itemView.findViewById<RatingBar>(R.id.cesRating).setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) onSubmit(rating.toInt().toString())
        }
        itemView.findViewById<TextView>(R.id.cesClose).setOnClickListener { onDismiss(VestigoCESPayloadEventValue.CLOSE) }
    }

    override fun bind(data: CesSurveyBanner) {
        // Runs on every bind, so a row that scrolls away and is bound again reports another
        // impression.
        onImpression()
    }
}
