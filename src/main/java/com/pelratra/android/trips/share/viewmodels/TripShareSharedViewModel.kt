package com.pelratra.android.trips.share.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.trips.share.TripShareController
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripShare
import io.reactivex.rxjava3.core.Observable
import schedulers.SchedulersProvider
import settings.ApplicationSettings

/**
 * The state that the trip sharing screens of [tripDetails] share: whether new shares may edit the
 * trip (never while sharing is view-only), and the trip's shares after each change.
 */
class TripShareSharedViewModel(
    application: Application,
    private val tripDetails: TripDetails,
    private val applicationSettings: ApplicationSettings,
    private val tripShareController: TripShareController,
    private val schedulersProvider: SchedulersProvider,
    private val appConfig: AppConfig,
) : BaseViewModel(application) {

    val shareWithEditPermission = MutableLiveData(!appConfig.Feature_Trip_Sharing_View_Only())
    val tripShares = MutableLiveData<List<TripShare>>(tripDetails.tripShares.orEmpty())

    /** Shares the trip with each address, with the access chosen; a failure is told to the user. */
    fun onTripSharedViaEmails(emails: List<String>) {
        val canEdit = shareWithEditPermission.value == true && !appConfig.Feature_Trip_Sharing_View_Only()
        Observable.fromIterable(emails)
            .concatMapSingle { tripShareController.shareTripWithEditorPermission(tripDetails.encodedTripId, it, canEdit) }
            .lastOrError()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ tripShares.value = it.updatedTrip?.tripShares.orEmpty() }, { showUnexpectedErrorDialogCommand.value = Unit })
            .autoDispose()
    }
}
