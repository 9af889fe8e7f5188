package com.pelratra.android.streamingsearch.results

import com.pelratra.android.core.util.Logger

/**
 * Logs what went wrong on a streaming search's results screen.
 */
object StreamingSearchResultsLogger {

    private const val TAG = "StreamingSearchResults"

    /** A results screen was opened without the search request it shows. */
    @JvmStatic
    fun logMissingRequest() {
        Logger.error(TAG, "Results screen started without a search request")
    }
}
