package flighttracker

import io.reactivex.rxjava3.core.Single

/**
 * The tracked flights as one JSON text, empty when none are tracked.
 */
interface FlightTrackerDataSource {
    fun getAllTrackedFlightsFormatted(): Single<String>
}
