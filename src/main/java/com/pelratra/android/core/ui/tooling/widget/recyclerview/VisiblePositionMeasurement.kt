package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Measures which adapter positions of a list are on screen.
 */
class VisiblePositionMeasurement {

    /**
     * The adapter positions of the attached items of which at least [minVisiblePercent] percent of
     * the height is visible, in layout order.
     */
    fun getVisiblePositionsBy(recyclerView: RecyclerView, minVisiblePercent: Int): List<Int> {
        val visibleRect = Rect()
        return (0 until recyclerView.childCount).mapNotNull { index ->
            val child = recyclerView.getChildAt(index)
            val position = recyclerView.getChildAdapterPosition(child)
            val height = child.height
            if (position == RecyclerView.NO_POSITION || height == 0 || !child.getLocalVisibleRect(visibleRect)) {
                null
            } else {
                position.takeIf { visibleRect.height() * 100 >= height * minVisiblePercent }
            }
        }
    }
}
