package com.pelratra.android.streamingsearch.results.details.common

/**
 * Whether a search result is saved to a trip, as the server answers it.
 */
class SavedResultStatus
