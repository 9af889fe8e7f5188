package com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one row of a delegate-driven list; [item] is the row's data from its last bind, and
 * [context] the row view's.
 */
abstract class AdapterItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val context: Context
        get() = itemView.context

    var item: T? = null
        private set

    internal fun bindItem(data: T) {
        item = data
        bind(data)
    }

    abstract fun bind(data: T)
}
