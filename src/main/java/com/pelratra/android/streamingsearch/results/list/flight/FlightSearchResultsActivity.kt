package com.pelratra.android.streamingsearch.results.list.flight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelratra.android.R
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.service.flight.FlightSearchJobScheduler
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.streamingsearch.service.flight.FlightSearchUiState
import java.text.NumberFormat
import java.util.Currency
import java.util.UUID
import org.koin.android.ext.android.inject

/**
 * The flight results screen: it starts the search of its intent's request through the flight search
 * service and lists the results of each state the service broadcasts, cheapest first. The screen's
 * view model and list delegates are not in the build yet: the screen shows the search's progress and
 * one line a result.
 */
class FlightSearchResultsActivity : AppCompatActivity() {

    private val flightSearchJobScheduler: FlightSearchJobScheduler by inject()

    private lateinit var progress: TextView
    private lateinit var results: LinearLayout

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<FlightSearchState>(EXTRA_SEARCH_STATE)?.let(::showState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progress = TextView(this)
        results = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        results.addView(progress)
        setContentView(ScrollView(this).apply { addView(results) })
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter(ACTION_FLIGHT_SEARCH_BROADCAST))
        @Suppress("DEPRECATION")
        val request = intent.getParcelableExtra<StreamingFlightSearchRequest>(EXTRA_REQUEST)
        if (savedInstanceState == null && request != null) {
            flightSearchJobScheduler.startSearch(request, null, UUID.randomUUID(), null)
        } else {
            flightSearchJobScheduler.broadcastCurrentState()
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    private fun showState(state: FlightSearchState) {
        progress.setText(
            when (state.uiState) {
                FlightSearchUiState.SEARCH_COMPLETE -> R.string.FLIGHT_SEARCH_RESULTS_COMPLETE
                FlightSearchUiState.SEARCH_EXPIRED -> R.string.FLIGHT_SEARCH_RESULTS_EXPIRED
                FlightSearchUiState.SEARCH_FATAL -> R.string.FLIGHT_SEARCH_RESULTS_ERROR
                else -> R.string.FLIGHT_SEARCH_RESULTS_SEARCHING
            },
        )
        results.removeViews(1, results.childCount - 1)
        state.responseAdapter.getFilteredResults().forEach { result ->
            results.addView(TextView(this).apply { text = describe(result) })
        }
    }

    private fun describe(result: MergedFlightSearchResult): String {
        val flights = result.legs.orEmpty().joinToString(" / ") { "${it.airlineCode}${it.flightNumber} ${it.origin}-${it.destination} ${it.departure}" }
        val price = result.price?.let {
            NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(result.currencyCode) }.format(it)
        }
        return listOfNotNull(price, flights).joinToString("  ")
    }

    companion object {
        private const val EXTRA_REQUEST = "FlightSearchResultsActivity.EXTRA_REQUEST"
        private const val ACTION_FLIGHT_SEARCH_BROADCAST = "StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST"
        private const val EXTRA_SEARCH_STATE = "StreamingFlightSearchService.EXTRA_SEARCH_STATE"

        fun createIntent(context: Context, request: StreamingFlightSearchRequest): Intent =
            Intent(context, FlightSearchResultsActivity::class.java).putExtra(EXTRA_REQUEST, request)
    }
}
