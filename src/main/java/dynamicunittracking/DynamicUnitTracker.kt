package dynamicunittracking

import com.pelratra.android.core.util.Logger
import com.pelratra.android.dynamicunits.actions.ImpressionAction

/**
 * Tracks what users see of the front door's feed units. It writes each event to the device log.
 */
class DynamicUnitTracker {
    fun trackDynamicFeedAction(referenceKey: String, vestigo: ImpressionAction.VestigoImpression) =
        Logger.info(TAG, "${vestigo.vestigoEventValue} on $referenceKey ${vestigo.payload}")

    private companion object {
        const val TAG = "DynamicUnitTracker"
    }
}
