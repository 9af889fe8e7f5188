package com.pelratra.android.streamingsearch.model.flight

/** The advice of a flight price prediction, from the server's "result" value. */
enum class PredictionType {
    BUY,
    WAIT,
    UNKNOWN;

    companion object {
        /** BUY or WAIT as the server spells them, in any case; anything else (or none) is UNKNOWN. */
        @JvmStatic
        fun fromQueryString(value: String?): PredictionType =
            values().firstOrNull { it != UNKNOWN && it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
