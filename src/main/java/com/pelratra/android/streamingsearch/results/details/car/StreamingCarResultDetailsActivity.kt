package com.pelratra.android.streamingsearch.results.details.car

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultViewRenderer
import com.pelratra.android.streamingsearch.results.list.car.v2.CarResultItem
import com.pelratra.android.streamingsearch.service.car.CarSearchViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A car result's details, opened from its row of the car results: the car's title and class as its
 * row shows them (the renderer's card title, in the action bar), the result's agency and the
 * booking providers offering it, each with its total price (the result's first provider list,
 * `CarProviderListAdapter`), fetched for the running car search. A provider's row opens its
 * rating sheet (`CarProviderRatingBottomSheet`), whose book button opens the provider's booking page.
 */
class StreamingCarResultDetailsActivity : AppCompatActivity() {

    private val viewModel: CarDetailsViewModel by viewModel()
    private val renderer: CarSearchResultViewRenderer by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resultId = intent.getStringExtra(EXTRA_RESULT_ID)
        if (resultId == null) {
            finish()
            return
        }
        setContentView(R.layout.streamingsearch_car_details_activity)
        val agency = findViewById<TextView>(R.id.carDetailsAgency)
        val providers = CarProviderListAdapter(0)
        findViewById<RecyclerView>(R.id.carDetailsProviders).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = providers
        }
        viewModel.getLiveDetails(resultId).observe(this) { state ->
            val details = state?.carDetailsResponse
            state?.result?.let { car ->
                val item = CarResultItem().also { renderer.setupCarCardTitle(car, this, it) }
                title = item.carCardTitle
                supportActionBar?.subtitle = item.carCardSubtitleText.takeIf { item.carCardSubtitleVisibility == View.VISIBLE }
            }
            when {
                state?.uiState == CarSearchViewState.UiState.ERROR -> agency.setText(R.string.CAR_DETAILS_UNAVAILABLE)
                details != null -> {
                    agency.text = details.agency?.name
                    providers.setResponse(details)
                    viewModel.trackResultDetailsSnapshot(details, details.providers.size)
                }
            }
        }
    }

    /** Opens the booking page of [provider] (the [resultPosition]th provider row) for this search. */
    fun onProviderClick(provider: CarResultProvider?, resultPosition: Int) {
        provider ?: return
        val url = viewModel.getWebviewParams(provider, intent.getStringExtra(EXTRA_SEARCH_ID)).url ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        private const val EXTRA_RESULT_ID = "StreamingCarResultDetailsActivity.EXTRA_RESULT_ID"
        private const val EXTRA_SEARCH_ID = "StreamingCarResultDetailsActivity.EXTRA_SEARCH_ID"

        @JvmStatic
        fun newIntent(context: Context, resultId: String?, searchId: String?): Intent =
            Intent(context, StreamingCarResultDetailsActivity::class.java)
                .putExtra(EXTRA_RESULT_ID, resultId)
                .putExtra(EXTRA_SEARCH_ID, searchId)
    }
}
