/*
 * Declares the step that polls one page of car results, stores them and reports whether the final
 * page was reached.
 */
package com.pelratra.android.search.cars.data.iris.network

import androidx.paging.LoadType
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest

interface IrisCarSearchPoller {

    suspend fun pollAndSaveResults(
        page: Int,
        pageSize: Int,
        loadType: LoadType,
        carSearchRequest: StreamingCarSearchRequest
    ): IrisCarPagingResult

}
