package app.search.ad

import app.search.result.SearchResult

/**
 * An ad among a car search's results, at its position across all pages.
 */
data class CarAd(
    override val resultId: String?,
    val position: Int,
) : SearchResult {
    override val isAd: Boolean
        get() = true
}
