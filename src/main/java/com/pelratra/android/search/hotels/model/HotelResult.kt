package com.pelratra.android.search.hotels.model

import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.TravelPolicy
import searchresults.SearchResultItem
import java.time.LocalDate

/**
 * A stay among a search's results (by its hotel's id), as the debug result filters read it: the kinds of rate it
 * offers and its price prediction, if any. It is a row of the stays results list, which shows
 * what the server tells of it: its name, stars, score, place, badges, cheapest booking site and
 * price, and a business traveller's policy and approval.
 */
interface HotelResult : SearchResultItem {
    val hotelId: String
    val debugFilterInfo: HotelResultDebugFilterInfo
    val predictionData: HotelResultPredictionData?

    // What the results list shows of the stay; a result that doesn't tell leaves it empty.
    val name: String get() = hotelId
    val stars: Int get() = 0
    val reviewScore: Double get() = 0.0
    val thumbnailPath: String? get() = null
    val propertyType: String? get() = null
    val badges: List<HotelBadge> get() = emptyList()
    val priceType: HotelPriceType? get() = null
    val prices: List<HotelPrice>? get() = null
    val smartTag: String? get() = null
    val watchState: HotelWatchState get() = HotelWatchState.UNDETERMINED
    val providerBookingId: String? get() = null
    val cheapestProviderName: String? get() = null
    val cheapestProviderUrl: String? get() = null
    val cheapestProviderCode: String? get() = null
    val providerCount: Int get() = 0
    val featuredAmenities: FeaturedAmenities? get() = null
    val city: String? get() = null
    val neighborhood: String? get() = null
    val localizedRawAddress: String? get() = null
    val distance: Double get() = 0.0
    val phoneNumber: String? get() = null
    val roomDescription: String? get() = null
    val cashBackPoints: Double? get() = null
    val rankingData: RankingData? get() = null
    val freeCancellationOption: FreeCancellationOption? get() = null
    val trustYouBadgeList: List<String> get() = emptyList()
    val freebies: List<String>? get() = null
    val travelPolicy: TravelPolicy? get() = null
    val approvalDetails: TripApprovalDetails? get() = null
    val companyRestriction: CompanyRestriction? get() = null

    /** The stay's price for the rooms and nights; null when no site offers it. */
    fun generatePrice(roomCount: Int, nightCount: Int): HotelPrice? = null

    /** The amenities to feature: the first [displayCount] shown, and whether more can be. */
    class FeaturedAmenities(val displayCount: Int, val showMore: Boolean, val amenities: List<FeaturedAmenity>)

    class FeaturedAmenity(val localizedTitle: String?)

    /** Why the stay ranks as it does, such as a booking of it on [date]. */
    class RankingData(val type: RankingType, val date: LocalDate?)

    /** The stay's offer with free cancellation and its badges. */
    class FreeCancellationOption(val badges: List<HotelBadge>?)
}
