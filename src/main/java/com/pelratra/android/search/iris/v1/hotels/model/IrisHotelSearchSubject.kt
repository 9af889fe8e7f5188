package com.pelratra.android.search.iris.v1.hotels.model

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.HotelWatchState
import com.pelratra.android.search.hotels.model.NoOrLowResultsStatus
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.service.HotelSearchState

/**
 * A stays search polled from the server's Iris search, as the search steps rebuild it: the ids of
 * the stays found (null before the server has answered), all its results, their server rankings,
 * the filters it was polled with and whether its list tells of no or low results.
 */
interface IrisHotelSearchSubject : HotelSearchData {
    val hotelIdList: List<String>?
    val allResults: List<HotelResult>
    val sortMap: Map<HotelSortOrder, Map<String, Double>>
    val irisFilterData: IrisHotelFilterData?
    override val noOrLowResultsStatus: NoOrLowResultsStatus

    /** The filters' place: a change of it needs the server to search again. */
    data class IrisHotelFilterData(val location: StaysSearchRequestLocation?)

    /** Builds a subject: empty, or from the search data given with the changes asked for. */
    class IrisHotelSearchBuilder {
        private var searchData = HotelSearchState()

        fun withSearchData(searchData: HotelSearchData) = apply { this.searchData = searchData as HotelSearchState }

        fun withStatus(status: SearchStatus) = apply { searchData = searchData.copy(status = status) }

        fun withActiveFilter(activeFilter: HotelFilterData?) = apply { searchData = searchData.copy(activeFilter = activeFilter) }

        fun withSort(sort: HotelSortOption) = apply { searchData = searchData.copy(sort = sort) }

        fun withNoOrLowResultsStatus(status: NoOrLowResultsStatus) = apply { searchData = searchData.copy(noOrLowResultsStatus = status) }

        fun withNoOrLowSimilarResults(results: List<HotelResult>) = apply { searchData = searchData.copy(resultsSimilarToNoOrLowRemaining = results) }

        fun withWatchStates(watchState: HotelWatchState, savedResultIds: Set<String>) =
            apply { searchData = searchData.copy(watchState = watchState, savedResultIds = savedResultIds) }

        fun build(): IrisHotelSearchSubject = searchData
    }
}
