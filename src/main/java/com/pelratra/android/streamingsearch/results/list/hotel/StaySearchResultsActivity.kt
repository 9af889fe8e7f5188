package com.pelratra.android.streamingsearch.results.list.hotel

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseChromeTabsActivity
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The stays results screen: it runs the stays search its intent carries (as a stays deep link
 * gives it) through HotelSearchController, unless that search is already the current one, and is
 * titled with the search's place. It shows the results list (StaySearchResultsFragment), whose
 * progress bar runs until the server has answered the search.
 */
class StaySearchResultsActivity : BaseChromeTabsActivity() {

    private val hotelSearchController: HotelSearchController by inject()

    /** Whether the list must be shown anew on coming back to it (none of its screens asks so). */
    var isPoppedBackstackUpdateListUi = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.staySearchResultsContent })
        val request = IntentCompat.getParcelableExtra(intent, EXTRA_STAYS_REQUEST, StaysSearchRequest::class.java)
        if (request == null) {
            finish()
            return
        }
        title = request.location.displayName
        if (hotelSearchController.state.value?.request != request) {
            hotelSearchController.search(request)
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.staySearchResultsContent, StaySearchResultsFragment()).commitNow()
        }
        val list = supportFragmentManager.findFragmentById(R.id.staySearchResultsContent) as StaySearchResultsFragment
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                hotelSearchController.state.collect { search ->
                    list.updateSearchProgressIndicator(
                        when {
                            search == null || search.isFailed -> SearchLoadingIndicator.LoadingIndicatorAction.HIDE
                            search.isComplete -> SearchLoadingIndicator.LoadingIndicatorAction.END
                            else -> SearchLoadingIndicator.LoadingIndicatorAction.START
                        },
                    )
                }
            }
        }
    }

    fun setUpdatedPoppedBackstackUi() {
        isPoppedBackstackUpdateListUi = false
    }

    /** Redraws the screen's toolbar buttons. */
    fun refreshButtons() {
        invalidateOptionsMenu()
    }

    fun setToolbarVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) supportActionBar?.show() else supportActionBar?.hide()
    }

    companion object {
        const val EXTRA_STAYS_REQUEST = "HotelSearchResultsActivity.EXTRA_STAYS_REQUEST"
    }
}
