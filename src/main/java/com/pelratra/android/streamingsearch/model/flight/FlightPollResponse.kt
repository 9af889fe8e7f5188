package com.pelratra.android.streamingsearch.model.flight

// Wraps every raw result of this response as a merged result in the given currency.
fun FlightPollResponse.getAllMergedResults(currencyCode: String): List<MergedFlightSearchResult> =
        rawResults.map { result -> MergedFlightSearchResult(this, result, currencyCode) }
