/*
 * Drives the trips summaries screen by turning trip counts, tracked-flight counts and preferences
 * into onboarding state, refreshing trips, clearing stale check-in notifications and building the
 * filter menu item. Rx work subscribes on the io scheduler and observes on main, so its LiveData
 * commands are set directly. The filter update runs in a coroutine on the io dispatcher and
 * therefore posts its values. Each emission of the combined count stream updates
 * tripContentNotShown before the OnboardingItems command fires.
 */
package com.pelratra.android.trips.summaries.activities.tripsummaries

import onboarding.OnboardingItems
import tracking.RequestSource
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelratra.android.AppResources
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.OptionalResult
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.trips.common.TripsPreferenceStore
import com.pelratra.android.trips.common.jobs.TripRefreshJob
import com.pelratra.android.trips.controllers.InboxSubscriptionController
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse
import com.pelratra.core.coroutines.CoroutineDispatchers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import schedulers.SchedulersProvider

class TripSummariesRevampViewModel(
    app: Application,
    private val loginController: LoginController,
    private val tripsController: TripsScreenController,
    private val tripsConnectYourInboxController: InboxSubscriptionController,
    private val schedulersProvider: SchedulersProvider,
    private val dispatchers: CoroutineDispatchers,
) : BaseViewModel(app) {

    /**
     * Holds the combined count subscription; while it is non-null, checkForTripsCount does
     * nothing, so repeat calls never stack subscriptions.
     */
    private var disposable: Disposable? = null

    /**
     * Starts true and is recomputed on each combined emission; it is true only while both the trip
     * count and the flight count are zero or below.
     */
    var tripContentNotShown = true
    var showOnboardingItemsAndHideTabs = CommandLiveData<OnboardingItems>()
    var hideLoadingCommand = CommandLiveData<Unit>()
    val filterMenuItem: MutableLiveData<FilterMenuItem> = MutableLiveData()

    var searchActionExpanded: Boolean = false
    var searchActionVisible: Boolean = false

    fun checkForTripsCount() {
        if (disposable == null) {
            val getPreferences: Observable<OptionalResult<PreferencesOverviewResponse>> = tripsController.getPreferences(true).toObservable()
            // combineLatest emits nothing until all three sources have emitted once; after that,
            // it emits again whenever any one of them changes.
            val tripsSubscription = Observable.combineLatest(tripsController.tripsSummariesController.tripsCount, tripsController.flightTrackerController.trackedFlightsCount,
                getPreferences) { count, flightsCount, prefsWrapper ->
                with(prefsWrapper.orNull()) {
                    // When the preferences result is empty, this is null, so both flags fall back
                    // to false.
                    val hasInboxScrapers = this?.overview?.hasInboxScrapers() == true
                    val isEmailSyncRejected = this?.overview?.isEmailSyncRejected == true
                    // For example, with count 0 and flightsCount 2, this is false, and the last
                    // OnboardingItems argument is false too.
                    tripContentNotShown = (count <= 0) && (flightsCount <= 0)
                    OnboardingItems(hasInboxScrapers, isEmailSyncRejected, tripsConnectYourInboxController.isEmailSyncSupported(),
                        count <= 0 && flightsCount <= 0)
                }
            }.subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    { showOnboardingItemsAndHideTabs.setValue(it) },
                    RxUtils.rx3LogExceptions()
                )
            disposable = autoDispose(tripsSubscription)
        }
    }

    fun clearStaleShownCheckInNotifications() {
        // Success is ignored and errors are only logged.
        autoDispose(tripsController.clearStaleShownCheckInNotifications().subscribeOn(schedulersProvider.io())
            .subscribe(
                RxUtils.RX3_DO_NOTHING,
                RxUtils.rx3LogExceptions()
            )
        )
    }

    fun initiateTripsRefresh() {
        // Both the success path and the error path fire hideLoadingCommand, so a loading indicator
        // is dismissed even when the refresh fails.
        autoDispose(
            tripsController.tripsSummariesController.refreshTripsSummaries()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    { hideLoadingCommand.call() },
                    RxUtils.rx3LogExceptions {
                        hideLoadingCommand.call()
                    }
                )
        )
    }

    fun refreshTrips() = TripRefreshJob.refreshTrips(RequestSource.TRIP_FRONT_DOOR_VIEW)

    /**
     * Runs on the io dispatcher, which is why filterMenuItem is updated with postValue rather than
     * setValue.
     */
    fun updateFilterToggleState(toggled: Boolean): Job {
        return viewModelScope.launch(dispatchers.io) {
            val profile = loginController.currentUser
            val profileEmail = profile?.email
            if (toggled) {
                val showAllTripsByDefault: Boolean = TripsPreferenceStore.isShowingAllTrips(context, profileEmail.orEmpty())
                // The label offers the opposite of the stored setting: when all trips are shown,
                // it offers "show only your trips", and otherwise it offers "show all trips".
                val menuOptionRes: Int = if (showAllTripsByDefault) {
                    AppResources.StringResources.TRIPS_MENU_OPTION_FILTER_SHOW_ONLY_YOUR_TRIPS
                } else {
                    AppResources.StringResources.TRIPS_MENU_OPTION_FILTER_SHOW_ALL_TRIPS
                }
                filterMenuItem.postValue(FilterMenuItem(getString(menuOptionRes), true))
            } else {
                // When the toggle is off, the stored preference is forced back to showing all
                // trips, and an empty-labelled item is posted with the flag false.
                TripsPreferenceStore.setShowAllTrips(context, true, profileEmail.orEmpty())
                filterMenuItem.postValue(FilterMenuItem("", false))
            }
        }
    }
}
