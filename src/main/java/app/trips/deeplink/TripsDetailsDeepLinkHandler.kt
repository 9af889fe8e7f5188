/*
 * Opens trip details from a deep link by stacking the front door, the trips summaries and, when a
 * trip id is present, the trip detail. It starts these screens together and then returns
 * HandledResult.
 */
package app.trips.deeplink

import android.content.Context
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.action.DeepLinkActionResult
import com.pelratra.android.trips.linking.TripsDetailsDeepLinkAction
import deeplinks.CommonDeepLinkIntentsFactory

class TripsDetailsDeepLinkHandler(
    private val commonDeepLinkIntentsFactory: CommonDeepLinkIntentsFactory,
    private val tripsDeepLinkIntentFactory: TripsDeepLinkIntentFactory
) : DeepLinkActionHandler<TripsDetailsDeepLinkAction> {

    override val actionClass: Class<TripsDetailsDeepLinkAction> = TripsDetailsDeepLinkAction::class.java

    override suspend fun handleAction(action: TripsDetailsDeepLinkAction, activityContext: Context): DeepLinkActionResult {
        // Start the activities built by this TaskStackBuilder.  If this function is called from a non-Activity context it'll
        // automatically start as a new task on the back stack.
        startActivities(activityContext, action.tripId, action.tripHash)
        return DeepLinkActionResult.HandledResult
    }

    private fun startActivities(context: Context, tripId: String?, tripHash: String?) {
        // A null, empty or whitespace-only trip id skips the detail screen, so the link lands on
        // summaries with the front door behind it. For example, a tripId of " " gives two screens
        // and "T1" gives three.
        val intentTripDetail = if (tripId.isNullOrBlank()) null else tripsDeepLinkIntentFactory.newIntentToTripDetail(context, tripId, tripHash)
        val intentTripsSummaries = tripsDeepLinkIntentFactory.newIntentToTripsSummaries(context)
        // Intents are added bottom-first, so the detail, when present, is on top and Back returns
        // to summaries.
        with(TaskStackBuilder.create(context)) {
            addNextIntent(commonDeepLinkIntentsFactory.newIntentToFrontDoor(context))
            addNextIntent(intentTripsSummaries)
            if (intentTripDetail != null) {
                addNextIntent(intentTripDetail)
            }
            startActivities()
        }
    }
}
