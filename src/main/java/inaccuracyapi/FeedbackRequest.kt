package inaccuracyapi

/**
 * The user's feedback on a trip, which goes with the trip's id in both its forms.
 */
data class FeedbackRequest(
    val message: String?,
    val name: String?,
    val tripId: Int,
    val encodedTripId: String?,
)
