package app.search.result

/**
 * One entry of a car results page as the server lists it: a car result or an ad, by its id.
 */
interface SearchResult {
    val resultId: String?
    val isAd: Boolean
}
