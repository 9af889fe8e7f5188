package com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp

import com.google.gson.annotations.SerializedName

/**
 * One page of a hotel's reviews, as the reviews endpoint answers it: the page's [reviews] of the
 * hotel's [totalCount].
 */
class StayResultDetailsReviewResponse(
    @SerializedName("totalCount") val totalCount: Int = 0,
    @SerializedName("pageNum") val pageNum: Int = 0,
    @SerializedName("reviews") val reviews: List<Review>? = null,
) {
    /** A guest's review: their score (out of 10), name, words and its date. */
    class Review(
        @SerializedName("score") val score: Double,
        @SerializedName("author") val author: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("date") val date: String?,
    )
}
