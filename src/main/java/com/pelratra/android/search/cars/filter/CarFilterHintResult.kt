package com.pelratra.android.search.cars.filter

/** What a car search's filter hint shows: how many results the filters hide, and the cheapest of them. */
interface CarFilterHintResult
