/*
 * Binds the similar results title row by setting its text view to the item's text. That text is
 * either the similar results title or the message that none were found.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import android.view.View
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder

/** Shows the similar results title. */
class SimilarResultsTitleViewHolder(itemView: View) : AdapterItemViewHolder<SimilarResultsTitleItem>(itemView) {
    override fun bind(data: SimilarResultsTitleItem) {
        itemView.findViewById<TextView>(R.id.resultsRowText).text = data.text
    }
}
