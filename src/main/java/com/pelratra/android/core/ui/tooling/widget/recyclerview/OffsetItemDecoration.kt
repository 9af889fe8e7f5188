package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pushes the list's first item down by [offset] px, leaving room above it. When the first item's
 * view id is one of [reducedOffsetViewIds], it gets [reducedOffset] px instead.
 */
class OffsetItemDecoration(
    private val offset: Int,
    private val reducedOffset: Int,
    private val reducedOffsetViewIds: List<Int> = emptyList(),
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = if (view.id in reducedOffsetViewIds) reducedOffset else offset
        }
    }
}
