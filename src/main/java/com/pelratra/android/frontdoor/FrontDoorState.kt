/*
 * Models what the front door screen shows: a default state, or a search form for one vertical.
 * Each form state carries an optional validation error and a form context, both defaulting to
 * empty values (null and None). Because the hierarchy is sealed, a `when` over it can cover every
 * case without an else branch.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormContext
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormContext
import com.pelratra.android.frontdoor.searchforms.symetor.SymeTorSearchFormContext
import com.pelratra.android.frontdoor.searchforms.hotel.StaysSearchFormContext
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchFormContext

sealed interface FrontDoorState {
    data class Default(val deletedAccount: Boolean = false) : FrontDoorState
    /**
     * Each subclass passes a fixed vertical here, so callers can read searchVertical without
     * matching on the subclass.
     */
    sealed class SearchFormState(val searchVertical: FrontDoorVertical) : FrontDoorState {
        /**
         * Null means no error, and every subclass defaults it to null.
         */
        abstract val validationError: String?

        data class Car(
            override val validationError: String? = null,
            val formContext: CarSearchFormContext = CarSearchFormContext.None,
        ) : SearchFormState(FrontDoorVertical.CARS)

        data class Flight(override val validationError: String? = null, val formContext: FlightSearchFormContext = FlightSearchFormContext.None) : SearchFormState(FrontDoorVertical.FLIGHTS)

        data class Package(
            override val validationError: String? = null,
            val formContext: PackageSearchFormContext = PackageSearchFormContext.None,
        ) : SearchFormState(FrontDoorVertical.PACKAGES)

        data class Stay(
            override val validationError: String? = null,
            val formContext: StaysSearchFormContext = StaysSearchFormContext.None,
        ) : SearchFormState(FrontDoorVertical.HOTELS)

        /**
         * This form reports GROUND_TRANSPORTATION as its vertical.
         */
        data class SymeTor(
            override val validationError: String? = null,
            val formContext: SymeTorSearchFormContext = SymeTorSearchFormContext.None,
        ) : SearchFormState(FrontDoorVertical.GROUND_TRANSPORTATION)
    }
}
