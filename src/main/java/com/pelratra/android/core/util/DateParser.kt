package com.pelratra.android.core.util

import java.time.LocalDate

/**
 * Days as links and the app's servers write them: ISO text, such as "2025-06-01".
 */
object DateParser {

    @JvmStatic
    fun fromString(date: String): LocalDate = LocalDate.parse(date)

    @JvmStatic
    fun toString(date: LocalDate): String = date.toString()
}
