package vestigo

/**
 * What a results page shows, as its results snapshot is tracked: the results (and ads) by id, the
 * filters offered and applied, the sort, how many options the page unrolled and the page viewed.
 */
data class ResultsTrackingData(
    val results: List<String>,
    val ads: List<String>,
    val availableFilters: List<String>,
    val sort: String?,
    val filtersApplied: List<String>,
    val pageOptionsUnrolled: Int,
    val pageView: String?,
)
