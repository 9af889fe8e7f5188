/*
 * Declares the conversion of a poll response and its combined list of results and ads into rows
 * for the results table.
 */
package com.pelratra.android.search.cars.db

import android.content.Context
import app.search.result.SearchResult
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse

interface CarSearchResultEntityMapper {
    fun mapIrisToCarSearchResultAdCrossRef(
        pollResponse: IrisCarPollResponse?,
        combinedSearchResultList: List<SearchResult>?,
        appContext: Context
    ): List<CarSearchResultAdCrossRefEntity>
}
