package inaccuracyapi

/**
 * A report on one trip event: accurate, or inaccurate in a category with the user's comment.
 */
data class TripAccuracyRequest(
    val tripEventId: Int,
    val isAccurate: Boolean,
    val categoryId: String?,
    val comment: String?,
)
