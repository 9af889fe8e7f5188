package com.pelratra.android.streamingsearch.model

/** Why a search's poll failed: the server's message, its further errors as lines, and the first error's details. */
class FailureExplanation(
    val message: String?,
    val errorLines: List<String>,
    val errorDetails: ErrorDetails?,
)
