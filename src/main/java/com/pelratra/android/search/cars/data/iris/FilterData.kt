package com.pelratra.android.search.cars.data.iris

/**
 * The filters that an Iris car poll response offers for its results.
 */
class FilterData
