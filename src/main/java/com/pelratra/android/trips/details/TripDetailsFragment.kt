package com.pelratra.android.trips.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.common.TripsDisplayFormatter
import com.pelratra.android.trips.details.items.timeline.TripEventTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripTimelineItemModel
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.share.TripShareActivity
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import pricepolling.PollResponseMapper
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import uicomponents.stickylinearlayoutmanager.StickyLinearLayoutManager
import java.time.LocalDate

/**
 * A trip's details screen, opened by [TripDetailsIntentBuilderImpl]'s intent (MainActivity hands it the
 * intent's extras): the trip of [TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID] (with its secret key, for a
 * shared trip) as stored, else from the server; its name, destination and its timeline
 * ([TripTimelineList]: the events by day under pinned day headers, a business trip's cart of saved items,
 * whose prices the trip's price update checks);
 * its owner or an editor opens its sharing screen ([TripShareActivity]).
 */
class TripDetailsFragment : Fragment() {

    private val tripDetailsRepository: TripDetailsRepository by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val tripsService: TripsService by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private var trip: Disposable? = null
    private var priceUpdate: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.trip_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        trip = tripDetailsRepository.getTripDetails(arguments.getString(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID),
            arguments.getString(TripDetailsIntentBuilderImpl.EXTRA_SECRET_KEY))
            .firstOrError()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ showTrip(view, it.trip) }, RxUtils.rx3LogExceptions())
    }

    private fun showTrip(view: View, trip: TripDetails) {
        view.findViewById<TextView>(R.id.destination_title).text = listOfNotNull(trip.tripName, trip.destination).distinct().joinToString("\n")
        if (trip.isOwnerOrEditor) {
            view.findViewById<LinearLayout>(R.id.destination_rows).addView(Button(requireContext()).apply {
                id = R.id.shareButton
                setText(R.string.TRIP_SHARE_TITLE)
                setOnClickListener { startActivity(TripShareActivity.newIntent(requireContext(), trip.encodedTripId)) }
            }, 1)
        }
        val events = trip.eventDetails.orEmpty()
        view.findViewById<TextView>(R.id.destination_empty).apply {
            setText(R.string.TRIP_DETAILS_NO_EVENTS)
            visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
        }
        view.findViewById<RecyclerView>(R.id.tripTimeline).apply {
            val timeline = TripTimelineList.of(trip, LocalDate.now(), getString(R.string.TRIP_TIMELINE_CART_TITLE), getString(R.string.TRIP_TIMELINE_UNDATED))
            layoutManager = StickyLinearLayoutManager(requireContext(), timeline).apply { setElevateHeaders(true) }
            adapter = TripTimelineAdapter(timeline)
            timeline.items.filterIsInstance<TripTimelineItemModel>().firstOrNull()?.let { updatePrices(trip, it, adapter!!, timeline.items.indexOf(it)) }
        }
    }

    /** Runs the trip's price update of the cart's saved items, showing its status on the card. */
    private fun updatePrices(trip: TripDetails, cart: TripTimelineItemModel, adapter: RecyclerView.Adapter<*>, position: Int) {
        val formatter = TripsDisplayFormatter(applicationSettings)
        if (cart.items.none { it is TripEventTimelineItem && formatter.watchedItemPriceRefreshAvailable(it.eventDetails) }) return
        val updater = TripEventPriceUpdater(PollResponseMapper())
        // The price update's answers carry no search poll responses per event: each keeps its own.
        val show = { status: PriceUpdateStatus ->
            updater.updatePrice(cart, status, emptyMap())
            adapter.notifyItemChanged(position)
        }
        priceUpdate = tripsService.priceUpdate(trip.encodedTripId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSubscribe { show(PriceUpdateStatus.UPDATING) }
            .subscribe({ }, { show(PriceUpdateStatus.FAILED) }, { show(PriceUpdateStatus.UPDATED) })
    }

    override fun onDestroyView() {
        trip?.dispose()
        priceUpdate?.dispose()
        super.onDestroyView()
    }
}
