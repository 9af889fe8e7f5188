/*
 * Contract for clearing every stored trip and tracked flight, with the outcome reported as a
 * Completable.
 */
package com.pelratra.android.trips.controllers

import io.reactivex.rxjava3.core.Completable

interface TripsControllerFacade {
    fun deleteAllTripsAndTripsTrackedFlights(): Completable
}
