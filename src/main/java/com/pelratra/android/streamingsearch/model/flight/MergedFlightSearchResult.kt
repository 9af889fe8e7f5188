package com.pelratra.android.streamingsearch.model.flight

import searchresults.SearchResultItem

/**
 * A flight result as the results list shows it: the poll response's result with the search's
 * currency.
 */
class MergedFlightSearchResult(
    val response: FlightPollResponse,
    result: FlightSearchResult,
    val currencyCode: String,
) : FlightSearchResult(
    result.resultId, result.legs, result.price, result.cheapestProviderName, result.bookingId, result.isHackerFare, result.isWhisky,
), SearchResultItem {

    /** Shown on a price-check result while its exact price is still coming. */
    var isPriceCheckExactPriceShimmerVisible: Boolean = false

    /** Whether an advertiser paid for the result's place; the flight answers carry no such results. */
    val isSponsored: Boolean
        get() = false
}
