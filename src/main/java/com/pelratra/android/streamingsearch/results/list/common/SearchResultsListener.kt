package com.pelratra.android.streamingsearch.results.list.common

/** A results list told how its search's progress indicator must change. */
interface SearchResultsListener {
    fun updateSearchProgressIndicator(action: SearchLoadingIndicator.LoadingIndicatorAction)
}
