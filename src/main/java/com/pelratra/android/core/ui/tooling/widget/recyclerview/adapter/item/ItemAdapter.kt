package com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item

/**
 * A list adapter whose rows can be read by position (null outside the list).
 */
interface ItemAdapter<T> {
    fun getItemAt(position: Int): T?
}
