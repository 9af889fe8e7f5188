package com.pelratra.android.streamingsearch.results.list.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The thin progress bar over a results list while its search runs: started, ended (full, then
 * gone) or hidden.
 */
class SearchLoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {

    enum class LoadingIndicatorAction { START, END, HIDE }

    init {
        isIndeterminate = true
    }

    fun start() {
        isIndeterminate = true
        visibility = View.VISIBLE
    }

    fun end() {
        isIndeterminate = false
        progress = max
        visibility = View.GONE
    }

    fun hide() {
        visibility = View.GONE
    }
}
