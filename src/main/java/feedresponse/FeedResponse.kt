package feedresponse

import dynamicunitsdata.DynamicUnitResponse

/**
 * The front-door feed: the units by id, and per vertical the ids of its units in the order they
 * are shown.
 */
data class FeedResponse(
    val units: Map<String, DynamicUnitResponse>? = null,
    val indexes: Indexes? = null,
) {
    data class Indexes(
        val flights: List<String>? = null,
        val hotels: List<String>? = null,
        val cars: List<String>? = null,
        val packages: List<String>? = null,
    )
}
