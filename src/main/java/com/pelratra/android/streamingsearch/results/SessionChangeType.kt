package com.pelratra.android.streamingsearch.results

/** How the user's session changed while results were shown. */
enum class SessionChangeType { SIGNED_IN, SIGNED_OUT }
