/*
 * Opens a trip from an assisted check-in deep link by building a three-screen back stack: front
 * door, trips summaries, then the trip detail. The detail carries the trip id, hash, event id and
 * flight scroll info from the parsed action. handleAction starts that stack and then returns
 * HandledResult.
 */
package app.trips.deeplink

import android.content.Context
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.action.DeepLinkActionResult
import com.pelratra.android.trips.linking.AssistedCheckInDeepLinkAction
import deeplinks.CommonDeepLinkIntentsFactory

class AssistedCheckInDeepLinkHandler(
    private val commonDeepLinkIntentsFactory: CommonDeepLinkIntentsFactory,
    private val tripsDeepLinkIntentFactory: TripsDeepLinkIntentFactory
) : DeepLinkActionHandler<AssistedCheckInDeepLinkAction> {

    override val actionClass: Class<AssistedCheckInDeepLinkAction> = AssistedCheckInDeepLinkAction::class.java

    override suspend fun handleAction(action: AssistedCheckInDeepLinkAction, activityContext: Context): DeepLinkActionResult {
        startActivities(activityContext, action)
        return DeepLinkActionResult.HandledResult
    }

    private fun startActivities(context: Context, action: AssistedCheckInDeepLinkAction) =
        with(TaskStackBuilder.create(context)) {
            addNextIntent(commonDeepLinkIntentsFactory.newIntentToFrontDoor(context))
            addNextIntent(tripsDeepLinkIntentFactory.newIntentToTripsSummaries(context))
            addNextIntent(
                tripsDeepLinkIntentFactory.newIntentToTripDetail(
                    context = context,
                    tripId = action.tripId,
                    tripHash = action.tripHash,
                    eventId = action.eventId,
                    scrollInfo = action.flightInfo
                )
            )
            startActivities()
        }
}
