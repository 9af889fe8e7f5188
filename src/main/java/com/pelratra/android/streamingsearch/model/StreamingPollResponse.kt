package com.pelratra.android.streamingsearch.model

/**
 * A poll response of a streaming search. Its concrete type is the vertical's response, chosen by
 * StreamingPollResponseDeserializer from the result set the JSON holds.
 */
abstract class StreamingPollResponse
