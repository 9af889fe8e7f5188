package com.pelratra.android.search.cars.filter

/** The filters a car search starts with: the car classes (their filter keys) it is narrowed to. */
data class CarsFilterSelections(val carClassTypes: Set<String>)
