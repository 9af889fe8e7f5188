package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp.StayResultDetailsReviewResponse
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import settings.ApplicationSettings

/**
 * A stay's details: the stay its intent's request names (as a stay's details link gives it, by
 * its pinned result) is found by running that request's stays search through
 * HotelSearchController, unless it is the current one; its booking sites' offers are then fetched
 * (HotelDetailsFetcher) and listed (HotelProviderListAdapter) as deal rows, with their price as the
 * price option shows it. An offer's price disclaimer shows its terms (HotelProviderDisplayDisclaimerDialog),
 * whose go button, like the row's own button, opens the site's booking page. The screen is titled with the stay's name, as the details give it. Below them, the newest page of the stay's guest reviews in the
 * device's language (HotelReviewsFetcher).
 */
class HotelResultDetailsActivity : AppCompatActivity() {

    private val hotelSearchController: HotelSearchController by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val details = MutableLiveData<HotelDetailsFetcher.HotelDetailsResult>()
    private var fetch: Disposable? = null
    private val providers = HotelProviderListAdapter(0)
    private val reviews = MutableLiveData<StayResultDetailsReviewResponse>()
    private var reviewsFetch: Disposable? = null
    private lateinit var message: TextView
    private lateinit var reviewList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message = TextView(this).apply { visibility = View.GONE }
        reviewList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(message)
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = providers
            })
            addView(reviewList)
        })
        val request = IntentCompat.getParcelableExtra(intent, EXTRA_STAYS_REQUEST, StaysSearchRequest::class.java)
        if (request == null) {
            finish()
            return
        }
        providers.setRequest(request)
        title = request.location.displayName
        if (hotelSearchController.state.value?.request != request) {
            hotelSearchController.search(request)
        }
        details.observe(this) { showProviders(it) }
        reviews.observe(this) { showReviews(it) }
        request.pinnedResultId?.let { reviewsFetch = HotelReviewsFetcher().fetchIrisReviews(reviews, it, REVIEWS_SORT, 0, REVIEWS_PAGE_SIZE, false) }
        lifecycleScope.launch {
            val search = hotelSearchController.state.first { it == null || it.request != request || it.isComplete || it.isFailed }
            if (search?.request == request && search.isComplete) {
                fetch = HotelDetailsFetcher().fetchHotelDetails(details, search.searchId, request.pinnedResultId, request, null, false, false, false)
            } else {
                showMessage(getString(R.string.HOTEL_RESULT_DETAIL_UNAVAILABLE))
            }
        }
    }

    override fun onDestroy() {
        fetch?.dispose()
        reviewsFetch?.dispose()
        super.onDestroy()
    }

    private fun showProviders(result: HotelDetailsFetcher.HotelDetailsResult) {
        val response = result.detailsResponse
        if (!result.isSuccessful || response?.providers.isNullOrEmpty()) {
            showMessage(getString(R.string.HOTEL_RESULT_DETAIL_UNAVAILABLE))
            return
        }
        message.visibility = View.GONE
        // Titled with the stay the details name; the searched place until then.
        response?.name?.let { title = it }
        providers.setResponse(response)
    }

    /** The page's reviews under their count; none where the fetch failed or the stay has none. */
    private fun showReviews(page: StayResultDetailsReviewResponse?) {
        reviewList.removeAllViews()
        val all = page?.reviews.orEmpty().ifEmpty { return }
        reviewList.addView(TextView(this).apply { text = getString(R.string.HOTEL_REVIEWS_TITLE, page!!.totalCount) })
        all.forEach { review ->
            reviewList.addView(TextView(this).apply { text = getString(R.string.HOTEL_REVIEW_LINE, review.score, review.author, review.text) })
        }
    }

    private fun showMessage(text: String) {
        message.text = text
        message.visibility = View.VISIBLE
        providers.setResponse(null)
    }

    /** Opens the site's booking page for the offer the terms dialog went on with. */
    fun onProviderClick(provider: HotelProvider, whichTab: String) {
        val url = applicationSettings.getServerUrl(provider.bookingPath) ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        const val EXTRA_STAYS_REQUEST = "HotelResultDetailsActivity.EXTRA_STAYS_REQUEST"
        const val WHICH_TAB_PROVIDERS = "providers"
        private const val REVIEWS_SORT = "recent"
        private const val REVIEWS_PAGE_SIZE = 5
    }
}
