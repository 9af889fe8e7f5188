package notifications

/**
 * Asks for push notifications of the given tracked flights on this device.
 */
class RegisterFlightTrackerNotificationRequest(
    val deviceId: String,
    val trackers: List<FlightTrackerNotificationModel>,
)
