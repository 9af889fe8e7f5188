package com.pelratra.android.streamingsearch.results.filters.car

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity

/**
 * Opens the car filters screen on the car results screen.
 */
object OpenCarFilters : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        (activity as? CarSearchResultsActivity)?.openFilters()
    }
}
