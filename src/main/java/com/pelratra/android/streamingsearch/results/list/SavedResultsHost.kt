package com.pelratra.android.streamingsearch.results.list

/** A results screen that knows which of its results the user saved to a trip. */
interface SavedResultsHost {
    fun hasSaved(resultId: String?): Boolean
}
