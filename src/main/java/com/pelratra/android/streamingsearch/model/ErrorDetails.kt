package com.pelratra.android.streamingsearch.model

/** One error of a failed search: its kind, the server's code and its description. */
class ErrorDetails(
    val type: String?,
    val code: String?,
    val description: String?,
)
