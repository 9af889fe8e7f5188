package com.pelratra.android.streamingsearch.model

/** The inline ads a V8 poll response carries for its results list. */
class StreamingPollResponseInlineAdDetails
