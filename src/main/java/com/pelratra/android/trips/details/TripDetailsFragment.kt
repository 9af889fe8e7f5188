package com.pelratra.android.trips.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.share.TripShareActivity
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import schedulers.SchedulersProvider

/**
 * A trip's details screen, opened by [TripDetailsIntentBuilderImpl]'s intent (MainActivity hands it the
 * intent's extras): the trip of [TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID] (with its secret key, for a
 * shared trip) as stored, else from the server; its name, destination and one row an event (a flight
 * by its legs' airports); its owner or an editor opens its sharing screen ([TripShareActivity]).
 */
class TripDetailsFragment : Fragment() {

    private val tripDetailsRepository: TripDetailsRepository by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private var trip: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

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
        events.forEach { event ->
            view.findViewById<LinearLayout>(R.id.destination_rows).addView(TextView(requireContext()).apply {
                text = (event as? TransitDetails)?.legs?.joinToString { "${it.firstSegment?.departureAirportCode} - ${it.lastSegment?.arrivalAirportCode}" }
                    ?: event.type
                setPadding(0, 16, 0, 16)
            })
        }
    }

    override fun onDestroyView() {
        trip?.dispose()
        super.onDestroyView()
    }
}
