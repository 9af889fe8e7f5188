package com.pelratra.android.core.ui.tooling.widget.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.ItemAdapter

/**
 * A list adapter over items of [T]; [setItems] replaces them (the caller notifies), and
 * [setAndUpdateItems] replaces them and redraws the list.
 */
abstract class ItemListAdapter<T : Any> : RecyclerView.Adapter<AdapterItemViewHolder<Any>>(), ItemAdapter<T> {

    abstract fun setItems(items: List<T>)

    fun setAndUpdateItems(items: List<T>) {
        setItems(items)
        notifyDataSetChanged()
    }
}
