/*
 * Each method maps a trip's details to a single-value Rx stream of one vertical's search form
 * context, so callers subscribe and receive either that context or an error; the caller chooses
 * the vertical by which method it calls.
 */
package com.pelratra.android.trips.controllers.tripsearchrequest

import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormContext
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormContext
import com.pelratra.android.frontdoor.searchforms.hotel.StaysSearchFormContext
import com.pelratra.android.trips.models.details.TripDetails
import io.reactivex.rxjava3.core.Single

/**
 * Builds the search forms (flights, stays, cars) that start a search from a trip.
 */
interface TripSearchRequestRepository {
    fun createCarsSearchFormContext(tripDetails: TripDetails): Single<CarSearchFormContext>

    fun createFlightsSearchFormContext(tripDetails: TripDetails): Single<FlightSearchFormContext>

    fun createStaysSearchFormContext(tripDetails: TripDetails): Single<StaysSearchFormContext>
}
