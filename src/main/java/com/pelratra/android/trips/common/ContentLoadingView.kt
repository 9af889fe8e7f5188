package com.pelratra.android.trips.common

/** A screen that shows either its content or its progress while it loads or saves. */
interface ContentLoadingView {
    fun showContent()

    fun showLoading()
}
