/*
 * Shows a flight tracker search or a form to start one. onCreate reads at most one request from
 * the extras, either a SearchByFlightRequest or an airport code, and titles the screen from it. A
 * flight request is sent to FlightTrackerController, and the flights that come back are listed as
 * text rows on the main thread. The form starts a new instance of this activity with a flight
 * request. The lookup's subscription is held in disposables until onDestroy clears it.
 */
package com.pelratra.android.newflighttracker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.flighttracker.controller.FlightTrackerController
import com.pelratra.android.newflighttracker.flight.SearchByFlightRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.LocalDate
import java.time.ZoneOffset
import org.koin.android.ext.android.inject

/**
 * The flight tracker's search screen (the tracker links and the front door's flight tracker promo): a
 * flight's search lists the scheduled flights of that airline's number on the day (the OAG lookup of
 * [FlightTrackerController]); an airport's schedule search names the airport. Opened with no search, it
 * shows the search form: an airline's code, a flight number and a day, searched as a flight's link is.
 */
class FlightTrackerSearchActivity : BaseActivity() {

    /**
     * Injected lazily by Koin, on first use in onCreate.
     */
    private val flightTrackerController: FlightTrackerController by inject()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_main_destination_list)
        val title = findViewById<TextView>(R.id.destination_title)
        // getSerializableExtra returns null when the extra is absent, so the cast to a nullable
        // type gives null instead of failing.
        val flight = intent.getSerializableExtra(EXTRA_SEARCH_BY_FLIGHT) as SearchByFlightRequest?
        val airport = intent.getStringExtra(EXTRA_SEARCH_BY_SCHEDULE)
        // The flight extra is checked first, so it decides the title when both extras are present.
        title.text = when {
            flight != null -> getString(R.string.FLIGHT_TRACKER_SEARCH_BY_FLIGHT, flight.airlineCode, flight.flightNumber, flight.date.toString())
            airport != null -> getString(R.string.FLIGHT_TRACKER_SEARCH_BY_SCHEDULE, airport)
            else -> getString(R.string.FLIGHT_TRACKER_SEARCH_TITLE)
        }
        // The form appears only when neither extra is present; an airport code only sets the
        // title.
        if (flight == null && airport == null) showSearchForm()
        // Every case but a flight search stops here, so the lookup below always has a request.
        flight ?: return
        // The day is sent as the epoch milliseconds of its midnight in UTC, so the value does not
        // depend on the device's time zone.
        val departureDate = flight.date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // Results are observed on the main thread because showFlights adds views. Each flight
        // becomes a row such as "XY 12  ABC → DEF", and any error shows the generic error dialog.
        disposables.add(
            flightTrackerController.getOAGFlights(flight.airlineCode, flight.flightNumber, departureDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> showFlights(response.results.map { "${it.airlineCode} ${it.flightNumber}  ${it.departureAirportCode} → ${it.arrivalAirportCode}" }) }, { showUnexpectedErrorDialog() }),
        )
    }

    private fun showSearchForm() {
        val rows = findViewById<LinearLayout>(R.id.destination_rows)
        // The two fields are made in the order airline code, then flight number, and are
        // destructured in that same order.
        val (airline, number) = listOf(R.string.FLIGHT_TRACKER_AIRLINE_CODE, R.string.FLIGHT_TRACKER_FLIGHT_NUMBER).map { hint ->
            EditText(this).apply { setHint(hint); rows.addView(this) }
        }
        // DatePicker months count from 0 while LocalDate's count from 1, hence monthValue - 1; the
        // picker starts on today.
        val day = DatePicker(this).also(rows::addView).apply { LocalDate.now().run { updateDate(year, monthValue - 1, dayOfMonth) } }
        rows.addView(Button(this).apply {
            setText(R.string.FLIGHT_TRACKER_SEARCH)
            setOnClickListener {
                // Converts back the other way: picker month 0 becomes LocalDate month 1.
                val date = LocalDate.of(day.year, day.month + 1, day.dayOfMonth)
                // The airline code is trimmed and upper-cased and the number only trimmed. The
                // search runs in a new instance of this activity, not in place.
                startActivity(createSearchByFlightIntent(context, SearchByFlightRequest(airline.text.toString().trim().uppercase(), number.text.toString().trim(), date)))
            }
        })
    }

    private fun showFlights(rows: List<String>) {
        findViewById<TextView>(R.id.destination_empty).apply {
            setText(R.string.FLIGHT_TRACKER_NO_FLIGHTS)
            // The no-flights message shows only when the list is empty.
            visibility = if (rows.isEmpty()) TextView.VISIBLE else TextView.GONE
        }
        val list = findViewById<LinearLayout>(R.id.destination_rows)
        // Rows are appended below whatever the layout already holds; the padding is in pixels.
        rows.forEach { row -> list.addView(TextView(this).apply { text = row; setPadding(0, 16, 0, 16) }) }
    }

    override fun onDestroy() {
        // Clearing cancels a pending lookup, so its callback cannot touch the views of a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SEARCH_BY_FLIGHT = "FlightTrackerSearchActivity.EXTRA_SEARCH_BY_FLIGHT"
        private const val EXTRA_SEARCH_BY_SCHEDULE = "FlightTrackerSearchActivity.EXTRA_SEARCH_BY_SCHEDULE"

        @JvmStatic
        fun createSearchByFlightIntent(context: Context, request: SearchByFlightRequest): Intent =
            Intent(context, FlightTrackerSearchActivity::class.java).putExtra(EXTRA_SEARCH_BY_FLIGHT, request)

        /**
         * The IATA code goes in as a string extra, which onCreate reads as the airport.
         */
        @JvmStatic
        fun createSearchByScheduleIntent(context: Context, iataCode: String): Intent =
            Intent(context, FlightTrackerSearchActivity::class.java).putExtra(EXTRA_SEARCH_BY_SCHEDULE, iataCode)
    }
}
