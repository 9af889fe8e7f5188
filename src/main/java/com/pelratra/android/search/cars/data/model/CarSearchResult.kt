package com.pelratra.android.search.cars.data.model

/** One car offer of a car search's results. */
open class CarSearchResult
