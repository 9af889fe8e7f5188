/*
 * Fragment action that toggles the map; require throws IllegalArgumentException unless the
 * activity is a CarSearchResultsActivity.
 */
package com.pelratra.android.streamingsearch.results.list.car

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object ToggleMapAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        require(activity is CarSearchResultsActivity)
        activity.toggleMap()
    }
}
