package notifications

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The push service's answer to registering or deregistering tracked flights.
 */
class FlightTrackerNotificationResponse : TripsResponse()
