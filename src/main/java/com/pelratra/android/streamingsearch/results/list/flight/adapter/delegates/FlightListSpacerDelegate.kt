/*
 * Provides one shared SearchResultItem instance with no data, so every occurrence is the same
 * object.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.delegates

import searchresults.SearchResultItem

object FlightListSpacerDelegate : SearchResultItem
