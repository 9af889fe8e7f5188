package com.pelratra.android.search.hotels.service

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSearchResult
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.LocationType
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.model.StreamingPollResponse

/**
 * A stays search as the app holds it: the request, the server's latest answer, the order and filter
 * the user chose, and the results these leave visible.
 */
data class HotelSearchState(
    val request: StaysSearchRequest,
    val response: HotelPollResponse? = null,
    override val sort: HotelSortOption = HotelSortOption.DEALS,
    override val activeFilter: HotelFilterData? = null,
    val isFailed: Boolean = false,
) : HotelSearchData {

    val isComplete: Boolean
        get() = response?.let { StreamingPollResponse.isSearchTerminated(it) } == true

    override val searchId: String?
        get() = response?.searchId

    override val currencyCode: String
        get() = response?.currencyCode ?: "USD"

    override val locationType: LocationType?
        get() = response?.locationType

    override val isStarsProhibited: Boolean
        get() = response?.isStarsProhibited ?: false

    override val responseNumRooms: Int
        get() = response?.numRooms ?: request.ptc.roomCount

    override val responseNumNights: Int
        get() = response?.numNights ?: request.dates.dayCount

    /** The results the filter shows, in the chosen order (DEALS, FEATURED and POINTS keep the server's ranking). */
    val visibleResults: List<StayResult> by lazy { sorted(response?.hotelset.orEmpty().filter { isShown(it) }, sort) }

    override val visibleResultsCount: Int
        get() = visibleResults.size

    override val cheapestResultsPerSort: Map<HotelSortOption, HotelSearchResult> by lazy {
        val shown = response?.hotelset.orEmpty().filter { isShown(it) }
        HotelSortOption.entries.mapNotNull { option ->
            sorted(shown, option).take(TOP_RESULTS).minByOrNull { it.generatePrice(responseNumRooms, responseNumNights).total }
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
            HotelSortOption.CHEAPEST -> stays.sortedBy { it.cheapestProvider?.let { provider -> provider.nightly + provider.taxes } }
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
            fun List<OptionFilter>?.withSelection(selected: Boolean) = this?.map { OptionFilter(it.value, it.label, selected, it.price, it.isHidden) }
            fun freebie(id: String) = options.freebies?.firstOrNull { it.value == id }?.let { CategoryFilter(id, it.label, false, it.price) }
            return HotelFilterData(
                options.cities.withSelection(true), options.neighborhoods.withSelection(true),
                options.amenities.withSelection(false), options.ambience.withSelection(false), options.sites.withSelection(true),
                freebie("breakfast"), freebie("parking"), freebie("freeCancel"), freebie("internet"), freebie("shuttle"),
            )
        }
    }
}
