package app.trips.deeplink

import android.content.Context
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.action.DeepLinkActionResult
import com.pelratra.android.trips.linking.TripPreferenceDeepLinkAction
import deeplinks.CommonDeepLinkIntentsFactory

/**
 * Handles trip preference deep links by:
 *
 * - Ensuring that the app from-front-door session exists.
 * - Opening the trip preferences screen.
 */
open class TripPreferenceDeepLinkHandler(
    private val commonDeepLinkIntentsFactory: CommonDeepLinkIntentsFactory,
    private val tripsDeepLinkIntentFactory: TripsDeepLinkIntentFactory
) : DeepLinkActionHandler<TripPreferenceDeepLinkAction> {

    override val actionClass: Class<TripPreferenceDeepLinkAction> = TripPreferenceDeepLinkAction::class.java

    /**
     * Reports the link as handled every time, because the action has no data that could be
     * rejected.
     */
    override suspend fun handleAction(action: TripPreferenceDeepLinkAction, activityContext: Context): DeepLinkActionResult {
        // Start the activities built by this TaskStackBuilder.  If this function is called from a non-Activity context it'll
        // automatically start as a new task on the back stack.
        startActivities(activityContext)
        return DeepLinkActionResult.HandledResult
    }

    /**
     * Creates the chain of Intents.
     */
    internal open fun startActivities(context: Context) =
        with(TaskStackBuilder.create(context)) {
            // The front door goes first, so Back from the preferences screen returns there instead
            // of leaving the app.
            addNextIntent(commonDeepLinkIntentsFactory.newIntentToFrontDoor(context))
            addNextIntent(tripsDeepLinkIntentFactory.newIntentToTripsPreferences(context))
            // All intents launch together; only the last, preferences, is shown at first.
            startActivities()
        }
}
