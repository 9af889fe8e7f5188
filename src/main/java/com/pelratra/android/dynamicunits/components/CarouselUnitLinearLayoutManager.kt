package com.pelratra.android.dynamicunits.components

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays a carousel's cards out in a row, each [CARD_WIDTH_FRACTION] of the row's width so that the
 * next card peeks in.
 */
class CarouselUnitLinearLayoutManager(context: Context, reverseLayout: Boolean) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, reverseLayout) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        lp?.width = (width * CARD_WIDTH_FRACTION).toInt()
        return true
    }

    private companion object {
        const val CARD_WIDTH_FRACTION = 0.85f
    }
}
