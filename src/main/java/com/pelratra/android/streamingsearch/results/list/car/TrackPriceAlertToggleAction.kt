/*
 * Reports a price alert toggle. It extracts tracking info from the activity and passes it to the
 * price alert tracker; the fragment is unused.
 */
package com.pelratra.android.streamingsearch.results.list.car

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor
import vestigo.VestigoPriceAlertTracker

data class TrackPriceAlertToggleAction(
    val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    val vestigoPriceAlertTracker: VestigoPriceAlertTracker
) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        // The tracker gets the literal true on every call, whatever the alert's actual state.
        vestigoActivityInfoExtractor
            .extractActivityInfo(activity)
            .let { info ->
                vestigoPriceAlertTracker.trackPriceAlertToggled(info, true)
            }
    }
}
