package com.pelratra.android.streamingsearch.model.flight

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A booking site's offer of a flight result in its details: its price per person and for all
 * travelers, the fee lines of its receipt, its price badges and bags, how it is booked, and its name.
 */
class FlightProvider(
    @SerializedName("totalPrice") val totalPrice: BigDecimal?,
    @SerializedName("totalPriceForAllTravelers") val totalPriceForAllTravelers: BigDecimal?,
    @SerializedName("currencyCode") val currencyCode: String?,
    @SerializedName("receipt") val receipt: List<String>?,
    @SerializedName("providerPriceBadges") val providerPriceBadges: List<FlightProviderPriceBadge>?,
    @SerializedName("otaFast") val isOtaFast: Boolean = false,
    @SerializedName("split") val isSplit: Boolean = false,
    @SerializedName("whisky") val isWhisky: Boolean = false,
    @SerializedName("goodProvider") val isGoodProvider: Boolean = false,
    @SerializedName("numCarryOnBags") val numCarryOnBags: Int? = null,
    @SerializedName("numCheckedBags") val numCheckedBags: Int? = null,
    @SerializedName("carryOnProhibited") val isCarryOnProhibited: Boolean = false,
    @SerializedName("name") val name: String? = null,
)
