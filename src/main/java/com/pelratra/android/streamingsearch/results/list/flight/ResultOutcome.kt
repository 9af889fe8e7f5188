package com.pelratra.android.streamingsearch.results.list.flight

/** Whether saving or unsaving a result worked. */
class ResultOutcome(val resultId: String, val isSuccessful: Boolean)
