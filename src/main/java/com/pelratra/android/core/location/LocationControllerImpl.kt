/*
 * Turns the provider's last known location into latitude and longitude pairs, checking the
 * location setting each time a caller subscribes. Both public members build on one Maybe: the
 * Single fills an empty result with a pair of nulls, while the property passes the empty result
 * through.
 */
package com.pelratra.android.core.location

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import schedulers.SchedulersProvider

/**
 * Location from the [LocationProvider], when the device's location setting is on.
 */
class LocationControllerImpl(
    @Suppress("unused") private val locationLiveData: LocationLiveData,
    private val locationProvider: LocationProvider,
    @Suppress("unused") private val locationGenerator: LocationGenerator,
    private val schedulersProvider: SchedulersProvider,
    private val hasLocationTurnedOn: () -> Boolean,
) : LocationController {

    private fun coordinates(): Maybe<Pair<Double, Double>> =
        Maybe.defer {
            // defer reads the setting when a caller subscribes, not when the Maybe is built, so
            // each new subscriber sees the current setting.
            if (hasLocationTurnedOn()) locationProvider.fastLocation() else Maybe.empty()
        }
            .subscribeOn(schedulersProvider.io())
            .map { it.latitude to it.longitude }

    override fun getFastLocationCoordinatesSingle(): Single<Pair<Double?, Double?>> =
        coordinates()
            .map<Pair<Double?, Double?>> { it }
            .defaultIfEmpty(null to null)

    override val fastLocationCoordinates: Maybe<Pair<Double, Double>>
        get() = coordinates()
}
