package com.pelratra.android.search.hotels.model

/**
 * The price prediction of a stay result: its verdict, NEUTRAL when prices are expected to hold.
 */
data class HotelResultPredictionData(
    val verdict: String?,
)
