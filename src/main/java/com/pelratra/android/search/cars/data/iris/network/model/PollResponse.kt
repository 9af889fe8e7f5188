package com.pelratra.android.search.cars.data.iris.network.model

import com.pelratra.android.search.cars.data.iris.FilterData
import com.pelratra.android.search.cars.data.iris.SearchStatus

/**
 * The answer to an Iris car search poll: the search's id and status, and one page of its results
 * out of [totalCount], priced in [currency], and the filters the page's results offer.
 */
data class PollResponse(
    val searchId: String?,
    val status: SearchStatus?,
    val totalCount: Int?,
    val pageSize: Int?,
    val currency: String?,
    val results: List<CarPollResult>?,
    val filterData: FilterData? = null,
)
