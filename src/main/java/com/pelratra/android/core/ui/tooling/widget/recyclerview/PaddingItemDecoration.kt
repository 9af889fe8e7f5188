package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the list's content: [top] px above its first item and [bottom] px below its last.
 */
class PaddingItemDecoration(
    private val top: Int = 0,
    private val bottom: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        if (position == 0) {
            outRect.top = top
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = bottom
        }
    }
}
