package com.pelratra.android.core.util

import dates.DateFormats
import java.time.LocalDate

/**
 * Dates as the app's servers write them in requests.
 */
object DateParser {
    /** The server form of a date, e.g. 2026-05-01. */
    @JvmStatic
    fun toString(date: LocalDate): String = date.format(DateFormats.getServerDateFormat())
}
