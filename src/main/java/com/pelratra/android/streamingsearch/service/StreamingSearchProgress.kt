package com.pelratra.android.streamingsearch.service

/** A streaming search's poll progress, held by its state from the start and carried over to each next state. */
class StreamingSearchProgress
