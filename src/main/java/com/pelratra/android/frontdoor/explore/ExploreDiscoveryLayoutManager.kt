/*
 * Sizes each carousel item so that a whole number of items, plus a fraction of the next, fills the
 * list's width between its padding. Gaps are taken off the width only between whole items.
 */
package com.pelratra.android.frontdoor.explore

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import kotlin.math.roundToInt

class ExploreDiscoveryLayoutManager(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Whole items per page plus the peek fraction. With 2 items and a 25% peek this is 2.25.
     */
    private val screenItemsCount: Float = context.resources.getInteger(R.integer.cheddar_explore_discovery_carousel_items_per_page) +
            context.resources.getFraction(R.fraction.cheddar_explore_discovery_carousel_item_peek_percentage, 1, 1)
    private val gap: Int = context.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap)

    private fun getAvailableWidth(viewWidth: Int): Int {
        // Only whole items have gaps between them. With 2.25 items, width 1080, no padding and a
        // 16px gap, this gives 1080 - 16 = 1064.
        return viewWidth - paddingStart - paddingEnd - (screenItemsCount.toInt() - 1) * gap
    }

    override fun generateLayoutParams(context: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        val lp = super.generateLayoutParams(context, attrs)
        // Width is 0 before the first layout, so the display width is used until then.
        val screenWidth = width.takeIf { it > 0 } ?: Resources.getSystem().displayMetrics.widthPixels
        // Continuing the example, 1064 / 2.25 rounds to 473px per item.
        lp.width = (getAvailableWidth(screenWidth) / screenItemsCount).roundToInt()
        return lp
    }
}
