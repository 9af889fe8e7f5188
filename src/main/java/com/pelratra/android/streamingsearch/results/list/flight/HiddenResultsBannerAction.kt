package com.pelratra.android.streamingsearch.results.list.flight

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics.events.HiddenResultsTracker
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor

/** Tracks a click on the banner about results the filters hide, on the page of the activity. */
class HiddenResultsBannerAction(
    private val tracker: HiddenResultsTracker,
    private val activityInfoExtractor: VestigoActivityInfoExtractor,
) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        tracker.trackHiddenResultsBannerClick(activityInfoExtractor.extractActivityInfo(activity))
    }
}
