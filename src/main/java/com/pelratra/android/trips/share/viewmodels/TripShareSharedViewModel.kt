package com.pelratra.android.trips.share.viewmodels

import android.app.Application
import app.trips.share.TripShareController
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.trips.models.details.TripDetails
import schedulers.SchedulersProvider
import settings.ApplicationSettings

/**
 * The state that the trip sharing screens of [tripDetails] share. Nothing in the build reads it
 * yet.
 */
class TripShareSharedViewModel(
    application: Application,
    private val tripDetails: TripDetails,
    private val applicationSettings: ApplicationSettings,
    private val tripShareController: TripShareController,
    private val schedulersProvider: SchedulersProvider,
    private val appConfig: AppConfig,
) : BaseViewModel(application)
