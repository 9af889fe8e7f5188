package com.pelratra.android.frontdoor

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.dynamicunits.viewmodels.DynamicUnitViewModel

/**
 * Tells the front-door feed adapter which rows stay: feed units compare themselves; other items
 * are the same row when they are the same object.
 */
internal object ItemsMapper : DiffUtil.ItemCallback<AdapterItem>() {

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
        if (oldItem is DynamicUnitViewModel) oldItem.isItemTheSame(newItem) else oldItem === newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
        if (oldItem is DynamicUnitViewModel) oldItem.isContentTheSame(newItem) else oldItem == newItem
}
