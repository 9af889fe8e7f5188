/*
 * Handles the remove-price-alert action by asking the car results activity to confirm the removal;
 * the fragment argument is ignored.
 */
package com.pelratra.android.streamingsearch.results.list.car

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import actions.FragmentActionHandler

object CarPriceAlertRemovalAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        // Any other activity type fails here with IllegalArgumentException.
        require(activity is CarSearchResultsActivity)
        activity.confirmRemovePriceAlert()
    }
}
