/*
 * Reports a click on the car sharing banner. It extracts tracking info from the activity and hands
 * it to the banner tracker, and the fragment argument is ignored.
 */
package com.pelratra.android.streamingsearch.results.list.car

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import com.pelratra.android.streamingsearch.model.car.VestigoCarSharingBannerTracker

data class TrackCarSharingBannerClickedAction(
    private val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    private val vestigoCarSharingBannerTracker: VestigoCarSharingBannerTracker,
) : FragmentActionHandler {

    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        // Inside this block, this is the extracted activity info and not the action.
        with(vestigoActivityInfoExtractor.extractActivityInfo(activity)) {
            vestigoCarSharingBannerTracker.trackCarSharingBannerClick(this)
        }
    }
}
