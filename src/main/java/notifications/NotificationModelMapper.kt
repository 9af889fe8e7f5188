package notifications

import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse

/**
 * Maps tracked flights to the push service's model.
 */
object NotificationModelMapper {

    @JvmStatic
    fun toNotificationModel(tracker: FlightTrackerResponse): FlightTrackerNotificationModel =
        FlightTrackerNotificationModel(tracker.generateEncodedString(), tracker.tripId, tracker.scheduledDepartureGateTime)
}
