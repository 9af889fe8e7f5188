package com.pelratra.android.search.hotels.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A stay of a hotel search poll response: where it is, its stars and guests' score, what it
 * offers, and the price per room and night of each booking site that has it.
 */
class StayResult(
    @SerializedName("id") val resultId: String,
    override val name: String,
    val cityId: String? = null,
    override val city: String? = null,
    override val neighborhood: String? = null,
    override val stars: Int = 0,
    override val reviewScore: Double = 0.0,
    val distanceKm: Double = 0.0,
    val amenities: List<String>? = null,
    val ambience: List<String>? = null,
    override val freebies: List<String>? = null,
    val providers: List<Provider>? = null,
) : HotelSearchResult {

    /** A booking site's offer: its code and name, the price per room and night and its taxes. */
    class Provider(val code: String, val name: String, val nightly: BigDecimal, val taxes: BigDecimal)

    /** The booking site with the lowest price per night, taxes included; null if none has the stay. */
    val cheapestProvider: Provider?
        get() = providers?.minByOrNull { it.nightly + it.taxes }

    override val hotelId: String
        get() = resultId

    override val debugFilterInfo: HotelResultDebugFilterInfo
        get() = HotelResultDebugFilterInfo(false, false, false, false, false)

    override val predictionData: HotelResultPredictionData?
        get() = null

    /** Freebies (a stay's list of them) show as its freebies badge. */
    override val badges: List<HotelBadge>
        get() = if (freebies.isNullOrEmpty()) emptyList() else listOf(FreebiesBadge)

    override val priceType: HotelPriceType get() = HotelPriceType.PUBLIC
    override val cheapestProviderName: String? get() = cheapestProvider?.name
    override val cheapestProviderCode: String? get() = cheapestProvider?.code
    override val providerCount: Int get() = providers.orEmpty().size
    override val distance: Double get() = distanceKm

    override fun generatePrice(roomCount: Int, nightCount: Int): HotelPrice {
        val provider = cheapestProvider
        val rooms = roomCount.toBigDecimal()
        val nightlyBase = (provider?.nightly ?: BigDecimal.ZERO) * rooms
        val nightlyWithTaxes = nightlyBase + (provider?.taxes ?: BigDecimal.ZERO) * rooms
        return HotelPrice(nightlyBase, nightlyWithTaxes, nightlyWithTaxes * nightCount.toBigDecimal())
    }
}
