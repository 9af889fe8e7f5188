package com.pelratra.android.trips.events.editing

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.trips.events.editing.views.EventTravelersData
import com.pelratra.android.trips.models.details.TripDetailsResponse
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import schedulers.SchedulersProvider
import tripedit.TripEventEditRequest

/**
 * The event editing screen's requests, kept out of its view: the event is saved (and stored on
 * the device), then its booking details and its travelers when the form has them. The last answer
 * or the first failure goes to the activity, a [TripsEventEditListener].
 */
class TripsEventEditNetworkFragment : Fragment() {

    interface TripsEventEditListener {
        fun onEventEdited(tripDetailsResponse: TripDetailsResponse)

        fun onEventEditError(e: Throwable)
    }

    private val repository by inject<TripEventEditRepository>()
    private val schedulersProvider by inject<SchedulersProvider>()
    private var request: Disposable? = null

    fun sendEditRequest(eventRequest: TripEventEditRequest, bookingDetailRequest: TripEventEditRequest?, travelersRequest: EventTravelersData?) {
        var edit = repository.editEventAndCache(eventRequest)
        bookingDetailRequest?.let { booking -> edit = edit.flatMap { repository.editEventAndCache(booking) } }
        travelersRequest?.let { travelers -> edit = edit.flatMap { repository.editEventTravelers(travelers) } }
        request = edit.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ (activity as? TripsEventEditListener)?.onEventEdited(it) }, { (activity as? TripsEventEditListener)?.onEventEditError(it) })
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "TripsEventEditNetworkFragment"

        @JvmStatic
        fun addFragment(activity: FragmentActivity) {
            activity.supportFragmentManager.beginTransaction().add(TripsEventEditNetworkFragment(), TAG).commitNow()
        }

        @JvmStatic
        fun getFragment(activity: FragmentActivity): TripsEventEditNetworkFragment =
            activity.supportFragmentManager.findFragmentByTag(TAG) as TripsEventEditNetworkFragment
    }
}
