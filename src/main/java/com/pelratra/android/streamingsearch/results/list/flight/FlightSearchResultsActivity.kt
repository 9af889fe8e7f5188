package com.pelratra.android.streamingsearch.results.list.flight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.ui.tooling.widget.recyclerview.DefaultItemListAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import com.pelratra.android.streamingsearch.results.list.ResultsTrackingItem
import com.pelratra.android.R
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.streamingsearch.service.flight.FlightSearchUiState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import searchresults.SearchResultItem
import vestigotracking.ResultsTracker

/**
 * The flight results screen: its view model starts the search of its intent's request through the
 * flight search service, takes each state the service broadcasts and assembles the results list
 * (banners, the price prediction, the results at their positions), which the screen shows through
 * the rows' delegates.
 */
class FlightSearchResultsActivity : AppCompatActivity() {

    private val viewModel: FlightSearchResultsViewModel by viewModel {
        @Suppress("DEPRECATION")
        parametersOf(intent.getParcelableExtra<StreamingFlightSearchRequest>(EXTRA_REQUEST), null, null)
    }

    private val resultsTracker: ResultsTracker by inject()

    private lateinit var progress: TextView

    private lateinit var delegates: List<RecyclerDelegate<out SearchResultItem>>

    private lateinit var adapter: DefaultItemListAdapter<SearchResultItem>

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<FlightSearchState>(EXTRA_SEARCH_STATE)?.let { viewModel.newSearchState(it, null, false) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progress = TextView(this)
        delegates = listOf(
            ResultsTrackingItem(viewModel, resultsTracker), PricePredictionRenderer(this, viewModel), PricePredictionUpdatedRenderer(this, viewModel),
        )
        adapter = DefaultItemListAdapter(delegates)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@FlightSearchResultsActivity)
            adapter = this@FlightSearchResultsActivity.adapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(progress)
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        })
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter(ACTION_FLIGHT_SEARCH_BROADCAST))
        viewModel.getFlightResultsList().observe(this, ::showResults)
        if (savedInstanceState == null) {
            viewModel.checkAndStart(true)
        } else {
            viewModel.refreshState()
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    /** The rows whose delegates are in the build; the other banners' rows aren't yet. */
    private fun showResults(items: List<SearchResultItem>) {
        progress.setText(
            when (viewModel.currentSearchState.uiState) {
                FlightSearchUiState.SEARCH_COMPLETE -> R.string.FLIGHT_SEARCH_RESULTS_COMPLETE
                FlightSearchUiState.SEARCH_EXPIRED -> R.string.FLIGHT_SEARCH_RESULTS_EXPIRED
                FlightSearchUiState.SEARCH_FATAL -> R.string.FLIGHT_SEARCH_RESULTS_ERROR
                else -> R.string.FLIGHT_SEARCH_RESULTS_SEARCHING
            },
        )
        adapter.setAndUpdateItems(items.filter { item -> delegates.any { it.itemClass.isInstance(item) } })
    }

    companion object {
        private const val EXTRA_REQUEST = "FlightSearchResultsActivity.EXTRA_REQUEST"
        private const val ACTION_FLIGHT_SEARCH_BROADCAST = "StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST"
        private const val EXTRA_SEARCH_STATE = "StreamingFlightSearchService.EXTRA_SEARCH_STATE"

        fun createIntent(context: Context, request: StreamingFlightSearchRequest): Intent =
            Intent(context, FlightSearchResultsActivity::class.java).putExtra(EXTRA_REQUEST, request)
    }
}
