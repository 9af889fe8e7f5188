/*
 * Singleton action that asks the car search results screen to run its search update.
 */
package com.pelratra.android.streamingsearch.results.list.car

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.castContextTo

object UpdateCarSearchAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val carSearchResultsActivity = activity.castContextTo(CarSearchResultsActivity::class.java)
        // On any other activity, the action logs an error and returns without updating anything.
        if (carSearchResultsActivity == null) {
            Logger.error(message = "UpdateCarSearchAction: Activity is not StreamingCarSearchResultsActivity")
            return
        }
        carSearchResultsActivity.updateSearch()
    }
}
