/*
 * Shows a list of data-bound rows. updateItems swaps the list and either redraws everything or
 * dispatches a DiffUtil result. Each row's layout id doubles as its view type, so
 * onCreateViewHolder inflates straight from viewType. onBindViewHolder sets the item on its
 * variable, attaches the lifecycle owner and runs the bindings at once. Call setLifecycleOwner
 * before rows are bound, since the owner is applied only when a row binds.
 */
package com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter for [AdapterItem]s of any kind: each item is inflated with its own
 * layout and set on the binding variable its [AdapterItem.BindingGenerator] names.
 */
open class AnyAdapter<T : AdapterItem>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<AnyAdapter.BindingViewHolder>() {

    /**
     * Only updateItems replaces the list.
     */
    var items: List<T> = emptyList()
        private set

    /**
     * Applied at each bind, so a new owner reaches only rows bound after it is set.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        lifecycleOwner = owner
    }

    fun getItem(position: Int): T = items[position]

    /**
     * Replaces the items. Without animation the whole list is redrawn; otherwise the changes are
     * worked out with the diff callback.
     */
    fun updateItems(newItems: List<T>, withoutAnimation: Boolean = false) {
        // The old list is kept for the diff, and the new one is copied so that changes the caller
        // makes later cannot alter what is compared or shown.
        val old = items
        val new = newItems.toList()
        // Assigned before the updates are dispatched, so RecyclerView reads the new list when it
        // rebinds.
        items = new
        if (withoutAnimation) {
            notifyDataSetChanged()
        } else {
            // The diff is computed on the calling thread.
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = new.size
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                    diffCallback.areItemsTheSame(old[oldPosition], new[newPosition])
                override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                    diffCallback.areContentsTheSame(old[oldPosition], new[newPosition])
            }).dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Items with the same layout share view holders, whatever their class.
     */
    override fun getItemViewType(position: Int) = items[position].bindingGenerator.layoutResId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The layout must be a data-binding layout.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setVariable(item.bindingGenerator.variableId, item)
        // Set on every bind because holders are reused between rows.
        holder.binding.lifecycleOwner = lifecycleOwner
        // Applies the bindings now, so a recycled row shows the new item's content as soon as it
        // is laid out.
        holder.binding.executePendingBindings()
    }

    class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
