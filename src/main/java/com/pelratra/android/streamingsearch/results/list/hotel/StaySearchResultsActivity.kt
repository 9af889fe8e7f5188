package com.pelratra.android.streamingsearch.results.list.hotel

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.service.HotelSearchController
import org.koin.android.ext.android.inject

/**
 * The stays results screen: it runs the stays search its intent carries (as a stays deep link
 * gives it) through HotelSearchController, unless that search is already the current one, and is
 * titled with the search's place. Its results list (StaySearchResultsFragment) isn't in the build
 * yet; the screen holds the container it goes in.
 */
class StaySearchResultsActivity : AppCompatActivity() {

    private val hotelSearchController: HotelSearchController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        val request = IntentCompat.getParcelableExtra(intent, EXTRA_STAYS_REQUEST, StaysSearchRequest::class.java)
        if (request == null) {
            finish()
            return
        }
        title = request.location.displayName
        if (hotelSearchController.state.value?.request != request) {
            hotelSearchController.search(request)
        }
    }

    companion object {
        const val EXTRA_STAYS_REQUEST = "HotelSearchResultsActivity.EXTRA_STAYS_REQUEST"
    }
}
