package com.pelratra.android.trips.share.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.EventDetails

/**
 * The events of the shared trip [tripId]. Nothing in the build reads it yet.
 */
class TripShareEventsViewModel(
    application: Application,
    private val tripId: String,
    private val tripEventsLiveData: LiveData<List<EventDetails>>,
    private val tripDetailsFactory: (String) -> TripDetails?,
    private val detailsControllerFactory: () -> TripDetailsRepository,
) : AndroidViewModel(application)
