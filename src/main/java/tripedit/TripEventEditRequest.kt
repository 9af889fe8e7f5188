package tripedit

import com.pelratra.android.trips.util.EventRequestParams

/**
 * An edit of a trip event: what is edited (e.g. "flightSegment", "bookingDetail") and the fields.
 */
class TripEventEditRequest(
    val editType: String,
    val parameters: EventRequestParams,
)
