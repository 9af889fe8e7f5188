package com.pelratra.android.common.calendar.legacy.model

/**
 * How many days around a chosen date a flexible search also looks at; [apiKey] is its name on
 * the wire.
 */
enum class DatePickerFlexibleDateOption(val apiKey: String) {
    EXACT("exact"),
    PLUS_MINUS_ONE("1"),
    PLUS_MINUS_TWO("2"),
    PLUS_MINUS_THREE("3"),
}
