package com.pelratra.android.trips.share.viewmodels

import android.app.Application
import app.trips.share.TripShareController
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.user.login.LoginController
import schedulers.SchedulersProvider

/**
 * The sign-in prompt of trip sharing. Nothing in the build reads it yet.
 */
class TripShareLoginViewModel(
    application: Application,
    private val schedulersProvider: SchedulersProvider,
    private val tripShareController: TripShareController,
    private val loginController: LoginController,
    private val loginChallengeLauncher: LoginChallengeLauncher,
    private val appConfig: AppConfig,
) : BaseViewModel(application)
