package com.pelratra.android.streamingsearch.model

import com.google.gson.annotations.SerializedName

/**
 * A poll response of a streaming search. Its concrete type is the vertical's response, chosen by
 * StreamingPollResponseDeserializer from the result set the JSON holds.
 */
abstract class StreamingPollResponse {

    @SerializedName("searchid")
    var searchId: String? = null
        private set

    /** IN_PROGRESS while the server still gathers results, then COMPLETE or ERROR. */
    @SerializedName("status")
    var status: String? = null
        private set

    /** How long the server asks the app to wait before the next poll. */
    @SerializedName("pollDelay")
    var pollDelayMillis: Long? = null
        private set

    companion object {
        /** A search is over once the server reports it complete or failed. */
        @JvmStatic
        fun isSearchTerminated(response: StreamingPollResponse): Boolean =
            response.status == "COMPLETE" || response.status == "ERROR"
    }
}
