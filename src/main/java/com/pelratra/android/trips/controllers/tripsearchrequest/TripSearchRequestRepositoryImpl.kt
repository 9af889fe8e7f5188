package com.pelratra.android.trips.controllers.tripsearchrequest

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.trips.details.TripDetailsRepository
import schedulers.SchedulersProvider
import settings.ApplicationSettings

class TripSearchRequestRepositoryImpl(
    private val context: Context,
    private val tripDetailsRepository: TripDetailsRepository,
    private val applicationSettings: ApplicationSettings,
    private val appConfig: AppConfig,
    private val schedulersProvider: SchedulersProvider,
) : TripSearchRequestRepository
