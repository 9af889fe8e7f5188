package com.pelratra.android.trips.summaries.activities.tripsummaries

import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.trips.controllers.TripsScreenController
import schedulers.SchedulersProvider

/**
 * Presents the trips summaries of [activity] on [view]; [onTripSelected] receives the id of the
 * trip the user opens.
 */
class TripSummariesPresenterImpl(
    private val activity: BaseActivity,
    private val view: TripSummariesView,
    private val tripsScreenController: TripsScreenController,
    private val loginController: LoginController,
    private val schedulersProvider: SchedulersProvider,
    private val onTripSelected: (String) -> Unit,
) : TripSummariesPresenter
