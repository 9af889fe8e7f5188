/*
 * Adapts an IrisRating to HotelResultRatingData by forwarding each property to it.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import com.pelratra.android.search.hotels.model.HotelResultRatingData

import iris.IrisRating

internal data class IrisHotelResultRatingData(
    private val irisRating: IrisRating,
) : HotelResultRatingData {
    /**
     * These getters read irisRating on each access instead of copying values, and evaluation takes
     * its value from verdict.
     */
    override val evaluation get() = irisRating.verdict
    override val rating get() = irisRating.rating
    override val reviewCount get() = irisRating.reviewCount
    override val reviewsSentiment get() = irisRating.reviewsSentiment
    override val reviewsText get() = irisRating.reviewsText
}
