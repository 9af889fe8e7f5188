package com.pelratra.android.streamingsearch.results.filters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.R

/**
 * The "your filters" section of a filters screen: one switch for each filter the user applied in
 * earlier searches, and a reset of them all while any is on; hidden when there are none.
 */
class YourFiltersView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setup(state: YourFiltersState, owner: LifecycleOwner) {
        removeAllViews()
        visibility = if (state.entries.isEmpty()) View.GONE else View.VISIBLE
        state.entries.forEach { entry ->
            addView(CheckBox(context).apply {
                text = entry.label
                isChecked = entry.isSelected
                setOnClickListener { entry.label?.let(state.onToggle) }
            })
        }
        if (state.entries.any { it.isSelected }) {
            addView(Button(context).apply {
                setText(R.string.CAR_FILTERS_RESET)
                setOnClickListener { state.onReset() }
            })
        }
    }
}
