package com.pelratra.android.trips.savetotrips

import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.savetotrips.repository.CartRepository

/**
 * Saves search results to trips and to the business cart. Nothing in the build calls it yet.
 */
class SaveToTripsManager(
    private val tripsController: TripsScreenController,
    private val tripsEventEditRepository: TripEventEditRepository,
    private val cartRepository: CartRepository,
)
