package com.pelratra.android.streamingsearch.results.list.flight

/** The progress bar's steps of a flight search: reset for a new search, started, done. */
sealed class SearchProgress {
    object Reset : SearchProgress()
    class Started(val isSearchComplete: Boolean) : SearchProgress()
    class Done(val isSearchComplete: Boolean) : SearchProgress()
}
