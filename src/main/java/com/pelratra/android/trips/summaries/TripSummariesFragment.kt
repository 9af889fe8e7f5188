package com.pelratra.android.trips.summaries

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.R
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.trips.summaries.activities.TravelStatsActivity
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesRevampViewModel
import com.pelratra.android.trips.summaries.adapters.items.TripsStatsItem
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import schedulers.SchedulersProvider
import travelstats.TravelStats2

/**
 * The trips screen, the destination of the main navigation's trips action (MainNavDirections.actionToTrips,
 * which MainActivity routes here): the trips [TripSummariesRevampViewModel] refreshes from the server,
 * as stored, one row each; a row opens the trip's details. Below them, the account's travel stats card
 * ([TripsScreenController.addTripsStatsItem]) opens the travel stats screen ([TravelStatsActivity]).
 */
class TripSummariesFragment : Fragment() {

    private val viewModel: TripSummariesRevampViewModel by viewModel()
    private val tripSummariesRepository: TripSummariesRepository by inject()
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder<*> by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val tripsScreenController: TripsScreenController by inject()
    private val travelStats = MutableLiveData<TravelStats2>()
    private var storedTrips: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.destination_title).setText(R.string.TRIPS_SCREEN_TITLE)
        // The refresh ends (well or not) by hiding the loading; the stored trips are shown then.
        viewModel.hideLoadingCommand.observe(viewLifecycleOwner) {
            storedTrips?.dispose()
            storedTrips = tripSummariesRepository.dbDelegate.allTrips
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ showTrips(view, it) }, RxUtils.rx3LogExceptions())
        }
        travelStats.observe(viewLifecycleOwner) { showStatsCard(view, it) }
        viewModel.initiateTripsRefresh()
    }

    private fun showTrips(view: View, trips: List<TripSummary>) {
        val rows = view.findViewById<LinearLayout>(R.id.destination_rows)
        rows.removeViews(2, rows.childCount - 2)
        view.findViewById<TextView>(R.id.destination_empty).apply {
            setText(R.string.TRIPS_EMPTY_STATE)
            visibility = if (trips.isEmpty()) View.VISIBLE else View.GONE
        }
        trips.forEach { trip ->
            rows.addView(TextView(requireContext()).apply {
                text = trip.tripName ?: trip.destinationName
                setPadding(0, 16, 0, 16)
                setOnClickListener {
                    startActivity(tripDetailsIntentBuilder.newIntent(requireContext(), trip.encodedTripId, trip.tripHash, false,
                        null, null, null, null, false, null, null, false, false, false))
                }
            })
        }
        if (trips.isNotEmpty()) tripsScreenController.getTravelStats(travelStats, false)
    }

    private fun showStatsCard(view: View, stats: TravelStats2) {
        val total = stats.totalTravelStats
        if (total.isEmpty()) return
        val card = tripsScreenController.addTripsStatsItem({
            startActivity(Intent(requireContext(), TravelStatsActivity::class.java))
        }, stats) as TripsStatsItem
        view.findViewById<LinearLayout>(R.id.destination_rows).addView(TextView(requireContext()).apply {
            text = getString(R.string.TRAVEL_STATS_PLACES_VISITED, total.tripsCount, total.citiesCount, total.countriesCount)
            setPadding(0, 16, 0, 16)
            setOnClickListener { card.listener.onTripsStatsClicked() }
        })
    }

    override fun onDestroyView() {
        storedTrips?.dispose()
        super.onDestroyView()
    }
}
