/*
 * Reads all tracked flights from the tracked-flights store and returns them as one JSON string.
 * The blocking read runs on the io scheduler, and FlightListFormatter then maps the list to Gson
 * JSON, or to an empty string when nothing is tracked.
 */
package com.pelratra.android.trips.database

import io.reactivex.rxjava3.functions.Function
import flighttracker.FlightTrackerDataSource
import com.google.gson.Gson
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import io.reactivex.rxjava3.core.Single
import schedulers.SchedulersProvider

class FlightTrackerRepository(
    private val flightTrackerRoomDelegate: TrackedFlightsStore,
    private val schedulersProvider: SchedulersProvider,
) : FlightTrackerDataSource {
    override fun getAllTrackedFlightsFormatted(): Single<String> {
        // fromCallable defers the store read until subscription, so it runs on the io scheduler
        // and not on the caller's thread.
        return Single.fromCallable { flightTrackerRoomDelegate.allTrackedFlights }
            .subscribeOn(schedulersProvider.io())
            .map(FlightListFormatter)
    }

    /***
     * Formats flight list responses into their respective JSON representation,
     */
    private object FlightListFormatter : Function<List<FlightTrackerResponse>, String> {
        override fun apply(flights: List<FlightTrackerResponse>): String {
            // An empty list gives an empty string rather than "[]", and a new Gson is built on
            // each call.
            return if (flights.isEmpty()) "" else Gson().toJson(flights)
        }
    }
}
