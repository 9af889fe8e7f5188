package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.view.View
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder

/**
 * One kind of row of a list: the items of [itemClass] are shown in [layoutId] through the holder
 * that [createViewHolder] makes for an inflated view.
 */
abstract class RecyclerDelegate<T>(val layoutId: Int, val itemClass: Class<*>) {

    abstract fun createViewHolder(itemView: View): AdapterItemViewHolder<T>

    /** Whether this kind of row shows [data]: by default, any item of [itemClass]. */
    open fun handlesDataObject(data: Any?): Boolean = itemClass.isInstance(data)
}
