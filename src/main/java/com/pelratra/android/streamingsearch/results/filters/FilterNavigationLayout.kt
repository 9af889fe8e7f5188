package com.pelratra.android.streamingsearch.results.filters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.R

/**
 * A filter row of a filters screen that opens the filter's own screen: the title the layout gives
 * as its first child, then the count of choices kept and a reset button while the filter is active.
 */
class FilterNavigationLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val countView = TextView(context)
    private val resetButton = Button(context).apply { setText(R.string.CAR_FILTERS_RESET) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(countView)
        addView(resetButton)
    }

    fun updateUi(item: FilterNavigationItem) {
        visibility = if (item.isVisible) View.VISIBLE else View.GONE
        item.title?.let { (getChildAt(0) as? TextView)?.text = it }
        countView.text = item.countText
        countView.visibility = if (item.countText == null) View.GONE else View.VISIBLE
        resetButton.visibility = if (item.isActive) View.VISIBLE else View.GONE
        resetButton.setOnClickListener { item.onReset?.run() }
    }
}
