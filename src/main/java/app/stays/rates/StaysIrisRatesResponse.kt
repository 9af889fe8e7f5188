/*
 * Gson model of a stay rates response. Each property is nullable or defaults to an empty list, so
 * a payload that lacks a key still builds an instance.
 */
package app.stays.rates

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.hotels.model.HotelPriceOption

/**
 * All parameters have defaults, so Kotlin also emits a no-argument constructor that applies them.
 */
data class StaysIrisRatesResponse(
    @SerializedName("searchId")
    val searchId: String? = null,
    @SerializedName("selectedBookingOption")
    val selectedBookingOption: SelectedBookingOption? = null,
    @SerializedName("groups")
    val groups: List<RateGroup> = listOf(),
    @SerializedName("priceMode")
    val priceMode: HotelPriceOption? = null,
    @SerializedName("showPrivateRatePromo")
    val showPrivateRatePromo: Boolean? = null,
    @SerializedName("availableFreebies")
    val availableFreebies: List<String> = listOf(),
    @SerializedName("localizedAriaDescription")
    val localizedAriaDescription: String? = null,
    @SerializedName("enableSaveForLater")
    val enableSaveForLater: Boolean? = null,
    @SerializedName("providerDisplays")
    val providerDisplays: ProviderDisplays? = null,
)
