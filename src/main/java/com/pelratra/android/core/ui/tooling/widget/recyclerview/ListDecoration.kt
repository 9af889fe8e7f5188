package com.pelratra.android.core.ui.tooling.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space under a list's last item, [bottomGap] pixels, so that it clears what covers the list's end. */
class ListDecoration(private val bottomGap: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = bottomGap
        }
    }
}
