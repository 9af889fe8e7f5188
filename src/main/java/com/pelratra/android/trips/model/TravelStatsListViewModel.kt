package com.pelratra.android.trips.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelratra.android.trips.controllers.TripStatsProvider

/**
 * The list of travel stats shown on the trips screen. Nothing in the build reads it.
 */
class TravelStatsListViewModel(
    application: Application,
    private val tripStatsProvider: TripStatsProvider,
) : AndroidViewModel(application)
