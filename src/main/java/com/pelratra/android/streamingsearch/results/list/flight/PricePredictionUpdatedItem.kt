package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import searchresults.SearchResultItem

/** A price prediction row with the price alert toggle, at the list position it is tracked by. */
class PricePredictionUpdatedItem(val pricePrediction: FlightPricePrediction, val position: TrackingPosition) : SearchResultItem
