package notifications

/**
 * A tracked flight as the push service knows it: its key and, for a trip's flight, the trip.
 */
class FlightTrackerNotificationModel(
    val trackerId: String,
    val tripId: String?,
    val scheduledDepartureGateTime: Long,
)
