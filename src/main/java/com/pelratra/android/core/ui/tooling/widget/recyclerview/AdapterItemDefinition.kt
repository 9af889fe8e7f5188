package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.view.View
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder

/**
 * A row kind given by its layout, its items' class and the function that makes its holder.
 */
open class AdapterItemDefinition<T>(
    layoutResId: Int,
    modelClass: Class<*>,
    private val creator: (View) -> AdapterItemViewHolder<T>,
) : RecyclerDelegate<T>(layoutResId, modelClass) {

    override fun createViewHolder(itemView: View): AdapterItemViewHolder<T> = creator(itemView)
}
