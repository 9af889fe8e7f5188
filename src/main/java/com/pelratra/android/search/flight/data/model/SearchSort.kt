package com.pelratra.android.search.flight.data.model

/** The orders of flight results: cheapest first (the search's), or least CO2 first. */
enum class SearchSort { CHEAPEST, LESS_CO2, RECOMMENDED }
