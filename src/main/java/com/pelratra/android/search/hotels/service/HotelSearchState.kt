package com.pelratra.android.search.hotels.service

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.common.model.SearchDisplayMessage
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.HotelPrice
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSearchResult
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.HotelWatchState
import com.pelratra.android.search.hotels.model.LocationType
import com.pelratra.android.search.hotels.model.NoOrLowResultsStatus
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.iris.v1.hotels.model.HotelSortOrder
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.streamingsearch.service.SearchFatalError
import com.pelratra.android.streamingsearch.service.flight.iris.TravelPolicySummary
import searchresults.SearchResultItem
import java.math.BigDecimal

/**
 * A stays search as the app holds it: the request (none in empty search data), the server's latest
 * answer, where it stands, the order and filter the user chose, the results these leave visible
 * and, when they leave few, the similar results shown beside them; whether a price alert watches
 * it and which of its results are saved to trips.
 */
data class HotelSearchState(
    override val request: StaysSearchRequest? = null,
    val response: HotelPollResponse? = null,
    override val sort: HotelSortOption = HotelSortOption.DEALS,
    override val activeFilter: HotelFilterData? = null,
    val isFailed: Boolean = false,
    override val status: SearchStatus = SearchStatus.SEARCH_STARTED,
    override val noOrLowResultsStatus: NoOrLowResultsStatus = NoOrLowResultsStatus.NOT_VISIBLE,
    override val resultsSimilarToNoOrLowRemaining: List<HotelResult> = emptyList(),
    val watchState: HotelWatchState = HotelWatchState.UNDETERMINED,
    val savedResultIds: Set<String> = emptySet(),
) : IrisHotelSearchSubject {

    val isComplete: Boolean
        get() = response?.let { StreamingPollResponse.isSearchTerminated(it) } == true

    override val fatal: SearchFatalError?
        get() = if (isFailed) SearchFatalError.UNEXPECTED else null

    override val searchId: String?
        get() = response?.searchId

    override val hotelIdList: List<String>?
        get() = response?.let { allResults.map { it.hotelId } }

    override val allResults: List<StayResult>
        get() = response?.hotelset.orEmpty()

    /** The server's featured ranking: its first stay scores highest. */
    override val sortMap: Map<HotelSortOrder, Map<String, Double>>
        get() = mapOf(HotelSortOrder.FEATURED_DESCENDING to allResults.withIndex().associate { (index, stay) -> stay.hotelId to -index.toDouble() })

    override val irisFilterData: IrisHotelSearchSubject.IrisHotelFilterData?
        get() = request?.let { IrisHotelSearchSubject.IrisHotelFilterData(it.location) }

    override val currencyCode: String
        get() = response?.currencyCode ?: "USD"

    override val locationType: LocationType?
        get() = response?.locationType

    override val isStarsProhibited: Boolean
        get() = response?.isStarsProhibited ?: false

    override val responseNumRooms: Int
        get() = response?.numRooms ?: request?.ptc?.roomCount ?: 1

    override val responseNumNights: Int
        get() = response?.numNights ?: request?.dates?.dayCount ?: 1

    /** The results the filter shows, in the chosen order (DEALS, FEATURED and POINTS keep the server's ranking). */
    val visibleResults: List<StayResult> by lazy { sorted(response?.hotelset.orEmpty().filter { isShown(it) }, sort) }

    override val visibleResultsCount: Int
        get() = visibleResults.size

    override val isSafePollResponseAvailable: Boolean
        get() = response != null

    /** The server's answer holds no locked (sign-in) deals. */
    override val isPrivateLockedResultAvailable: Boolean
        get() = false

    /** The server serves no ads in its answer: the rows are the visible stays, those saved to trips watched. */
    override val visibleResultsWithAds: List<SearchResultItem>
        get() = visibleResults.map { stay -> if (stay.hotelId in savedResultIds) SavedStay(stay) else stay }

    /** A stay saved to a trip, which its row shows saved. */
    private class SavedStay(stay: StayResult) : HotelSearchResult by stay {
        override val watchState: HotelWatchState get() = HotelWatchState.WATCHED
    }

    /** The server's answer holds no travel policy. */
    override val travelPolicySummary: TravelPolicySummary?
        get() = null

    override val isSearchComplete: Boolean
        get() = isComplete

    override val displayMessages: List<SearchDisplayMessage>
        get() = emptyList()

    override val isFirstPhaseComplete: Boolean
        get() = response != null

    private val cheaperHiddenResults: List<StayResult> by lazy {
        val shown = visibleResults
        val cheapestShown = shown.minOfOrNull { priceOf(it) }
        response?.hotelset.orEmpty().filter { it !in shown && it.cheapestProvider != null && (cheapestShown == null || priceOf(it) < cheapestShown) }
    }

    /** How many stays the filters hide that are cheaper than the cheapest one shown. */
    override val cheaperResultsHiddenByFilters: Int
        get() = cheaperHiddenResults.size

    override val cheapestResultHiddenByFilters: HotelPrice?
        get() = cheaperHiddenResults.minByOrNull { priceOf(it) }?.generatePrice(responseNumRooms, responseNumNights)

    private fun priceOf(stay: StayResult) = stay.generatePrice(responseNumRooms, responseNumNights).total

    override val cheapestResultsPerSort: Map<HotelSortOption, HotelSearchResult> by lazy {
        val shown = response?.hotelset.orEmpty().filter { isShown(it) }
        HotelSortOption.entries.mapNotNull { option ->
            sorted(shown, option).take(TOP_RESULTS).filter { it.cheapestProvider != null }.minByOrNull { it.generatePrice(responseNumRooms, responseNumNights).total }
                ?.let { option to it }
        }.toMap()
    }

    private fun isShown(stay: StayResult): Boolean {
        val data = activeFilter ?: return true
        fun List<OptionFilter>?.shows(value: String?) = this == null || any { it.value == value && it.isSelected }
        fun List<OptionFilter>?.requiredBy(values: List<String>?) =
            this == null || filter { it.isSelected }.all { values.orEmpty().contains(it.value) }
        return data.cities.shows(stay.cityId) && data.neighborhoods.shows(stay.neighborhood) &&
            (data.sites == null || stay.providers.orEmpty().any { provider -> data.sites.shows(provider.code) }) &&
            data.amenities.requiredBy(stay.amenities) && data.ambience.requiredBy(stay.ambience) &&
            listOf(data.breakfast, data.parking, data.freeCancel, data.internet, data.shuttle)
                .all { it == null || !it.isSelected || stay.freebies.orEmpty().contains(it.id) }
    }

    companion object {
        /** How many of the first results of each order the cheapest result per order is taken from. */
        const val TOP_RESULTS = 3

        private fun sorted(stays: List<StayResult>, sort: HotelSortOption): List<StayResult> = when (sort) {
            HotelSortOption.CHEAPEST -> stays.sortedWith(compareBy(nullsLast<BigDecimal>()) { it.cheapestProvider?.let { provider -> provider.nightly + provider.taxes } })
            HotelSortOption.CLOSEST -> stays.sortedBy { it.distanceKm }
            HotelSortOption.REVIEWS -> stays.sortedByDescending { it.reviewScore }
            HotelSortOption.STARS -> stays.sortedByDescending { it.stars }
            HotelSortOption.DEALS, HotelSortOption.FEATURED, HotelSortOption.POINTS -> stays
        }

        /**
         * The filter a search starts with, from the options its stays offer: every city, neighborhood
         * and booking site shown, no amenity, style or freebie required.
         */
        fun defaultFilter(options: HotelPollResponse.FilterOptions?): HotelFilterData? {
            options ?: return null
            fun List<OptionFilter>?.withSelection(selected: Boolean) = this?.map { OptionFilter(it.value, it.label, selected, it.price, it.isHidden, it.count) }
            fun freebie(id: String) = options.freebies?.firstOrNull { it.value == id }?.let { CategoryFilter(id, it.label, false, it.price) }
            return HotelFilterData(
                options.cities.withSelection(true), options.neighborhoods.withSelection(true),
                options.amenities.withSelection(false), options.ambience.withSelection(false), options.sites.withSelection(true),
                freebie("breakfast"), freebie("parking"), freebie("freeCancel"), freebie("internet"), freebie("shuttle"),
            )
        }
    }
}
