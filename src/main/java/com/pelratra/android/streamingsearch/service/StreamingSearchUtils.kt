package com.pelratra.android.streamingsearch.service

import com.pelratra.android.streamingsearch.model.FilterHistorySetting
import com.pelratra.android.streamingsearch.model.StreamingPollResponse

/**
 * Settings that every streaming search sends and follows.
 */
class StreamingSearchUtils {

    /** Earlier searches' filters are offered again. */
    fun getFilterHistorySetting(): FilterHistorySetting = FilterHistorySetting.ENABLED

    /** The delay the response asks for before the next poll, else [DEFAULT_POLL_DELAY_MILLIS]. */
    @JvmOverloads
    fun getPollDelayOrDefault(response: StreamingPollResponse? = null): Long =
        response?.pollDelayMillis ?: DEFAULT_POLL_DELAY_MILLIS

    companion object {
        const val DEFAULT_POLL_DELAY_MILLIS = 1000L
    }
}
