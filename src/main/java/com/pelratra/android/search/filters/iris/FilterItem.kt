package com.pelratra.android.search.filters.iris

/**
 * One filter of an Iris search response. Each filter knows which results (by their index in the
 * response's result list) each of its choices lets through.
 */
interface FilterItem {
    val id: String?

    /** Whether the user's choices differ from the filter's default ones. */
    val isActive: Boolean

    /** Whether the result at [index] passes the current choices. */
    fun isShowing(index: Int): Boolean

    /** Whether the result at [index] passes the default choices. */
    fun isShowingByDefault(index: Int): Boolean

    /** Goes back to the default choices. */
    fun reset()
}
