/*
 * Fetches a page of reviews for a hotel id that the selected backend does not know, and checks
 * that the live data receives null. The fetch helper observes the live data forever, so that any
 * posted value flips a flag. It spins the main looper for up to 30 seconds until the flag is set.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import androidx.lifecycle.MutableLiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp.StayResultDetailsReviewResponse
import com.pelratra.android.trips.BackendAccounts
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class HotelReviewsFetcherTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    private fun fetch(hotelId: String): StayResultDetailsReviewResponse? {
        val reviews = MutableLiveData<StayResultDetailsReviewResponse>()
        var posted = false
        // The observer is registered before the fetch so that a value posted at once, null
        // included, still sets the flag.
        reviews.observeForever { posted = true }
        HotelReviewsFetcher().fetchIrisReviews(reviews, hotelId, "recent", 0, 2, false)
        val deadline = System.currentTimeMillis() + 30_000
        // Idling the main looper lets the posted value reach the observer, and the short sleep
        // gives the network thread time.
        while (!posted && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return reviews.value
    }

    @Test
    fun aFailedFetchArrivesAsNull() {
        // The fetcher's requests go to the backend that the rule provides.
        selectBackend(backend)

        // The stand-in has no hotel of this id and answers 404. (The stay details show a page of reviews: StaySearchResultsActivityTest.)
        assertNull(fetch("H9999"))
    }
}
