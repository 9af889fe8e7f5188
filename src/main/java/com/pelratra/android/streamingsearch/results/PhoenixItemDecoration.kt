package com.pelratra.android.streamingsearch.results

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R

/** Spaces the rows of a results list apart and from the list's sides. */
class PhoenixItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val gap = context.resources.getDimensionPixelSize(R.dimen.gap_x_small)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(gap, gap, gap, 0)
    }
}
