package com.pelratra.android.streamingsearch.results.list.common

import android.view.View
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder

/**
 * A results row of one text (a banner, a header, a disclaimer): [text] gives it for the row's
 * item, [onClick] (when given) runs on a tap.
 */
class TextRowViewHolder<T>(
    itemView: View,
    private val text: (T) -> CharSequence?,
    private val onClick: ((T, View) -> Unit)? = null,
) : AdapterItemViewHolder<T>(itemView) {

    private val label: TextView = itemView.findViewById(R.id.resultsRowText)

    override fun bind(data: T) {
        label.text = text(data)
        itemView.setOnClickListener(onClick?.let { click -> View.OnClickListener { click(data, it) } })
    }
}
