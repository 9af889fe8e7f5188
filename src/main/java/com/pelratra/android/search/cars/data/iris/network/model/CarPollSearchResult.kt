package com.pelratra.android.search.cars.data.iris.network.model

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
) : CarPollResult() {

    /** One way to book the car: its id, the provider that books it and its price. */
    class BookingOption(val id: String?, val provider: String?, val totalPrice: BigDecimal?)
}
