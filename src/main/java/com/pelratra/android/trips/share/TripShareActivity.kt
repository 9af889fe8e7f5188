/*
 * Loads the trip named by the intent's trip id, then builds the sharing list from two sources: the
 * trip's shares held in the shared view model and the suggested recipients from the controller. A
 * change in either one rebuilds the whole list through showShares. A tapped option either sets the
 * edit flag on the shared view model and shows the email sheet, or swaps the list for the
 * auto-share editor until that editor's request succeeds. Sharing with a suggestion writes the
 * updated trip's shares back into the view model, whose observer refreshes the list. Every
 * subscription goes into one composite that is disposed with the activity.
 */
package com.pelratra.android.trips.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trips.share.TripShareController
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.share.TripSharingRecipient
import com.pelratra.android.trips.share.bottomsheets.TripShareViaEmailBottomSheet
import com.pelratra.android.trips.share.bottomsheets.TripShareViaEmailBottomSheet.Companion.show
import com.pelratra.android.trips.share.items.AutoShareTripsItem
import com.pelratra.android.trips.share.items.LetSomeoneEditItem
import com.pelratra.android.trips.share.items.LetSomeoneViewItem
import com.pelratra.android.trips.share.viewmodels.TripShareSharedViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import schedulers.SchedulersProvider
import tripsharecallbacks.TripShareCallbacks

/**
 * A trip's sharing screen, opened from its details: whom the trip is shared with (an editor opens
 * the list of them), the people it may be shared with, and the options: letting someone view or
 * edit it (the share-via-email sheet, over [TripShareSharedViewModel]) and sharing new trips
 * automatically.
 */
class TripShareActivity : BaseActivity(), TripShareCallbacks {

    private val tripDetailsRepository: TripDetailsRepository by inject()
    private val tripShareController: TripShareController by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val disposables = CompositeDisposable()
    private val adapter = TripShareAdapter(::onOptionClicked)
    /**
     * Set by showTrip. The view model, the suggestions subscription and every showShares call come
     * after it, so nothing here reads the trip before it has loaded.
     */
    private lateinit var trip: TripDetails
    private lateinit var sharedViewModel: TripShareSharedViewModel
    /**
     * Holds the controller's latest recipients and is empty until they arrive, so the list first
     * shows without suggestions.
     */
    private var suggestions = emptyList<TripSharingRecipient>()
    /**
     * Toggled by the shared-with header. The people are listed only while this is true and the
     * trip has at least one share.
     */
    private var sharesShown = false
    /** While the auto-share editor shows, late share or suggestion updates don't replace it. */
    private var autoShareShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trip_share_activity)
        findViewById<RecyclerView>(R.id.tripShareList).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // firstOrError takes only the first trip the repository emits, so later updates of the
        // stored trip don't rebuild the view model. An error is only logged, which leaves the list
        // empty.
        disposables.add(tripDetailsRepository.getTripDetails(intent.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID))
            .firstOrError()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ showTrip(it.trip) }, RxUtils.rx3LogExceptions()))
    }

    private fun showTrip(trip: TripDetails) {
        this.trip = trip
        // getViewModel scopes the view model to this activity and passes the loaded trip as its
        // constructor parameter.
        sharedViewModel = getViewModel { parametersOf(trip) }
        // The live data already holds the trip's shares, so this observer builds the list as soon
        // as the activity is started, before any suggestions arrive.
        sharedViewModel.tripShares.observe(this) { showShares() }
        disposables.add(tripShareController.sharingRecipients
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ suggestions = it.orEmpty(); showShares() }, RxUtils.rx3LogExceptions()))
    }

    private fun showShares() {
        if (autoShareShown) return
        val shares = sharedViewModel.tripShares.value.orEmpty()
        // The header names everyone except the current user, by display name or else by email.
        // Someone with neither is skipped, and no one left gives an empty string; for example, a
        // share named A and another with only email B give "A, B".
        val names = shares.filterNot { it.currentUser }.mapNotNull { it.displayName ?: it.emailAddress }.joinToString()
        // The owner's email comes from the first share marked owner. The people list is asked for
        // only while it is expanded and non-empty. The activity passes itself as the callbacks, so
        // the built items call back into it.
        adapter.items = tripShareController.createTripShareViewListWithUserEmails(this, names,
            shares.firstOrNull { it.owner }?.emailAddress, trip.isOwner, trip.isOwnerOrEditor,
            sharesShown && shares.isNotEmpty(), shares, suggestions, this)
    }

    private fun onOptionClicked(item: Any) {
        when (item) {
            is LetSomeoneViewItem, is LetSomeoneEditItem -> {
                // The flag is set before the sheet opens, so the sheet gets the access for this
                // tap: edit for the edit option, view for the view option.
                sharedViewModel.shareWithEditPermission.value = item is LetSomeoneEditItem
                TripShareViaEmailBottomSheet.newInstance().show(supportFragmentManager)
            }
            is AutoShareTripsItem -> {
                // This is cleared only when auto-share succeeds, so a failed request leaves the
                // editor on screen.
                autoShareShown = true
                adapter.items = tripShareController.createAutoShareTripsAdapterItems(this)
            }
        }
    }

    override fun onSharedWithTextViewPressed() {
        // Each toggle rebuilds all the items. With no shares the list stays collapsed whatever
        // this flag says.
        sharesShown = !sharesShown
        showShares()
    }

    override fun onShareSuggestionPressed(sharingRecipient: TripSharingRecipient) {
        // On success the updated trip's shares replace the live data, whose observer rebuilds the
        // list. A response with no updated trip empties the shares.
        disposables.add(tripShareController.shareTripByUserId(trip.encodedTripId, sharingRecipient.encodedUid)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ sharedViewModel.tripShares.value = it.updatedTrip?.tripShares.orEmpty() }, RxUtils.rx3LogExceptions()))
    }

    override fun onAutoShareTripsButtonPressed(email: String, canEdit: Boolean) {
        disposables.add(tripShareController.autoShareTrips(email, canEdit)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                Toast.makeText(this, getString(R.string.TRIP_SHARE_AUTO_SHARE_ADDED, email), Toast.LENGTH_SHORT).show()
                // Clearing the flag before showShares brings back the sharing list. On failure the
                // error is only logged and the editor stays.
                autoShareShown = false
                showShares()
            }, RxUtils.rx3LogExceptions()))
    }

    override fun onDestroy() {
        // Disposing cancels pending loads and shares, so their results are dropped instead of
        // reaching a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Callers start the screen with the trip id under the same extra key that onCreate reads.
     */
    companion object {
        /** The sharing screen of the trip [tripId]. */
        @JvmStatic
        fun newIntent(context: Context, tripId: String): Intent =
            Intent(context, TripShareActivity::class.java).putExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID, tripId)
    }
}
