package com.pelratra.android.flighttracker.controller

import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import com.pelratra.android.trips.summaries.adapters.items.TripAdapterItem
import io.reactivex.rxjava3.core.Observable
import tracking.RequestSource

/**
 * The user's tracked flights: those tracked by hand and those of their trips.
 */
interface FlightTrackerController {

    /**
     * The trips list items of the flights tracked by hand.
     */
    fun createTripsFlightsTrackersAdapterItems(): Observable<List<TripAdapterItem>>

    /**
     * Stops tracking the flights of all trips; emits whether it succeeded.
     */
    fun deleteTripsTrackedFlights(): Observable<Boolean>

    fun getTripTrackedFlightsFromLocalDatabase(tripId: String): Observable<List<FlightTrackerResponse>>

    /**
     * Fetches and stores the status of the trip's flights; skipCache asks for all of them.
     */
    fun updateTripTrackedFlights(trip: TripDetails, skipCache: Boolean, requestSource: RequestSource): Observable<List<FlightTrackerResponse>>
}
