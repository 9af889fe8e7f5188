package com.pelratra.android.core.ui.tooling.widget.recyclerview

/** A list row's holder that shows the [item] it is bound to. */
interface RecyclerViewBinder<T> {
    fun bindTo(item: T)
}
