package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.HotelWatchState
import com.pelratra.android.search.hotels.model.NoOrLowResultsStatus
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject.IrisHotelSearchBuilder
import com.pelratra.android.trips.model.responses.GetSavedResponse
import settings.ApplicationSettings

/** How the stays search steps change search data: its filters, its order, its watch states and similar results. */
class HotelSearchDataMapping(private val applicationSettings: ApplicationSettings) {

    /** Applies [filters]; when they leave few results (the settings' threshold), the list is to tell so. */
    fun changeFilters(filters: HotelFilterData?, builder: IrisHotelSearchBuilder) {
        builder.withActiveFilter(filters)
        val isLow = builder.build().visibleResultsCount <= applicationSettings.noOrLowResultsThreshold
        builder.withNoOrLowResultsStatus(if (isLow) NoOrLowResultsStatus.V1 else NoOrLowResultsStatus.NOT_VISIBLE)
    }

    fun changeSorting(sort: HotelSortOption, builder: IrisHotelSearchBuilder) {
        builder.withSort(sort)
    }

    /** The search's watch state, and its results that are saved to the user's trips. */
    fun setWatchStates(searchData: HotelSearchData, watchState: HotelWatchState, saved: GetSavedResponse): HotelSearchData =
        IrisHotelSearchBuilder().withSearchData(searchData)
            .withWatchStates(watchState, saved.saved.mapNotNull { it.resultId }.toSet())
            .build()

    fun setNoOrLowSimilarResults(searchData: HotelSearchData, results: List<HotelResult>): HotelSearchData =
        IrisHotelSearchBuilder().withSearchData(searchData).withNoOrLowSimilarResults(results).build()
}
