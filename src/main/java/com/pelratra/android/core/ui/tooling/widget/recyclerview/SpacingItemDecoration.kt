package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces every item of a list: [left] px before it and [top] px above it, [horizontal] px between
 * items of a row, [paddingStart] before the first and [paddingEnd] after the last.
 */
class SpacingItemDecoration(
    private val left: Int = 0,
    private val top: Int = 0,
    private val horizontal: Int = 0,
    private val paddingStart: Int = 0,
    private val paddingEnd: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = left + if (position == 0) paddingStart else horizontal
        outRect.top = top
        if (position == (parent.adapter?.itemCount ?: 0) - 1) outRect.right = paddingEnd
    }
}
