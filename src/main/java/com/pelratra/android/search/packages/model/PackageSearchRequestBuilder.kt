package com.pelratra.android.search.packages.model

import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * Reads a package search from a link's path segments:
 * "packages/{destination}/{start yyyy-MM-dd}/{nights}/{flex days}/{adults}/{child ages}/{origin}",
 * where a destination or child ages of "-" mean none and child ages are comma-separated.
 */
class PackageSearchRequestBuilder(
    private val pathSegments: List<String>,
    private val encodedInitialFilterState: String?,
) {

    /** @throws IllegalArgumentException when a segment is missing or malformed */
    fun buildRequest(): StreamingPackageSearchRequest {
        require(pathSegments.size == SEGMENT_COUNT) { "a package search has $SEGMENT_COUNT segments: $pathSegments" }
        val startDate = try {
            LocalDate.parse(pathSegments[2])
        } catch (e: DateTimeParseException) {
            throw IllegalArgumentException("bad start date ${pathSegments[2]}", e)
        }
        return StreamingPackageSearchRequest(
            origin = pathSegments[7],
            destination = pathSegments[1].takeUnless { it == NONE },
            referenceStartDate = startDate,
            flexOption = PackageFlexOption(pathSegments[3].toInt(), pathSegments[4].toInt()),
            adultCount = pathSegments[5].toInt(),
            childAges = pathSegments[6].takeUnless { it == NONE }?.split(',')?.map(String::toInt).orEmpty(),
            encodedInitialFilterState = encodedInitialFilterState,
        )
    }

    private companion object {
        const val SEGMENT_COUNT = 8
        const val NONE = "-"
    }
}
