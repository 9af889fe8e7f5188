/*
 * Holds the trips screen's list and its commands. search runs adapterItems off the main thread,
 * with the sign-in banner leading the rows for a signed-out user or the expired-inbox card for a
 * signed-in one, and writes the result to tripItems. When that result holds a trip, the controller
 * is asked to fill travelStats. items merges tripItems and travelStats, so the screen observes
 * that one LiveData, and taps on rows fire the CommandLiveData fields.
 */
package com.pelratra.android.trips.summaries.activities

import P8.WishlistActions
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.OptionalResult
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.trips.controllers.InboxSubscriptionController
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.trips.summaries.TripSummariesRepository
import com.pelratra.android.trips.summaries.adapters.items.TripAdapterItem
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem
import com.pelratra.android.trips.summaries.adapters.items.TripsStatsItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import summarystate.SummariesStateHolder
import travelstats.TravelStats2

/**
 * The trips screen's state: the trips list that [TripsScreenController] builds (for a signed-in user
 * [TripsScreenController.getTripsAdapterItems] below the expired inbox connection's card, for a signed-out one
 * the sign-in banner above [TripsScreenController.fetchTripSummariesV2]) from the stored trips, and the travel
 * stats card at its end. The items' listeners send the screen's commands.
 */
class TripSummariesViewModel(
    application: Application,
    private val schedulersProvider: SchedulersProvider,
    private val tripsScreenController: TripsScreenController,
    private val tripSummariesRepository: TripSummariesRepository,
    private val inboxSubscriptionController: InboxSubscriptionController,
    private val loginController: LoginController,
    private val applicationSettings: ApplicationSettings,
    private val appConfig: AppConfig,
    private val summariesStateHolder: SummariesStateHolder,
) : AndroidViewModel(application) {

    /**
     * Rows from the latest search, set on the main thread by search's subscriber.
     */
    private val tripItems = MutableLiveData<List<TripAdapterItem>>()
    private val travelStats = MutableLiveData<TravelStats2>()
    /**
     * Subscription of the running search, kept so a newer search or onCleared can dispose it.
     */
    private var shownItems: Disposable? = null
    /**
     * Built once and reused by every stats item that update creates.
     */
    private val statsListener = TripsStatsItem.Listener { openTravelStats.call() }

    /** The list's rows, the stats card last once the account's stats are known. */
    val items = MediatorLiveData<List<TripAdapterItem>>().apply {
        // Emits nothing until tripItems has a value, and stats are appended only when known with
        // non-empty totals: rows [a, b] with no stats give [a, b]; once such stats arrive, [a, b,
        // stats card]. travelStats keeps its last value across searches.
        val update = {
            val stats = travelStats.value?.takeIf { !it.totalTravelStats.isEmpty() }
            tripItems.value?.let { value = it + listOfNotNull(stats?.let { s -> tripsScreenController.addTripsStatsItem(statsListener, s) }) }
        }
        // A change in either source rebuilds the whole list.
        addSource(tripItems) { update() }
        addSource(travelStats) { update() }
    }
    val openTrip = CommandLiveData<TripSummary>()
    val openTravelStats = CommandLiveData<Unit>()
    val openEmailSync = CommandLiveData<Unit>()
    val signIn = CommandLiveData<Unit>()

    /** Shows the stored trips that [query] matches. */
    fun search(query: String) {
        // Disposing the previous search first keeps a slow earlier query from overwriting a newer
        // one's rows.
        shownItems?.dispose()
        shownItems = adapterItems(query)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ items ->
                tripItems.value = items
                // Stats are requested only when the rows hold at least one trip.
                if (items.any { it is TripSummaryItem }) tripsScreenController.getTravelStats(travelStats, false)
            }, RxUtils.rx3LogExceptions())
    }

    fun onTripSelected(summary: TripSummary) {
        openTrip.value = summary
    }

    fun onConnectYourInboxClicked() = openEmailSync.call()

    private fun adapterItems(query: String): Observable<List<TripAdapterItem>> {
        // A null user and a false isSignedIn both count as signed out.
        if (loginController.currentUser?.isSignedIn != true) {
            // The banner is built once and leads every list the fetch emits.
            val banner = tripsScreenController.addSignInBannerItem { signIn.call() }
            return tripsScreenController.fetchTripSummariesV2(query, false, false, false, object : WishlistActions {}) { onTripSelected(it); Unit }
                .map { listOf(banner) + it }
        }
        // A failed preferences fetch becomes an empty result, so trips still load, with both inbox
        // flags false.
        return tripsScreenController.getPreferences(true).onErrorReturnItem(OptionalResult.empty<PreferencesOverviewResponse>()).toObservable().flatMap { preferences ->
            val overview = preferences.orNull()?.overview
            // May be null, and listOfNotNull then drops it; otherwise the card leads each emitted
            // list.
            val expired = tripsScreenController.addRefreshEmailConnectionItemIfNeeded(preferences) { openEmailSync.call() }
            tripsScreenController.getTripsAdapterItems(query, inboxSubscriptionController.isEmailSyncSupported,
                overview?.hasInboxScrapers() == true, overview?.isEmailSyncRejected == true)
                .map { listOfNotNull(expired) + it }
        }
    }

    /**
     * Stops a running search from writing LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        shownItems?.dispose()
    }
}
