/*
 * Hands rows to the delegates: setItems keeps a private copy of the items without notifying,
 * getItemViewType turns each item into its delegate's index, onCreateViewHolder uses that index to
 * inflate the delegate's layout and build its holder, and onBindViewHolder passes the item to the
 * holder's bindItem.
 */
package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder

/**
 * Shows each item through the first of [delegates] whose item class the item is an instance of;
 * the view type of a row is that delegate's index.
 */
class DefaultItemListAdapter<T : Any>(
    private val delegates: List<RecyclerDelegate<out T>>,
) : ItemListAdapter<T>() {

    /**
     * A copy of the list given to setItems, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val items = mutableListOf<T>()

    override fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount() = items.size

    /**
     * Gives null for a position outside the list instead of throwing.
     */
    override fun getItemAt(position: Int): T? = items.getOrNull(position)

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = delegates.indexOfFirst { it.handlesDataObject(item) }
        // An item that no delegate accepts fails here when its row is laid out; with delegates [A,
        // B] and an item that only B handles, the index is 1.
        require(index >= 0) { "No list delegate for ${item.javaClass.name}" }
        return index
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterItemViewHolder<Any> {
        val delegate = delegates[viewType]
        val view = LayoutInflater.from(parent.context).inflate(delegate.layoutId, parent, false)
        // The cast is unchecked, so a holder whose type does not fit the items its delegate
        // accepts fails only when bindItem runs.
        return delegate.createViewHolder(view) as AdapterItemViewHolder<Any>
    }

    override fun onBindViewHolder(holder: AdapterItemViewHolder<Any>, position: Int) {
        holder.bindItem(items[position])
    }
}
