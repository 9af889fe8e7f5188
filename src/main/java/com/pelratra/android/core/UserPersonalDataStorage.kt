package com.pelratra.android.core

import android.content.Context
import com.pelratra.android.trips.controllers.TripsControllerFacade
import com.pelratra.android.trips.preferences.ExpiredPopupPreferences
import io.reactivex.rxjava3.core.Completable

/**
 * The personal data the app keeps on the device: the stored trips with their tracked flights, and
 * the trips' pop-up preferences.
 */
class UserPersonalDataStorage(
    private val context: Context,
    private val tripsControllerFacade: TripsControllerFacade,
) {

    fun clear(): Completable =
        tripsControllerFacade.deleteAllTripsAndTripsTrackedFlights()
            .andThen(Completable.fromAction { ExpiredPopupPreferences.clear(context) })
}
