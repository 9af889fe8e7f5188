package com.pelratra.android.trips.savetotrips.saveditems

import android.app.Application
import com.pelratra.android.common.AppConfig
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.savetotrips.repository.CartRepository
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import tracking.ChildAgeSelectionEvent
import tripimages.TripsSeasonalUrlUtils

/** The car results screen's Save to Trips view model: its sheet lists the cars saved to the active trip. */
class CarsSavedItemsViewModel(
    application: Application,
    applicationSettings: ApplicationSettings,
    schedulers: SchedulersProvider,
    tripsController: TripsScreenController,
    tripsEventEditRepository: TripEventEditRepository,
    appConfig: AppConfig,
    vestigoTracker: ChildAgeSelectionEvent,
    cartRepository: CartRepository,
    tripsSeasonalUrlUtils: TripsSeasonalUrlUtils,
    tripsService: TripsService,
    searchInfo: VestigoSearchInfoBundle?,
) : SavedItemsViewModel(
    application, applicationSettings, schedulers, tripsController, tripsEventEditRepository, appConfig,
    vestigoTracker, cartRepository, tripsSeasonalUrlUtils, tripsService, searchInfo,
)
