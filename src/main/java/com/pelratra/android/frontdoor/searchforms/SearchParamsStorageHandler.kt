package com.pelratra.android.frontdoor.searchforms

import android.content.Context
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource

/**
 * Whether a search form starts afresh or from the search last submitted: afresh until a car search
 * was submitted on this device.
 */
class SearchParamsStorageHandler(private val context: Context) {

    fun shouldResetSearchParams(): Boolean =
        StreamingSearchParams.getCarPickupLocation(context, SearchParamsSource.SUBMITTED_REQUEST, null) == null
}
