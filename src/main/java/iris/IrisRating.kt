package iris

/** A stay's guest rating in an Iris answer: its score, verdict word and reviews. */
data class IrisRating(
    val rating: Double? = null,
    val verdict: String? = null,
    val reviewCount: Int? = null,
    val reviewsSentiment: String? = null,
    val reviewsText: String? = null,
)
