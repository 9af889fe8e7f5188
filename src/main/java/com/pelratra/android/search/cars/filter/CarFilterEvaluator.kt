package com.pelratra.android.search.cars.filter

/** Tells which results of type [T] pass a car search's active filters. */
interface CarFilterEvaluator<T>
