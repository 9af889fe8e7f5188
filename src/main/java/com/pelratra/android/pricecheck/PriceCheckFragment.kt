/*
 * The form is built in code as one vertical LinearLayout, without a layout file. A click on the
 * button reads the four fields and builds one leg, or two legs when a return date is given. It
 * then starts the flight results screen with that request and a price-check search. If a date
 * doesn't parse, the click does nothing, and the user gets no message.
 */
package com.pelratra.android.pricecheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.model.flight.FlightsPriceCheckSearch
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsActivity
import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * The price check screen of the main navigation (its action, R.id.action_to_price_check: the price
 * check links and the front door's price check): the user names the flight whose price they found
 * (airport codes and dates; an empty return date is one way), and its button opens the price check
 * of that flight's search on the flight results screen.
 */
class PriceCheckFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val origin = EditText(context).apply { setHint(R.string.FLIGHT_SEARCH_FORM_ORIGIN_HINT) }
        val destination = EditText(context).apply { setHint(R.string.FLIGHT_SEARCH_FORM_DESTINATION_HINT) }
        // The departure date is prefilled one week from today. LocalDate.toString writes it as ISO
        // yyyy-MM-dd, the same form LocalDate.parse reads back on click.
        val departure = EditText(context).apply { setText(LocalDate.now().plusWeeks(1).toString()) }
        val arrival = EditText(context).apply { setHint(R.string.FLIGHT_SEARCH_FORM_RETURN_HINT) }
        val check = Button(context).apply {
            setText(R.string.PRICE_CHECK_FORM_BUTTON)
            setOnClickListener {
                // Codes are only trimmed and uppercased, so " lhr " becomes "LHR". An empty field
                // is passed on as an empty code.
                val from = FlightSearchAirportParams(origin.text.toString().trim().uppercase(), null, null)
                val to = FlightSearchAirportParams(destination.text.toString().trim().uppercase(), null, null)
                // The return leg swaps origin and destination. When the return field is blank,
                // that leg is null and listOfNotNull drops it, which leaves a one-way list with
                // one leg.
                val legs = try { listOfNotNull(
                    StreamingFlightSearchRequestLeg(from, to, LocalDate.parse(departure.text.toString().trim())),
                    arrival.text.toString().trim().takeIf(String::isNotEmpty)?.let { StreamingFlightSearchRequestLeg(to, from, LocalDate.parse(it)) },
                ) } catch (e: DateTimeParseException) { return@setOnClickListener }
                val request = StreamingFlightSearchRequest(legs, PTCParams(1, 0, 0, 0, 0, 0, 0))
                startActivity(FlightSearchResultsActivity.createIntent(context, request, FlightsPriceCheckSearch(null)))
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { setText(R.string.PRICE_CHECK_TITLE) })
            addView(TextView(context).apply { setText(R.string.PRICE_CHECK_FORM_DESCRIPTION) })
            // The views appear on screen in the order they are added here.
            listOf(origin, destination, departure, arrival, check).forEach(::addView)
        }
    }
}
