package com.pelratra.android.core.ui.tooling.widget.recyclerview

/** A list row's holder that shows a [model]. */
interface BindableViewHolder<T> {
    val model: T?
}
