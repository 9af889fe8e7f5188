package com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp

/**
 * One page of a hotel's reviews, as the reviews endpoint answers it.
 */
class StayResultDetailsReviewResponse
