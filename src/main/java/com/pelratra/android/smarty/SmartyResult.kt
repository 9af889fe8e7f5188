/*
 * One answer per pick, matching SmartyActivity's result extras; SmartyResultIntentReader builds
 * it.
 */
package com.pelratra.android.smarty

import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams

/** What the place search screen (smarty) answered. */
sealed interface SmartyResult {
    data class Car(val carLocation: CarSearchLocationParams) : SmartyResult

    data class Stays(val location: StaysSearchRequestLocation) : SmartyResult

    /**
     * An earlier car search, to run again.
     */
    data class SearchHistory(val searchHistory: AccountHistoryCarSearch) : SmartyResult

    /**
     * A choice of the current location, carrying no position itself.
     */
    data object CurrentLocation : SmartyResult
}
