package com.pelratra.android.search.hotels.model

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.model.StreamingPollResponse

/**
 * A hotel search poll response (its JSON holds a "hotelset"): the stays found, the currency their
 * prices are in, the rooms and nights searched, the kind of place and the filters the stays offer.
 */
class HotelPollResponse : StreamingPollResponse() {

    @SerializedName("hotelset")
    val hotelset: List<StayResult>? = null

    @SerializedName("currency")
    val currencyCode: String? = null

    @SerializedName("numRooms")
    val numRooms: Int = 0

    @SerializedName("numNights")
    val numNights: Int = 0

    @SerializedName("locationType")
    val locationType: LocationType? = null

    @SerializedName("starsProhibited")
    val isStarsProhibited: Boolean = false

    @SerializedName("filterData")
    val filterData: FilterOptions? = null

    /** The filter options the stays offer, each with the cheapest price among the stays that have it. */
    class FilterOptions(
        val cities: List<OptionFilter>? = null,
        val neighborhoods: List<OptionFilter>? = null,
        val amenities: List<OptionFilter>? = null,
        val ambience: List<OptionFilter>? = null,
        val sites: List<OptionFilter>? = null,
        val freebies: List<OptionFilter>? = null,
    )
}
