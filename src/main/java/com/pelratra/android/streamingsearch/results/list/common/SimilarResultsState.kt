package com.pelratra.android.streamingsearch.results.list.common

/**
 * The header above the results similar to a search with no or few results: its title, and its
 * visibility as a View visibility value.
 */
interface SimilarResultsState : searchresults.SearchResultItem {
    val similarResultsTitle: String?
    val similarResultsVisibility: Int
}
