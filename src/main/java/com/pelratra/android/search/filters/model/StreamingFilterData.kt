package com.pelratra.android.search.filters.model

import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry

/**
 * The filters of a streaming search's results, as the filter screens and the filter-change
 * broadcasts carry them.
 */
abstract class StreamingFilterData : Parcelable {

    /** The filters the user applied in earlier searches, as the response lists them. */
    var yourFilters: List<StreamingPollYourFiltersEntry> = emptyList()
        private set

    fun adjustYourFilters(filterHistory: List<StreamingPollYourFiltersEntry>) {
        yourFilters = filterHistory
    }

    override fun describeContents() = 0
}
