package com.pelratra.android.search.hotels.model

/** A stay result's guest rating: its score, the word for it and its reviews. */
interface HotelResultRatingData {
    val evaluation: String?
    val rating: Double?
    val reviewCount: Int?
    val reviewsSentiment: String?
    val reviewsText: String?
}
