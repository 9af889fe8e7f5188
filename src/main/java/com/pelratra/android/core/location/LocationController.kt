package com.pelratra.android.core.location

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * The device's location, as fast as it can be had: the last location the device knows, without
 * waiting for a new fix.
 */
interface LocationController {

    /** Latitude and longitude; both null when location is off, not allowed or not known. */
    fun getFastLocationCoordinatesSingle(): Single<Pair<Double?, Double?>>

    /**
     * Latitude and longitude, when known; completes empty otherwise. A Maybe: the car search form
     * brings its location list back on completion, which must not follow a success.
     */
    val fastLocationCoordinates: Maybe<Pair<Double, Double>>
}
