package com.pelratra.android.search.hotels.model

/**
 * A stay among a search's results (by its hotel's id), as the debug result filters read it: the kinds of rate it
 * offers and its price prediction, if any.
 */
interface HotelResult {
    val hotelId: String
    val debugFilterInfo: HotelResultDebugFilterInfo
    val predictionData: HotelResultPredictionData?
}
