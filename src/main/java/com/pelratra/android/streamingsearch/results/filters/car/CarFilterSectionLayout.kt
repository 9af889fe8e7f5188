/*
 * Rebuilds an exposed car filter section from the choices and ranges a CarExposedFilterDelegate
 * passes to bind, and links each view back to the filter model it shows. A switch or slider writes
 * the user's change into its choice or RangeFilter and then calls its onChange, which for items
 * the delegate made marks the change as the user's and filters the results again. The reset button
 * runs the caller's reset.
 */
package com.pelratra.android.streamingsearch.results.filters.car

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import com.pelratra.android.R

/**
 * An exposed filter section of the car filters screen: its title, a switch for each choice, a
 * slider for each range that spans more than one value, and a reset button.
 */
open class CarFilterSectionLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun bind(title: CharSequence, choices: List<CarFilterChoice>, ranges: List<CarFilterRange>, onReset: () -> Unit) {
        // Each bind starts from an empty section, so binding again after the data changes replaces
        // the views instead of adding more.
        removeAllViews()
        addView(TextView(context).apply { text = title })
        choices.forEach { choice ->
            addView(CheckBox(context).apply {
                text = choice.label
                isChecked = choice.isChecked
                setOnCheckedChangeListener { _, checked -> choice.onChange(checked) }
            })
        }
        // Only ranges that span more than one value get a slider: with minimum 2 and maximum 2
        // there is nothing to narrow, so that range is skipped.
        ranges.filter { it.range.maximum > it.range.minimum }.forEach { item ->
            addView(TextView(context).apply { text = item.label })
            addView(RangeSlider(context).apply {
                valueFrom = item.range.minimum.toFloat()
                valueTo = item.range.maximum.toFloat()
                stepSize = 1f
                values = listOf(item.range.userSelectedMinimum.toFloat(), item.range.userSelectedMaximum.toFloat())
                // Only drags by the user are written back to the range, so values set in code
                // don't count as the user's change.
                addOnChangeListener { slider, _, fromUser ->
                    if (fromUser) {
                        item.range.userSelectedMinimum = slider.values[0].toInt()
                        item.range.userSelectedMaximum = slider.values[1].toInt()
                        item.onChange()
                    }
                }
            })
        }
        addView(Button(context).apply {
            setText(R.string.CAR_FILTERS_RESET)
            setOnClickListener { onReset() }
        })
    }
}
