package com.pelratra.android.trips

import com.pelratra.android.core.OptionalResult

/**
 * Abstracts retrieving tripIds given the search result id of a trip item.
 */
interface TripIdLookup {

    /**
     * The wrapped id is nullable, so callers must handle a null value.
     */
    fun findTripIdBySearchResultId(resultId: String): OptionalResult<String?>
}
