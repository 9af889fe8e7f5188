package com.pelratra.android.core.location

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The device's location, as fast as it can be had: the last location the device knows, without
 * waiting for a new fix.
 */
interface LocationController {

    /** Latitude and longitude; both null when location is off, not allowed or not known. */
    fun getFastLocationCoordinatesSingle(): Single<Pair<Double?, Double?>>

    /** Latitude and longitude once, when known; completes empty otherwise. */
    val fastLocationCoordinates: Observable<Pair<Double, Double>>
}
