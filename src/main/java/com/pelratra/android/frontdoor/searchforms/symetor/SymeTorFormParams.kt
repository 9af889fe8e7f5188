package com.pelratra.android.frontdoor.searchforms.symetor

import java.time.LocalDate
import java.time.LocalTime

/**
 * What the ground transfer search form holds so far; the sticky header is built from it. Origin
 * and destination are the places' display names; [travelers] is the form's travelers text.
 */
data class SymeTorFormParams(
    val origin: String? = null,
    val destination: String? = null,
    val date: LocalDate? = null,
    val time: LocalTime? = null,
    val travelers: String? = null,
)
