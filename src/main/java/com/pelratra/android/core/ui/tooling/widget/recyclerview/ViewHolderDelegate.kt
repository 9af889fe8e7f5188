package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of row of a delegating list: the items of [itemClass] are shown in [layoutId] through
 * the holder that [createViewHolder] makes for an inflated view, and bound by [onBindViewHolder].
 */
abstract class ViewHolderDelegate<T, VH : RecyclerView.ViewHolder>(val layoutId: Int, private val itemClass: Class<T>) {

    /** Whether this kind of row shows [obj]: by default, any item of the delegate's class. */
    open fun handlesDataObject(obj: Any?): Boolean = itemClass.isInstance(obj)

    /** [obj] as an item of this delegate's class. */
    fun cast(obj: Any?): T = itemClass.cast(obj)

    abstract fun createViewHolder(view: View): VH

    abstract fun onBindViewHolder(viewHolder: VH, item: T)
}
