/*
 * Builds one row per entry of the combined list, in list order. Car results are wrapped with
 * fields shared from the poll response, and ads are copied with a new position. Positions count
 * the rows of earlier pages, so later pages continue the numbering of earlier ones when every page
 * has the same size.
 */
package com.pelratra.android.search.cars.db

import android.content.Context
import app.search.ad.CarAd
import app.search.result.SearchResult
import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse

class CarSearchResultEntityMapperImpl : CarSearchResultEntityMapper {
    /**
     * Position of the result with the given id in the list, offset by the size of the previous pages
     */
    private fun IrisCarPollResponse.calculateResultPosition(
        combinedSearchResultList: List<SearchResult>,
        id: String?
    ): Int {
        // Page numbers start at 1 here: pageSize 20 and pageNumber 3 give an offset of 20 * 2 =
        // 40, while a null page or a page of 1 or lower gives 0.
        val offSet = (pageSize ?: 0) * maxOf((pageNumber ?: 0) - 1, 0)
        val position = combinedSearchResultList
            .indexOfFirst { it.resultId == id }
        return offSet + position
    }

    override fun mapIrisToCarSearchResultAdCrossRef(
        pollResponse: IrisCarPollResponse?,
        combinedSearchResultList: List<SearchResult>?,
        appContext: Context
    ): List<CarSearchResultAdCrossRefEntity> {
        // If either input is null, nothing is mapped and the result is an empty list.
        return if (pollResponse == null || combinedSearchResultList == null) emptyList() else {
            val resultState =
                ArrayList<CarSearchResultAdCrossRefEntity>(
                    combinedSearchResultList.size
                )
            // An entry that is neither a CarResult nor a CarAd is stored with both payloads null.
            combinedSearchResultList.forEach { carSearchResult ->
                resultState.add(
                    CarSearchResultAdCrossRefEntity(
                        requireNotNull(carSearchResult.resultId),
                        carSearchResult.isAd,
                        (carSearchResult as? CarResult)?.let { carResult ->
                            CarSearchResultEntity(
                                carSearchPollResult = carResult,
                                searchId = pollResponse.searchId,
                                priceMode = pollResponse.priceMode,
                                localizedMessageMap = pollResponse.localizedMessageMap,
                                carFeatureMap = pollResponse.carFeatureMap,
                                position = pollResponse.calculateResultPosition(combinedSearchResultList, carResult.resultId)
                            )
                        },
                        (carSearchResult as? CarAd)?.copy(position = pollResponse.calculateResultPosition(combinedSearchResultList, carSearchResult.resultId))
                    )
                )
            }
            resultState
        }
    }
}
