package com.pelratra.android.search.cars.data.iris.network.model

import carbadges.CarBadgeType
import java.math.BigDecimal

/**
 * A car search result of an Iris car poll: its id, its price for the whole rental of [days] days, its booking
 * options (one per agency or site that books it) and how its booking providers are laid out (one
 * list of display items per provider display).
 */
class CarPollSearchResult(
    val resultId: String?,
    val providerDisplays: List<List<ListDisplayItem>>?,
    val totalPrice: BigDecimal? = null,
    val bookingOptions: List<BookingOption>? = null,
    val days: Int? = null,
    /** The car: its model, class, seats, bags and doors, its agency, fuel policy and badges. */
    val model: String? = null,
    val carClass: String? = null,
    val seats: Int? = null,
    val bags: Int? = null,
    val doors: Int? = null,
    val agency: String? = null,
    val fuelPolicy: String? = null,
    val badges: List<CarBadgeType>? = null,
) : CarPollResult() {

    /** One way to book the car: its id, the provider that books it and its price. */
    class BookingOption(val id: String?, val provider: String?, val totalPrice: BigDecimal?)
}
