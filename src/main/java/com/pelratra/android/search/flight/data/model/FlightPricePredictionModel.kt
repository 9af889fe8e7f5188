package com.pelratra.android.search.flight.data.model

import searchresults.SearchResultItem

/** A flight results row that shows or stands in for the search's price prediction. */
interface FlightPricePredictionModel : SearchResultItem
