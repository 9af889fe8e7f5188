package com.pelratra.android.streamingsearch.results.list

import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import searchresults.SearchResultItem

/** The banner offering to search the same route on other days of the week. */
class DayOfWeekSearchBanner(val request: StreamingFlightSearchRequest) : SearchResultItem
