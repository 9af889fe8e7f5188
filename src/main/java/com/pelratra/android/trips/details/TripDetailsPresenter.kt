package com.pelratra.android.trips.details

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.preferences.CoreSettings
import settings.ApplicationSettings

/**
 * Formats a trip's details for the trip details screen.
 */
class TripDetailsPresenter(
    private val context: Context,
    private val appConfig: AppConfig,
    private val applicationSettings: ApplicationSettings,
    private val coreSettings: CoreSettings,
) : TripDetailsFormatter
