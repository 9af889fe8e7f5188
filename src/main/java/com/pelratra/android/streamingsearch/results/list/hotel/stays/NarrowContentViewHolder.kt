/*
 * Renders a NarrowContentItem row: the binding object is created once from the row view when the
 * holder is built, and each bound item is then set on it as its model.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.view.View
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.databinding.StayItemBindingBase

class NarrowContentViewHolder(itemView: View) : AdapterItemViewHolder<NarrowContentItem>(itemView) {
    private val binding: StayItemBindingBase = StayItemBindingBase.bind(itemView)

    override fun bind(data: NarrowContentItem) {
        binding.setModel(data)
    }
}
