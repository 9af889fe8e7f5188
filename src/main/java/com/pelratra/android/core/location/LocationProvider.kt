package com.pelratra.android.core.location

import android.content.Context
import android.location.Location
import com.pelratra.android.preferences.CoreSettings
import io.reactivex.rxjava3.core.Maybe
import schedulers.SchedulersProvider

/**
 * Gives the device's location off the main thread, through the shared [LocationLiveData].
 */
class LocationProvider(
    @Suppress("unused") private val context: Context,
    private val locationLiveData: LocationLiveData,
    @Suppress("unused") private val coreSettings: CoreSettings,
    private val schedulersProvider: SchedulersProvider,
) {

    /** The last known location; empty when there is none. */
    fun fastLocation(): Maybe<Location> =
        Maybe.fromCallable<Location> { locationLiveData.refresh() }
            .subscribeOn(schedulersProvider.io())
}
