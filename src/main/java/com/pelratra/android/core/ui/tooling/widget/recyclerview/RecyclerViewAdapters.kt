package com.pelratra.android.core.ui.tooling.widget.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The list's adapter, when it is an [ItemListAdapter]. */
fun RecyclerView.getItemAdapter(): ItemListAdapter<*>? = adapter as? ItemListAdapter<*>

/** The list's layout manager, when it is a [LinearLayoutManager]. */
fun RecyclerView.getLinearLayoutManager(): LinearLayoutManager? = layoutManager as? LinearLayoutManager

/** Replaces the list's item decorations with [decorations]. */
fun RecyclerView.setRecyclerViewDecorations(decorations: List<RecyclerView.ItemDecoration>) {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
    decorations.forEach(::addItemDecoration)
}
