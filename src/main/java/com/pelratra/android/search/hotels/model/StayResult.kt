package com.pelratra.android.search.hotels.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A stay of a hotel search poll response: where it is, its stars and guests' score, what it
 * offers, and the price per room and night of each booking site that has it.
 */
class StayResult(
    @SerializedName("id") val resultId: String,
    val name: String,
    val cityId: String? = null,
    val neighborhood: String? = null,
    val stars: Int = 0,
    val reviewScore: Double = 0.0,
    val distanceKm: Double = 0.0,
    val amenities: List<String>? = null,
    val ambience: List<String>? = null,
    val freebies: List<String>? = null,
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

    override fun generatePrice(roomCount: Int, nightCount: Int): HotelPrice {
        val provider = cheapestProvider
        val rooms = roomCount.toBigDecimal()
        val nightlyBase = (provider?.nightly ?: BigDecimal.ZERO) * rooms
        val nightlyWithTaxes = nightlyBase + (provider?.taxes ?: BigDecimal.ZERO) * rooms
        return HotelPrice(nightlyBase, nightlyWithTaxes, nightlyWithTaxes * nightCount.toBigDecimal())
    }
}
