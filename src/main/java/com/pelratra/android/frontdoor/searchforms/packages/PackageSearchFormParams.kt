package com.pelratra.android.frontdoor.searchforms.packages

import java.time.LocalDate

/**
 * What the package search form holds so far; the sticky header is built from it. Origin and
 * destination are the places' display names; [subtitle] is the form's travelers text.
 */
data class PackageSearchFormParams(
    val origin: String? = null,
    val destination: String? = null,
    val packageDates: Dates? = null,
    val subtitle: String? = null,
) {
    /** The trip's first and last day, either of which the form may not have yet. */
    data class Dates(val startDate: LocalDate? = null, val endDate: LocalDate? = null)
}
