package com.pelratra.android.search.packages.model

import java.io.Serializable
import java.time.LocalDate

/**
 * A package (flight and hotel) search: from [origin] to [destination] (null when none is given),
 * starting on [referenceStartDate] or within [flexOption]'s days of it, for its nights, with the
 * travelers and the results' filter state.
 */
data class StreamingPackageSearchRequest(
    val origin: String,
    val destination: String?,
    val referenceStartDate: LocalDate,
    val flexOption: PackageFlexOption,
    val adultCount: Int,
    val childAges: List<Int>,
    val encodedInitialFilterState: String?,
) : Serializable

/**
 * How long a package trip lasts, in nights, and by how many days its start may move.
 */
data class PackageFlexOption(val nights: Int, val flexDays: Int) : Serializable {

    /** A trip of one night up to [MAX_NIGHTS], moved by no more than [MAX_FLEX_DAYS]. */
    fun validate(): Boolean = nights in 1..MAX_NIGHTS && flexDays in 0..MAX_FLEX_DAYS

    companion object {
        const val MAX_NIGHTS = 30
        const val MAX_FLEX_DAYS = 3
    }
}
