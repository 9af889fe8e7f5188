package com.pelratra.android.trips.summaries.activities

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.summaries.TripSummariesRepository
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import summarystate.SummariesStateHolder

/**
 * The trips summaries screen's state. Nothing in the build reads it yet.
 */
class TripSummariesViewModel(
    application: Application,
    private val schedulersProvider: SchedulersProvider,
    private val tripsScreenController: TripsScreenController,
    private val tripSummariesRepository: TripSummariesRepository,
    private val tripDetailsRepository: TripDetailsRepository,
    private val loginController: LoginController,
    private val applicationSettings: ApplicationSettings,
    private val appConfig: AppConfig,
    private val summariesStateHolder: SummariesStateHolder,
) : AndroidViewModel(application)
