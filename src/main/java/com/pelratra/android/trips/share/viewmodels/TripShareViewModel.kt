package com.pelratra.android.trips.share.viewmodels

import android.app.Application
import app.trips.share.TripShareController
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.I18NUtils
import schedulers.SchedulersProvider

/**
 * The share-via-email sheet's state; [tripSharedViewClickAction] gets the addresses shared with.
 * Nothing in the build reads it yet.
 */
class TripShareViewModel(
    application: Application,
    private val info18NUtils: I18NUtils,
    private val tripShareController: TripShareController,
    private val schedulersProvider: SchedulersProvider,
    private val tripSharedViewClickAction: (List<String>) -> Unit,
    private val appConfig: AppConfig,
) : BaseViewModel(application)
