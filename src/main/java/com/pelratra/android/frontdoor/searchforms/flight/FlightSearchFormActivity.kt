package com.pelratra.android.frontdoor.searchforms.flight

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsActivity
import java.time.DateTimeException
import java.time.LocalDate

/**
 * The screen of the flight search form; the front door's nearest airport, when known, is its origin, else the kept search's (a flight link's,
 * StreamingSearchParams), whose destination and dates it also shows. The form's own fields are not in the build yet: the screen names the
 * search it is for and takes the airport codes and dates (an empty return date searches one way), each field named above it, that its search button opens the flight results with.
 */
class FlightSearchFormActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val kept = SearchParamsSource.SUBMITTED_REQUEST
        val origin = EditText(this).apply { setHint(R.string.FLIGHT_SEARCH_FORM_ORIGIN_HINT) }
        @Suppress("DEPRECATION")
        (intent.getParcelableExtra<FlightSearchAirportParams>(EXTRA_ORIGIN) ?: StreamingSearchParams.getFlightOrigin(this, kept, null))?.airportCode?.let(origin::setText)
        val destination = EditText(this).apply { setHint(R.string.FLIGHT_SEARCH_FORM_DESTINATION_HINT) }
        StreamingSearchParams.getFlightDestination(this, kept, null)?.airportCode?.let(destination::setText)
        val departure = EditText(this).apply {
            setHint(R.string.FLIGHT_SEARCH_FORM_DEPARTURE_HINT)
            setText(StreamingSearchParams.getFlightDepartureDate(this@FlightSearchFormActivity, kept, LocalDate.now().plusWeeks(1)).toString())
        }
        val arrival = EditText(this).apply { setHint(R.string.FLIGHT_SEARCH_FORM_RETURN_HINT) }
        StreamingSearchParams.getFlightReturnDate(this, kept, null)?.let { arrival.setText(it.toString()) }
        val search = Button(this).apply {
            setText(R.string.FLIGHT_SEARCH_FORM_SEARCH_BUTTON)
            setOnClickListener {
                val from = FlightSearchAirportParams(origin.text.toString().trim().uppercase(), null, null)
                val to = FlightSearchAirportParams(destination.text.toString().trim().uppercase(), null, null)
                val legs = try { listOfNotNull(
                    StreamingFlightSearchRequestLeg(from, to, LocalDate.parse(departure.text.toString().trim())),
                    arrival.text.toString().trim().takeIf(String::isNotEmpty)?.let { StreamingFlightSearchRequestLeg(to, from, LocalDate.parse(it)) },
                ) } catch (e: DateTimeException) {
                    // A date that the form can't read is told, and the form stays.
                    return@setOnClickListener Toast.makeText(context, R.string.SEARCH_FORM_INVALID_INPUT, Toast.LENGTH_LONG).show()
                }
                startActivity(FlightSearchResultsActivity.createIntent(this@FlightSearchFormActivity, StreamingFlightSearchRequest(legs, PTCParams(1, 0, 0, 0, 0, 0, 0))))
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, resources.getDimensionPixelSize(R.dimen.gap_base), 0, 0)
            addView(TextView(context).apply { setText(FrontDoorVertical.FLIGHTS.searchHintResId) })
            // Each field is named above it, as its hint goes once it holds text.
            listOf(origin, destination, departure, arrival).forEach { addView(TextView(context).apply { text = it.hint }); addView(it) }
            addView(search)
        })
    }

    companion object {
        const val EXTRA_ORIGIN = "FlightSearchFormActivity.EXTRA_ORIGIN"

        fun createIntentForFrontDoor(context: Context, origin: FlightSearchAirportParams?): Intent = Intent(context, FlightSearchFormActivity::class.java)
            .putExtra(EXTRA_ORIGIN, origin)
    }
}
