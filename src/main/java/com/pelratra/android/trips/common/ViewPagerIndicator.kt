/*
 * Redraws on each page selection of the attached ViewPager; onDraw draws nothing until
 * setViewPager is called, and no dots while the pager has no adapter.
 */
package com.pelratra.android.trips.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots, one per page of a [ViewPager], the current page's filled.
 */
class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var pager: ViewPager? = null

    fun setViewPager(pager: ViewPager) {
        this.pager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewPager = pager ?: return
        val count = viewPager.adapter?.count ?: 0
        val radius = height / 6f
        val gap = radius * 4
        // The row is centred: for a height of 60, radius is 10 and gap 40, so 3 pages start at
        // (width - 80) / 2 and end as far from the right edge.
        var x = (width - gap * (count - 1)) / 2f
        for (page in 0 until count) {
            // The style is set for every dot, since the shared paint keeps whatever style the
            // previous dot left on it.
            paint.style = if (page == viewPager.currentItem) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += gap
        }
    }
}
