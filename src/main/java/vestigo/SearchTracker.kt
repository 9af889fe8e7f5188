package vestigo

/**
 * Tracks the search results pages: the cars results shown, the stays results' sorting changed.
 */
interface SearchTracker {
    fun trackCarsResultsPageView(searchId: String?)
    fun trackHotelsResultsPageSortingChangeEvent(searchId: String?, eventObject: String, eventValue: String?)
}
