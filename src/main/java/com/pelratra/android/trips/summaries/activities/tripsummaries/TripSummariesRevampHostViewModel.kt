package com.pelratra.android.trips.summaries.activities.tripsummaries

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.preferences.TripsPreferencesRepository
import com.pelratra.android.trips.summaries.TripSummariesRepository
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import summarystate.SummariesStateHolder

/**
 * The trips summaries host screen's state, for the screen opened with [args]. Nothing in the
 * build reads it yet.
 */
class TripSummariesRevampHostViewModel(
    application: Application,
    private val schedulersProvider: SchedulersProvider,
    private val tripsScreenController: TripsScreenController,
    private val tripSummariesRepository: TripSummariesRepository,
    private val tripsPreferencesRepository: TripsPreferencesRepository,
    private val loginController: LoginController,
    private val applicationSettings: ApplicationSettings,
    private val appConfig: AppConfig,
    private val summariesStateHolder: SummariesStateHolder,
    private val args: TripSummariesRevampHostArgs,
) : AndroidViewModel(application)
